/*
 * Lets subclasses build a popup menu for each node from registered actions, adding an item only
 * for each action id the controller knows.
 */
package org.pf.tools.cda.ui.tree;

import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;

/**
 * Builds the popup menu of a node of the workset tree.
 */
public abstract class TreePopupMenuBuilder extends AbstractUIBuilder
{
	/**
	 * Initialize the new instance with the controller of the tree.
	 */
	public TreePopupMenuBuilder( CDATreeController controller )
	{
		super( controller );
	}

	/**
	 * @return The popup menu for the given node or null if it has none.
	 */
	public abstract JPopupMenu buildPopupMenu( CDATreeNode node );

	/**
	 * Adds an item for the action with the given id, labelled with the text "action.label." + id.
	 * Unregistered actions are skipped.
	 *
	 * @param actionCommand The argument the action gets, or null.
	 */
	protected void addMenuItem( JPopupMenu menu, String actionId, Object actionCommand )
	{
		DynamicAction action = findAction( actionId );
		// For an id such as "actX" the label key is "action.label.actX"; the action command goes
		// with the item to the action.
		if ( action != null ) menu.add( createLabeledMenuItem( getText( "action.label." + actionId ), action, actionCommand ) );
	}
}
