/*
 * findNext flattens the search scope into a pre-order list with collect and scans it circularly
 * from the node after the start, testing only nodes whose user object is an analyzable element.
 */
package org.pf.tools.cda.ui.main.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;

/**
 * Finds the next tree node after a given one whose element matches a search specification.
 * The search runs through the workset of the start node (or all worksets) in tree order and
 * wraps around at its end.
 * Elements match as {@link SearchSpecification#matches(IAnalyzableElement)} tells.
 */
public class TreeSearchEngine
{
	private final RootTreeNode rootNode;

	/**
	 * Initialize the new instance with the root of the tree to search.
	 */
	public TreeSearchEngine( RootTreeNode rootNode )
	{
		this.rootNode = rootNode;
	}

	/**
	 * @return The full path of the next matching node after the last node of the given path, or null.
	 */
	public TreePath findNext( TreePath path, SearchSpecification spec )
	{
		if ( spec == null || spec.getPattern() == null ) return null;
		CDATreeNode start = path == null ? rootNode : (CDATreeNode)path.getLastPathComponent();
		// A start outside any workset, such as the root, widens the scope to the whole tree.
		CDATreeNode scope = start.getWorksetNode() == null ? rootNode : start.getWorksetNode();
		List<CDATreeNode> nodes = new ArrayList<CDATreeNode>();
		collect( scope, nodes );
		// If the start is not in the list, indexOf gives -1 and the scan begins at index 0.
		int startIndex = nodes.indexOf( start );
		// Visits every node once with the start last: with 5 nodes and startIndex 3 the order is
		// 4, 0, 1, 2, 3, so the start itself is returned only if nothing else matches.
		for ( int i = 1; i <= nodes.size(); i++ )
		{
			CDATreeNode node = nodes.get( ( startIndex + i ) % nodes.size() );
			if ( node.getUserObject() instanceof IAnalyzableElement && spec.matches( (IAnalyzableElement)node.getUserObject() ) )
				return new TreePath( node.getPath() );
		}
		return null;
	}

	/**
	 * Adds the node and all nodes below it in tree order.
	 */
	protected void collect( CDATreeNode node, List<CDATreeNode> nodes )
	{
		nodes.add( node );
		for ( int i = 0; i < node.getChildCount(); i++ )
		{
			collect( (CDATreeNode)node.getChildAt( i ), nodes );
		}
	}
}
