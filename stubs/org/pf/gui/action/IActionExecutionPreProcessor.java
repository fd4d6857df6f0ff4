// Stands in for the unavailable framework library.
package org.pf.gui.action;

/**
 * Asked before a dynamic action calls its receiver method; it may veto the call.
 */
public interface IActionExecutionPreProcessor
{
	/**
	 * Returns false to cancel the execution of the given action with the given argument.
	 */
	boolean actionAboutToBeExecuted(DynamicAction action, Object arg);
}
