// Stands in for the unavailable framework library.
package org.pf.model.valueholder;

/**
 * Holds any object.
 */
public class ObjectHolder extends AbstractValueHolder
{
	/** Creates an empty holder. */
	public ObjectHolder()
	{
		super();
	}

	/** Creates a holder with the initial value. */
	public ObjectHolder(Object initialValue)
	{
		super();
		value(initialValue);
	}
}
