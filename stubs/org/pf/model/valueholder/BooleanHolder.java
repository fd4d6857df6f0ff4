// Stands in for the unavailable framework library.
package org.pf.model.valueholder;

/**
 * Holds a Boolean value.
 */
public class BooleanHolder extends AbstractValueHolder
{
	/** Creates an empty holder. */
	public BooleanHolder()
	{
		super();
	}

	/** Creates a holder with the initial value. */
	public BooleanHolder(Boolean initialValue)
	{
		super();
		value(initialValue);
	}
}
