package org.pf.tools.cda.ui.tree.model;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.Workset;

class WorksetTreeNodeTest
{
	@Test
	void historyGoesBackAndForwardAndDropsForwardEntriesOnNewSelection()
	{
		WorksetTreeNode history = new WorksetTreeNode( new Workset( "History" ) );
		CDATreeNode a = new RootTreeNode(), b = new RootTreeNode(), c = new RootTreeNode(), d = new RootTreeNode();
		history.rememberSelection( a );
		history.rememberSelection( b );
		history.rememberSelection( c );
		assertSame( b, history.getPreviouslySelectedNode() );
		history.rememberSelection( b );
		assertSame( a, history.getPreviouslySelectedNode() );
		assertFalse( history.canNavigateBack() );
		assertSame( b, history.getNextSelectedNode() );
		history.rememberSelection( d );
		assertFalse( history.canNavigateForward() );
		assertSame( b, history.getPreviouslySelectedNode() );
	}
}
