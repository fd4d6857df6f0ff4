package org.pf.tools.cda.ui.main.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;

/**
 * Finds the next tree node after a given one whose element matches a search specification.
 * The search runs through the workset of the start node (or all worksets) in tree order and
 * wraps around at its end.
 * A pattern matches the whole name, ignoring case; "*" stands for any text and "?" for one character.
 * A class pattern with a dot is matched against the qualified class name, else against the simple name.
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
		CDATreeNode scope = start.getWorksetNode() == null ? rootNode : start.getWorksetNode();
		List<CDATreeNode> nodes = new ArrayList<CDATreeNode>();
		collect( scope, nodes );
		int startIndex = nodes.indexOf( start );
		Pattern pattern = toRegex( spec.getPattern() );
		boolean qualified = spec.getPattern().indexOf( '.' ) >= 0;
		for ( int i = 1; i <= nodes.size(); i++ )
		{
			CDATreeNode node = nodes.get( ( startIndex + i ) % nodes.size() );
			if ( matches( node.getUserObject(), spec.getSearchType(), pattern, qualified ) ) return new TreePath( node.getPath() );
		}
		return null;
	}

	/**
	 * @return Whether or not the element is of the search type and its (qualified) name matches the pattern.
	 */
	protected boolean matches( Object element, int searchType, Pattern pattern, boolean qualified )
	{
		String name = null;
		if ( searchType == 1 && element instanceof ClassInformation )
		{
			ClassInformation info = (ClassInformation)element;
			name = qualified ? info.getClassName() : info.getJustClassName();
		}
		else if ( ( searchType == 2 && element instanceof ClassPackage )
			|| ( searchType == 3 && element instanceof GenericClassContainer ) )
		{
			name = ( (AModelObject)element ).getName();
		}
		return name != null && pattern.matcher( name ).matches();
	}

	/**
	 * @return The regular expression of the given wildcard pattern.
	 */
	protected Pattern toRegex( String wildcardPattern )
	{
		StringBuilder regex = new StringBuilder();
		for ( char ch : wildcardPattern.trim().toCharArray() )
		{
			if ( ch == '*' ) regex.append( ".*" );
			else if ( ch == '?' ) regex.append( '.' );
			else regex.append( Pattern.quote( String.valueOf( ch ) ) );
		}
		return Pattern.compile( regex.toString(), Pattern.CASE_INSENSITIVE );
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
