// Stands in for the unavailable framework library.
package org.pf.mvc.model.adaptor;

import java.util.Objects;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.swing.RadioButton;
import org.pf.swing.RadioButtonGroupBox;

/**
 * Connects the radio buttons of a group box with an attribute: selecting a button writes its
 * value, a model value selects the button with an equal value.
 */
public class RadioButtonGroupModelAdaptor extends ModelAdaptor
{
	protected final RadioButtonGroupBox box;

	protected RadioButtonGroupModelAdaptor(ObservableModel model, String attributeName, RadioButtonGroupBox box)
	{
		super(model, attributeName);
		this.box = box;
		for (RadioButton button : box.getRadioButtons())
		{
			button.addItemListener(e -> {
				if (button.isSelected())
				{
					setModelValue(button.getValue());
				}
			});
		}
		connect();
	}

	/** Connects the group box with the named attribute of the model. */
	public static ModelAdaptor connect(ObservableModel model, String attributeName, RadioButtonGroupBox box)
	{
		return new RadioButtonGroupModelAdaptor(model, attributeName, box);
	}

	/** Connects the group box with the value holder. */
	public static ModelAdaptor connectValueHolder(AbstractValueHolder holder, RadioButtonGroupBox box)
	{
		return new RadioButtonGroupModelAdaptor(holder, null, box);
	}

	@Override
	protected void updateView(Object value)
	{
		for (RadioButton button : box.getRadioButtons())
		{
			if (Objects.equals(button.getValue(), value))
			{
				button.setSelected(true);
			}
		}
	}
}
