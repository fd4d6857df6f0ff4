// Stands in for the unavailable framework library.
package org.pf.model.valueholder;

import java.util.Objects;

import org.pf.model.ObservableModel;

/**
 * Holds one value; {@link #setValue(Object)} notifies the observers (the holder is the source,
 * the argument is {@link #ATTR_VALUE}), {@link #value(Object)} does not.
 */
public abstract class AbstractValueHolder extends ObservableModel
{
	/** Attribute name used in notifications. */
	public static final String ATTR_VALUE = "value";

	private Object value;

	protected Object value()
	{
		return value;
	}

	protected void value(Object newValue)
	{
		value = newValue;
	}

	/** Returns the value. */
	public Object getValue()
	{
		return value();
	}

	/** Sets the value and notifies the observers if it changed. */
	public void setValue(Object newValue)
	{
		if (!Objects.equals(newValue, value()))
		{
			value(newValue);
			postAttributeChanged(ATTR_VALUE, newValue);
		}
	}

	@Override
	public Object getAttributeValue(String attributeName)
	{
		return getValue();
	}

	@Override
	public void setAttributeValue(String attributeName, Object newValue)
	{
		setValue(newValue);
	}
}
