/*
 * Checks TreeSearchEngine.findNext, which looks for the next node after a given path that matches
 * a class, package or container pattern, starts again from the top when it reaches the end, and
 * returns null when nothing matches.
 */
package org.pf.tools.cda.ui.main.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

class TreeSearchEngineTest
{
	@Test
	void findsNextMatchAfterThePathAndWrapsAround()
	{
		RootTreeNode root = new RootTreeNode();
		WorksetTreeNode wsNode = new WorksetTreeNode( Fixtures.workset( Fixtures.classFolder().getPath() ) );
		root.add( wsNode );
		TreeSearchEngine engine = new TreeSearchEngine( root );
		SearchSpecification classes = SearchSpecification.newClassSearch( "c*", false );
		// Starting at the workset node, "c*" first hits Circle, then Color, and after Color wraps
		// back to Circle.
		TreePath first = engine.findNext( new TreePath( wsNode ), classes );
		assertEquals( "fixture.one.Circle", name( first ) );
		TreePath second = engine.findNext( first, classes );
		assertEquals( "fixture.one.Color", name( second ) );
		assertEquals( "fixture.one.Circle", name( engine.findNext( second, classes ) ) );
		// "?" stands for one character, so "fixture.two.?eta" finds Beta.
		assertEquals( "fixture.two.Beta", name( engine.findNext( first, SearchSpecification.newClassSearch( "fixture.two.?eta", false ) ) ) );
		assertEquals( "fixture.two", name( engine.findNext( first, SearchSpecification.newPackageSearch( "*.two", false ) ) ) );
		// When no class matches, the result is null instead of a search that loops forever.
		assertNull( engine.findNext( first, SearchSpecification.newClassSearch( "Gamma", true ) ) );
		// A container node is named by its path, so the fixture class folder is expected to match
		// "cda-fix*".
		assertEquals( Fixtures.classFolder().getPath(), name( engine.findNext( first, SearchSpecification.newContainerSearch( "cda-fix*", false ) ) ) );
	}

	private static String name( TreePath path )
	{
		return ( (AModelObject)( (CDATreeNode)path.getLastPathComponent() ).getUserObject() ).getName();
	}
}
