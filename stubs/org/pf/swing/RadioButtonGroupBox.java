// Stands in for the unavailable framework library.
package org.pf.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * A panel whose added radio buttons form one button group.
 */
public class RadioButtonGroupBox extends JPanel
{
	private final ButtonGroup group = new ButtonGroup();
	private final List<RadioButton> radioButtons = new ArrayList<>();

	/** Creates the box with the layout. */
	public RadioButtonGroupBox(LayoutManager layout)
	{
		super(layout);
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		if (comp instanceof RadioButton)
		{
			group.add((RadioButton) comp);
			radioButtons.add((RadioButton) comp);
		}
	}

	/** Returns the radio buttons in the order they were added. */
	public List<RadioButton> getRadioButtons()
	{
		return radioButtons;
	}
}
