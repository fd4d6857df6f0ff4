// Stands in for the unavailable framework library.
package org.pf.mvc.model.adaptor;

import javax.swing.text.JTextComponent;

import org.pf.model.valueholder.IntegerHolder;

/**
 * Connects a text component with an integer holder; text that is no integer is not written.
 */
public class IntegerModelAdaptor extends TextModelAdaptor
{
	protected IntegerModelAdaptor(IntegerHolder holder, JTextComponent textComponent)
	{
		super(holder, null, textComponent);
	}

	/** Connects the text component with the integer holder. */
	public static ModelAdaptor connectIntegerHolder(IntegerHolder holder, JTextComponent textComponent)
	{
		return new IntegerModelAdaptor(holder, textComponent);
	}

	@Override
	protected Object toModelValue(String text)
	{
		try
		{
			return Integer.valueOf(text.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
