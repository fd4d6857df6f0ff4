// Stands in for the unavailable framework library.
package org.pf.swing;

import javax.swing.JRadioButton;

/**
 * A radio button carrying the value it stands for.
 */
public class RadioButton extends JRadioButton
{
	private final Object value;

	/** Creates the button with its label and value. */
	public RadioButton(String label, Object value)
	{
		super(label);
		this.value = value;
	}

	/** Returns the value this button stands for. */
	public Object getValue()
	{
		return value;
	}
}
