// Stands in for the unavailable framework library.
package org.pf.mvc.viewbuilder;

import javax.swing.Icon;
import javax.swing.JButton;

import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;

/**
 * Builds the view of a view controller; actions are looked up through the controller.
 */
public class ViewBuilder
{
	private final ViewController controller;

	/** Creates a builder for the given controller. */
	public ViewBuilder(ViewController controller)
	{
		this.controller = controller;
	}

	protected ViewController getController()
	{
		return controller;
	}

	/** Returns the controller's action with the given id (see Controller.findAction) or null. */
	public DynamicAction findAction(String actionId)
	{
		return controller.findAction(actionId);
	}

	/**
	 * Creates a button for the action, labelled by a String or showing an Icon, that passes the
	 * command to the action's method. Null if the action is unknown.
	 */
	protected JButton createActionButton(String actionId, Object iconOrLabel, Object actionCommand)
	{
		DynamicAction action = findAction(actionId);
		if (action == null)
		{
			return null;
		}
		JButton button = ActionTriggerFactory.createButton(action, iconOrLabel instanceof String ? (String) iconOrLabel : null, actionCommand);
		if (iconOrLabel instanceof Icon)
		{
			button.setIcon((Icon) iconOrLabel);
		}
		return button;
	}
}
