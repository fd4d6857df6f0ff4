// Stands in for the unavailable framework library.
package org.pf.gui.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers dynamic actions by their id.
 */
public class ActionRegistry
{
	private final Map<String, DynamicAction> actions = new LinkedHashMap<>();

	/**
	 * Registers the action under its id, replacing an action with the same id.
	 */
	public void registerAction(DynamicAction action)
	{
		actions.put(action.getId(), action);
	}

	/**
	 * Returns the action with the given id or null.
	 */
	public DynamicAction findAction(String id)
	{
		return actions.get(id);
	}

	/**
	 * Returns all registered actions in registration order.
	 */
	public DynamicAction[] getActions()
	{
		return actions.values().toArray(new DynamicAction[0]);
	}
}
