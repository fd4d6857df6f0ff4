// Stands in for the unavailable framework library.
package org.pf.mvc.model.adaptor;

import javax.swing.JComboBox;

import org.pf.model.valueholder.AbstractValueHolder;

/**
 * Connects a combo box with a value holder; the selected (or, if editable, typed) item is the value.
 */
public class PickListModelAdaptor extends ModelAdaptor
{
	protected final JComboBox comboBox;

	protected PickListModelAdaptor(AbstractValueHolder holder, JComboBox comboBox)
	{
		super(holder, null);
		this.comboBox = comboBox;
		comboBox.addActionListener(e -> setModelValue(comboBox.getSelectedItem()));
		connect();
	}

	/** Connects the combo box with the value holder. */
	public static ModelAdaptor connectValueHolder(AbstractValueHolder holder, JComboBox comboBox)
	{
		return new PickListModelAdaptor(holder, comboBox);
	}

	@Override
	protected void updateView(Object value)
	{
		comboBox.setSelectedItem(value);
	}
}
