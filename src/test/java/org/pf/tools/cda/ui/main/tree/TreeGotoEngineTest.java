/*
 * Checks that TreeGotoEngine turns a model object into the tree path from the root through
 * workset, container and package down to that object, and that it gives null for an object that is
 * not in the tree.
 */
package org.pf.tools.cda.ui.main.tree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

class TreeGotoEngineTest
{
	@Test
	void looksUpTheNodesOfWorksetContainerPackageAndClass()
	{
		Workset workset = Fixtures.workset( Fixtures.classFolder().getPath() );
		RootTreeNode root = new RootTreeNode();
		root.add( new WorksetTreeNode( workset ) );
		TreeGotoEngine engine = new TreeGotoEngine( root );
		ClassInformation beta = workset.findClassInformation( "fixture.two.Beta" );
		// The root node carries no user object, hence the leading null. A package's path stops one
		// step earlier than its class's.
		assertArrayEquals( new Object[] { null, workset, beta.getContainer(), beta.getClassPackage(), beta },
			userObjects( engine.lookup( beta ).getPath() ) );
		assertArrayEquals( new Object[] { null, workset, beta.getContainer(), beta.getClassPackage() },
			userObjects( engine.lookup( beta.getClassPackage() ).getPath() ) );
		// This Beta belongs to a separate workset built over the jar, so it is not in this tree
		// and lookup returns null.
		assertNull( engine.lookup( Fixtures.workset( Fixtures.jar().getPath() ).findClassInformation( "fixture.two.Beta" ) ) );
	}

	private static Object[] userObjects( Object[] nodes )
	{
		Object[] result = new Object[nodes.length];
		for ( int i = 0; i < nodes.length; i++ ) result[i] = ( (CDATreeNode)nodes[i] ).getUserObject();
		return result;
	}
}
