/*
 * Shows a workset as a tree node whose container children are built only after all of its class
 * containers are scanned. Until then it has no children but still looks expandable, and
 * wantsToExpand records a request to open it later. It also keeps the list of nodes selected below
 * it, with a current index, for back and forward steps. reset drops both the history and the
 * children.
 */
package org.pf.tools.cda.ui.tree.model;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;

/**
 * The tree node of a workset. Its children are the nodes of the workset's class containers
 * in classpath order. It keeps the history of the nodes selected below it for back and forward
 * navigation.
 */
public class WorksetTreeNode extends CDATreeNode
{
	private final List<CDATreeNode> history = new ArrayList<CDATreeNode>();
	/**
	 * Position of the current selection in history, and -1 while the history is empty; it always
	 * stays below history.size().
	 */
	private int historyIndex = -1;
	private boolean wantsToExpand = false;

	/**
	 * Initialize the new instance with the given workset.
	 */
	public WorksetTreeNode( Workset workset )
	{
		super( workset, true );
	}

	/**
	 * @return The workset of this node.
	 */
	public Workset getWorkset()
	{
		return (Workset)getUserObject();
	}

	@Override
	public boolean isWorksetNode()
	{
		return true;
	}

	/**
	 * @return Whether or not all class containers of the workset are scanned.
	 */
	public boolean areAllContainersInitialized()
	{
		return getWorkset().areAllContainersInitialized();
	}

	/**
	 * @return Whether or not the user wanted to expand the node before its containers were scanned.
	 */
	public boolean wantsToExpand()
	{
		return wantsToExpand;
	}

	/**
	 * Sets whether or not the node gets expanded once its containers are scanned.
	 */
	public void wantsToExpand( boolean expand )
	{
		wantsToExpand = expand;
	}

	/**
	 * Records the given node as the newest selection. Forward history after the current
	 * position is dropped, except when the node is the current history entry.
	 */
	public void rememberSelection( CDATreeNode node )
	{
		// Selecting the node that is already current adds no entry, so selecting the node returned
		// by a back or forward step keeps the history as it is.
		if ( historyIndex >= 0 && history.get( historyIndex ) == node ) return;
		// Example: the history A, B, C sits at index 1 after one back step. Selecting D drops C
		// and leaves A, B, D at index 2.
		while ( history.size() > historyIndex + 1 )
		{
			history.remove( history.size() - 1 );
		}
		history.add( node );
		historyIndex = history.size() - 1;
	}

	/**
	 * @return Whether or not there is an earlier selection to go back to.
	 */
	public boolean canNavigateBack()
	{
		return historyIndex > 0;
	}

	/**
	 * @return Whether or not there is a later selection to go forward to.
	 */
	public boolean canNavigateForward()
	{
		return historyIndex < history.size() - 1;
	}

	/**
	 * Steps back in the history.
	 *
	 * @return The node selected before the current one or null.
	 */
	public CDATreeNode getPreviouslySelectedNode()
	{
		if ( !canNavigateBack() ) return null;
		historyIndex--;
		return history.get( historyIndex );
	}

	/**
	 * Steps forward in the history.
	 *
	 * @return The node selected after the current one or null.
	 */
	public CDATreeNode getNextSelectedNode()
	{
		if ( !canNavigateForward() ) return null;
		historyIndex++;
		return history.get( historyIndex );
	}

	/**
	 * Drops the child nodes and the history, so that the node shows the workset anew.
	 */
	public void reset()
	{
		history.clear();
		historyIndex = -1;
		unloadChildren();
	}

	@Override
	public void release()
	{
		reset();
	}

	@Override
	protected boolean canLoadChildren()
	{
		// Loading is held back until every container is scanned. Because the loaded flag stays
		// unset, a later query tries again.
		return areAllContainersInitialized();
	}

	@Override
	protected AModelObject[] childObjects()
	{
		return getWorkset().getClassContainers();
	}

	@Override
	protected CDATreeNode newChildNode( AModelObject child )
	{
		return new ClassContainerTreeNode( (GenericClassContainer)child );
	}

	@Override
	protected String getDisplayText()
	{
		Workset workset = getWorkset();
		// A trailing " *" marks a workset with unsaved changes.
		return workset.isDirty() ? workset.getName() + " *" : workset.getName();
	}
}
