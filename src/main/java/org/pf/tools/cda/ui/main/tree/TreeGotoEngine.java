/*
 * Maps a model element to its node in the workset tree. lookup builds the chain of objects the
 * tree nests the element under (workset, then container, then package, then the element itself).
 * findChild then follows that chain one level at a time from the root, and a missing link anywhere
 * yields null.
 */
package org.pf.tools.cda.ui.main.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;

/**
 * Looks up the tree node of a workset, container, package or class by descending from the
 * workset node through the element's container and package.
 */
public class TreeGotoEngine
{
	private final RootTreeNode rootNode;

	/**
	 * Initialize the new instance with the root of the tree.
	 */
	public TreeGotoEngine( RootTreeNode rootNode )
	{
		this.rootNode = rootNode;
	}

	/**
	 * @return The full path of the node that shows the given element or null if the tree does not show it.
	 */
	public TreePath lookup( IAnalyzableElement element )
	{
		if ( element == null ) return null;
		List<Object> chain = new ArrayList<Object>();
		// An incomplete class entry is swapped for the workset's entry with the same class name;
		// if that one is also missing or incomplete, there is no node to find.
		if ( element instanceof ClassInformation && !( (ClassInformation)element ).isComplete() )
		{
			element = element.getWorkset().findClassInformation( ( (ClassInformation)element ).getClassName() );
			if ( element == null || !( (ClassInformation)element ).isComplete() ) return null;
		}
		chain.add( element.getWorkset() );
		if ( element instanceof ClassInformation )
		{
			chain.add( ( (ClassInformation)element ).getContainer() );
			chain.add( ( (ClassInformation)element ).getClassPackage() );
		}
		else if ( element instanceof ClassPackage )
		{
			chain.add( ( (ClassPackage)element ).getContainer() );
		}
		// A workset adds nothing more here, so its chain is just the workset and the path ends at
		// the workset node; element types not named here also stop there.
		if ( element instanceof ClassInformation || element instanceof ClassPackage || element instanceof GenericClassContainer )
		{
			chain.add( element );
		}
		CDATreeNode node = rootNode;
		for ( Object obj : chain )
		{
			node = findChild( node, obj );
			if ( node == null ) return null;
		}
		return new TreePath( node.getPath() );
	}

	/**
	 * @return The child node of the given node that holds the given object, or null.
	 */
	protected CDATreeNode findChild( CDATreeNode node, Object userObject )
	{
		for ( int i = 0; i < node.getChildCount(); i++ )
		{
			CDATreeNode child = (CDATreeNode)node.getChildAt( i );
			// Compares by identity first and then by equals, so an equal but distinct model object
			// still matches.
			if ( child.getUserObject() == userObject || child.getUserObject().equals( userObject ) ) return child;
		}
		return null;
	}
}
