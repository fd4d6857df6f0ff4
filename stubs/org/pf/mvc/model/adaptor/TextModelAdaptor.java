// Stands in for the unavailable framework library.
package org.pf.mvc.model.adaptor;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.StringHolder;

/**
 * Connects a text component with a text attribute; the model follows every keystroke.
 */
public class TextModelAdaptor extends ModelAdaptor implements DocumentListener
{
	protected final JTextComponent textComponent;

	protected TextModelAdaptor(ObservableModel model, String attributeName, JTextComponent textComponent)
	{
		super(model, attributeName);
		this.textComponent = textComponent;
		textComponent.getDocument().addDocumentListener(this);
		connect();
	}

	/** Connects the text component with the string holder. */
	public static ModelAdaptor connectStringHolder(StringHolder holder, JTextComponent textComponent)
	{
		return new TextModelAdaptor(holder, null, textComponent);
	}

	/** Connects the text component with the named attribute of the model. */
	public static ModelAdaptor connectString(ObservableModel model, String attributeName, JTextComponent textComponent)
	{
		return new TextModelAdaptor(model, attributeName, textComponent);
	}

	/** Converts the text to the model value; null leaves the model unchanged. */
	protected Object toModelValue(String text)
	{
		return text;
	}

	@Override
	protected void updateView(Object value)
	{
		String text = value == null ? "" : value.toString();
		if (!Objects.equals(text, textComponent.getText()))
		{
			textComponent.setText(text);
		}
	}

	private void textChanged()
	{
		Object value = toModelValue(textComponent.getText());
		if (value != null)
		{
			setModelValue(value);
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		textChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		textChanged();
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		textChanged();
	}
}
