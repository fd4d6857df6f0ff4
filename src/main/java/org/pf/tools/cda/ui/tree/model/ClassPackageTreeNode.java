/*
 * Shows a package as a tree node whose children, built on first demand, are one leaf per class,
 * sorted if class sorting is on. The label is the shortened package name followed by its class
 * count.
 */
package org.pf.tools.cda.ui.tree.model;

import java.util.Arrays;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;

/**
 * The tree node of a package. Its children are the nodes of the package's classes.
 */
public class ClassPackageTreeNode extends CDATreeNode
{
	/**
	 * Initialize the new instance with the given package.
	 */
	public ClassPackageTreeNode( ClassPackage classPackage )
	{
		super( classPackage, true );
	}

	@Override
	protected AModelObject[] childObjects()
	{
		// Cloned so that sorting leaves the order of the package's own class array untouched.
		ClassInformation[] classes = ( (ClassPackage)getUserObject() ).getClassInfos().clone();
		if ( Global.isTreeClassSortingOn() ) Arrays.sort( classes );
		return classes;
	}

	@Override
	protected CDATreeNode newChildNode( AModelObject child )
	{
		return new ClassInformationTreeNode( (ClassInformation)child );
	}

	@Override
	protected String getDisplayText()
	{
		ClassPackage classPackage = (ClassPackage)getUserObject();
		return withClassCount( shorten( classPackage.getName(), Global.getMaxTextLengthForPackageName() ),
			classPackage.getNumberOfContainedClasses() );
	}
}
