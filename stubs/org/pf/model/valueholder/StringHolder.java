// Stands in for the unavailable framework library.
package org.pf.model.valueholder;

/**
 * Holds a String value.
 */
public class StringHolder extends AbstractValueHolder
{
	/** Creates an empty holder. */
	public StringHolder()
	{
		super();
	}

	/** Creates a holder with the initial value. */
	public StringHolder(String initialValue)
	{
		super();
		value(initialValue);
	}

	/** Returns the value. */
	@Override
	public String getValue()
	{
		return (String) value();
	}

	/** Sets the value and notifies the observers if it changed. */
	public void setValue(String newValue)
	{
		super.setValue(newValue);
	}
}
