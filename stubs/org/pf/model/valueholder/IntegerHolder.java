// Stands in for the unavailable framework library.
package org.pf.model.valueholder;

/**
 * Holds a Integer value.
 */
public class IntegerHolder extends AbstractValueHolder
{
	/** Creates an empty holder. */
	public IntegerHolder()
	{
		super();
	}

	/** Creates a holder with the initial value. */
	public IntegerHolder(Integer initialValue)
	{
		super();
		value(initialValue);
	}
}
