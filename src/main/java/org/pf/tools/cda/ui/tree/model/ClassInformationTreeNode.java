/*
 * Shows one class as a tree leaf: allowsChildren is false, so isLeaf is true and no children are
 * ever loaded. The label is the simple class name, shortened to the configured length.
 */
package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;

/**
 * The tree node of a class (a leaf).
 */
public class ClassInformationTreeNode extends CDATreeNode
{
	/**
	 * Initialize the new instance with the given class.
	 */
	public ClassInformationTreeNode( ClassInformation classInfo )
	{
		super( classInfo, false );
	}

	@Override
	protected String getDisplayText()
	{
		return shorten( ( (ClassInformation)getUserObject() ).getJustClassName(), Global.getMaxTextLengthForClassName() );
	}
}
