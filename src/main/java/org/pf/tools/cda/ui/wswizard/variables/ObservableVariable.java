package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.model.ObservableModelWrapper;
import org.pf.util.NamedText;

/**
 * Observable wrapper around a {@link NamedText} variable definition.
 * It exposes the name and the text (value) of the variable as attributes
 * that can be read and set by their attribute names.
 */
public class ObservableVariable extends ObservableModelWrapper
{
	/**
	 * Attribute names are the keys that the edit dialog binds its text fields to.
	 */
	public static final String ATTR_NAME_NAME  = "name";
	/**
	 * The value attribute is named "text" after the NamedText accessor it reads and writes.
	 */
	public static final String ATTR_NAME_VALUE = "text";

	public ObservableVariable(NamedText namedText)
	{
		super(namedText);
	}

	/**
	 * An unknown attribute name yields null instead of throwing NoSuchFieldException.
	 */
	public Object getAttributeValue(String attributeName) throws NoSuchFieldException
	{
		Object result = null;

		if(ATTR_NAME_NAME.equals(attributeName))
		{
			result = variable().name();
		}
		if(ATTR_NAME_VALUE.equals(attributeName))
		{
			result = variable().text();
		}
		return result;
	}

	/**
	 * Unknown attribute names are ignored; a non-String value fails with ClassCastException.
	 */
	public void setAttributeValue(String attributeName, Object value) throws NoSuchFieldException
	{
		if(ATTR_NAME_NAME.equals(attributeName))
		{
			variable().name((String)value);
		}
		if(ATTR_NAME_VALUE.equals(attributeName))
		{
			variable().text((String)value);
		}
	}

	protected boolean modelSupportsChangeState()
	{
		return false;
	}

	protected NamedText variable()
	{
		// Typecast to avoid manual casting in multiple places
		return (NamedText)getModel();
	}
}
