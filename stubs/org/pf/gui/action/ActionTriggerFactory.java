// Stands in for the unavailable framework library.
package org.pf.gui.action;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Creates buttons and menu items bound to a dynamic action. A trigger follows the action's enabled
 * state, shows its decorator icons, tooltip and hotkey, and carries the object passed to the
 * receiver method.
 */
public class ActionTriggerFactory
{
	/**
	 * Creates a menu item (a check box item for a toggle action) showing the action's hotkey.
	 */
	public static JMenuItem createMenuItemWithHotkey(DynamicAction action, String label)
	{
		return createMenuItemWithHotkey(action, label, null);
	}

	/**
	 * Creates a menu item whose execution passes actionCommand to the receiver method.
	 */
	public static JMenuItem createMenuItemWithHotkey(DynamicAction action, String label, Object actionCommand)
	{
		return init(action.isToggleStateAction() ? new JCheckBoxMenuItem() : new JMenuItem(), action, label, actionCommand);
	}

	/**
	 * Creates a button whose execution passes actionCommand to the receiver method. A toggle
	 * action's state shows as the button's selected state.
	 */
	public static JButton createButton(DynamicAction action, String label, Object actionCommand)
	{
		JButton button = init(new JButton(), action, label, actionCommand);
		if (action.isToggleStateAction())
		{
			button.setSelected(action.isSelected());
			action.addPropertyChangeListener(e -> {
				if (AbstractAction.SELECTED_KEY.equals(e.getPropertyName()))
				{
					button.setSelected(action.isSelected());
				}
			});
		}
		return button;
	}

	private static <T extends AbstractButton> T init(T trigger, DynamicAction action, String label, Object actionCommand)
	{
		trigger.setAction(action);
		trigger.setText(label);
		trigger.putClientProperty(DynamicAction.COMMAND_KEY, actionCommand);
		if (action.getVisualizationDecorator() != null)
		{
			action.getVisualizationDecorator().applyTo(trigger);
		}
		return trigger;
	}
}
