/*
 * Checks that a view filter hides matching packages from a container node only while the display
 * filter is on: with "*.two" the node shows 1 package, and after the toggle it shows both.
 */
package org.pf.tools.cda.ui.tree.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.testutil.Fixtures;

class ClassContainerTreeNodeTest
{
	@Test
	void displayFilterHidesViewFilteredPackagesUntilToggledOff()
	{
		Workset workset = Fixtures.workset( Fixtures.classFolder().getPath() );
		workset.addViewFilter( new StringFilter( "*.two" ) );
		ClassContainerTreeNode node = new ClassContainerTreeNode( workset.getClassContainers()[0] );
		assertEquals( 1, node.getChildCount() );
		node.toggleDisplayFilterEnabled();
		assertEquals( 2, node.getChildCount() );
	}
}
