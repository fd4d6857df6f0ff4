/*
 * Holds the workset nodes under an invisible root whose user object is null. Until newTreeModel is
 * called, addNewSubNode appends nodes directly. After that it inserts them through the tree model,
 * so the model's listeners hear of each new node. Lookups walk only the direct children, and all
 * of them are expected to be workset nodes.
 */
package org.pf.tools.cda.ui.tree.model;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The invisible root of the workset tree. Its children are the workset nodes.
 */
public class RootTreeNode extends CDATreeNode
{
	private DefaultTreeModel treeModel = null;

	/**
	 * Initialize the new instance.
	 */
	public RootTreeNode()
	{
		super( null, true );
	}

	/**
	 * @return A new tree model on this root; new sub nodes are inserted through it.
	 */
	public DefaultTreeModel newTreeModel()
	{
		treeModel = new DefaultTreeModel( this );
		return treeModel;
	}

	/**
	 * Appends the given node and tells the tree model (in the event dispatch thread).
	 */
	public void addNewSubNode( final CDATreeNode node )
	{
		Runnable insert = new Runnable()
		{
			public void run()
			{
				// Using getChildCount as the index appends the node after the existing workset
				// nodes.
				if ( treeModel == null ) add( node );
				else treeModel.insertNodeInto( node, RootTreeNode.this, getChildCount() );
			}
		};
		// invokeAndWait throws when called from the event dispatch thread, so on that thread the
		// insertion runs directly. From any other thread the call blocks until the node is in the
		// tree.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			insert.run();
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait( insert );
		}
		catch ( InterruptedException | InvocationTargetException e )
		{
			// An interruption, or a failure inside the insertion, reaches the caller as an
			// unchecked exception.
			throw new IllegalStateException( e );
		}
	}

	/**
	 * @return The path to the workset node holding the given object or null.
	 */
	public TreePath pathToUserObject( Object userObject )
	{
		for ( WorksetTreeNode node : getWorksetNodes() )
		{
			// Compares by identity, so only the very same workset object is found.
			if ( node.getUserObject() == userObject ) return new TreePath( node.getPath() );
		}
		return null;
	}

	/**
	 * @return The workset nodes, in tree order.
	 */
	public WorksetTreeNode[] getWorksetNodes()
	{
		WorksetTreeNode[] nodes = new WorksetTreeNode[getChildCount()];
		for ( int i = 0; i < nodes.length; i++ )
		{
			// The cast fails if a child is not a WorksetTreeNode.
			nodes[i] = (WorksetTreeNode)getChildAt( i );
		}
		return nodes;
	}

	@Override
	protected String getDisplayText()
	{
		return "";
	}
}
