// Stands in for the unavailable framework library.
package org.pf.mvc.action;

import org.pf.gui.action.DynamicAction;

/**
 * Configures registered actions (icons, tooltip, hotkey), looked up by the action id.
 */
public interface IActionConfigurer
{
	/**
	 * Applies the configuration for the action's id; returns false if there is none.
	 */
	boolean configureAction(DynamicAction action);
}
