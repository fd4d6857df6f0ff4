/*
 * Wraps a model object in a Swing tree node whose children are built lazily: the first
 * getChildCount or getChildAt call runs loadChildrenIfNecessary, which asks the subclass for
 * childObjects and wraps each one with newChildNode. Subclasses supply the display text and can
 * hold back loading through canLoadChildren, in which case a later query tries again. The
 * childrenLoaded flag is the shared state, and unloadChildren clears it so that the next query
 * rebuilds the children from the model.
 */
package org.pf.tools.cda.ui.tree.model;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.AModelObject;

/**
 * A node of the workset tree. It holds a model object and creates the nodes of the
 * object's children when they are first asked for.
 */
public abstract class CDATreeNode extends DefaultMutableTreeNode
{
	private static final String ELLIPSIS = "...";

	/**
	 * True once the children are built, and also set while they are removed.
	 */
	private boolean childrenLoaded = false;

	/**
	 * Initialize the new instance with the given model object.
	 */
	protected CDATreeNode( AModelObject modelObject, boolean allowsChildren )
	{
		super( modelObject, allowsChildren );
	}

	/**
	 * @return Whether or not this node holds a workset.
	 */
	public boolean isWorksetNode()
	{
		return false;
	}

	/**
	 * @return Whether or not this node has children (they get created here if not yet done).
	 */
	public boolean hasChildren()
	{
		return getChildCount() > 0;
	}

	/**
	 * @return The workset node this node belongs to or null.
	 */
	public WorksetTreeNode getWorksetNode()
	{
		TreeNode node = this;
		while ( node != null && !( node instanceof WorksetTreeNode ) )
		{
			node = node.getParent();
		}
		return (WorksetTreeNode)node;
	}

	@Override
	public int getChildCount()
	{
		loadChildrenIfNecessary();
		return super.getChildCount();
	}

	@Override
	public TreeNode getChildAt( int index )
	{
		loadChildrenIfNecessary();
		return super.getChildAt( index );
	}

	@Override
	public boolean isLeaf()
	{
		// Never loads children. A node that allows children counts as a leaf only after loading
		// found none, so an unloaded node still shows an expand handle.
		return !getAllowsChildren() || ( childrenLoaded && super.getChildCount() == 0 );
	}

	@Override
	public String toString()
	{
		return getDisplayText();
	}

	/**
	 * Drops the child nodes, so that they are created anew on next demand.
	 */
	public void unloadChildren()
	{
		// removeAllChildren of DefaultMutableTreeNode walks the children through getChildCount and
		// getChildAt. With the flag set, those calls skip loading, so no nodes are built only to
		// be dropped.
		childrenLoaded = true;
		removeAllChildren();
		childrenLoaded = false;
	}

	/**
	 * Frees the nodes below this one.
	 */
	public void release()
	{
		unloadChildren();
	}

	/**
	 * @return The text the tree shows for this node.
	 */
	protected abstract String getDisplayText();

	/**
	 * @return The model objects to create the child nodes for, in tree order.
	 */
	protected AModelObject[] childObjects()
	{
		return new AModelObject[0];
	}

	/**
	 * @return A new node for the given child object.
	 */
	protected CDATreeNode newChildNode( AModelObject child )
	{
		// Reached only when childObjects returns elements, so a subclass that overrides
		// childObjects must override this method too.
		return null;
	}

	/**
	 * @return Whether or not the child objects may be read now.
	 */
	protected boolean canLoadChildren()
	{
		return true;
	}

	protected void loadChildrenIfNecessary()
	{
		if ( !childrenLoaded && getAllowsChildren() && canLoadChildren() )
		{
			// Set before adding, because add asks getChildCount for the insertion index and would
			// otherwise re-enter this method.
			childrenLoaded = true;
			for ( AModelObject child : childObjects() )
			{
				add( newChildNode( child ) );
			}
		}
	}

	/**
	 * @return The text cut to at most maxLength characters; a cut text begins with "...".
	 */
	protected String shorten( String text, int maxLength )
	{
		if ( text == null || maxLength <= ELLIPSIS.length() || text.length() <= maxLength ) return text;
		// Keeps the tail. "org.example.util" with maxLength 10 gives "..." plus substring(16 - 10
		// + 3 = 9), that is "...le.util", exactly 10 characters. A maxLength of 3 or less leaves
		// the text uncut.
		return ELLIPSIS + text.substring( text.length() - maxLength + ELLIPSIS.length() );
	}

	/**
	 * @return The text followed by the number of classes, if the tree shows it.
	 */
	protected String withClassCount( String text, int numberOfClasses )
	{
		return Global.isTreeShowingNumberOfClasses() ? text + " (" + numberOfClasses + ")" : text;
	}
}
