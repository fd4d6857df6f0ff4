// Stands in for the unavailable framework library.
package org.pf.mvc.model.adaptor;

import javax.swing.JCheckBox;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.BooleanHolder;

/**
 * Connects a check box with a boolean attribute.
 */
public class BooleanModelAdaptor extends ModelAdaptor
{
	protected final JCheckBox checkBox;

	protected BooleanModelAdaptor(ObservableModel model, String attributeName, JCheckBox checkBox)
	{
		super(model, attributeName);
		this.checkBox = checkBox;
		checkBox.addItemListener(e -> setModelValue(Boolean.valueOf(checkBox.isSelected())));
		connect();
	}

	/** Connects the check box with the boolean holder. */
	public static ModelAdaptor connectBooleanHolder(BooleanHolder holder, JCheckBox checkBox)
	{
		return new BooleanModelAdaptor(holder, null, checkBox);
	}

	/** Connects the check box with the named boolean attribute of the model. */
	public static ModelAdaptor connectBoolean(ObservableModel model, String attributeName, JCheckBox checkBox)
	{
		return new BooleanModelAdaptor(model, attributeName, checkBox);
	}

	@Override
	protected void updateView(Object value)
	{
		checkBox.setSelected(Boolean.TRUE.equals(value));
	}
}
