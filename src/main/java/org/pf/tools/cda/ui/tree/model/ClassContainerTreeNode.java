/*
 * Shows a class container as a tree node whose children are package nodes, built on demand by the
 * lazy loading in CDATreeNode. childObjects takes the container's packages and sorts them if
 * package sorting is on. While the container's view-filter flag is set, it also drops the packages
 * whose names match the workset's view filters. toggleDisplayFilterEnabled flips that flag and
 * unloads the children, so the next query rebuilds them under the new setting.
 */
package org.pf.tools.cda.ui.tree.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pf.text.StringFilter;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;

/**
 * The tree node of a class container. Its children are the nodes of the container's packages,
 * without those the workset's view filters hide while the container's display filter is on.
 */
public class ClassContainerTreeNode extends CDATreeNode
{
	/**
	 * Initialize the new instance with the given container.
	 */
	public ClassContainerTreeNode( GenericClassContainer container )
	{
		super( container, true );
	}

	/**
	 * @return The container of this node.
	 */
	public GenericClassContainer getClassContainer()
	{
		return (GenericClassContainer)getUserObject();
	}

	/**
	 * @return Whether or not the workset's view filters hide packages of this node.
	 */
	protected boolean isDisplayFilterEnabled()
	{
		return getClassContainer().isViewFilterActive();
	}

	/**
	 * Switches the display filter on or off; the children are created anew on next demand.
	 */
	public void toggleDisplayFilterEnabled()
	{
		getClassContainer().setViewFilterActive( !isDisplayFilterEnabled() );
		// No tree model event is fired here, so the displayed tree changes only when the caller
		// reports the change.
		unloadChildren();
	}

	@Override
	protected AModelObject[] childObjects()
	{
		// Cloned so that sorting leaves the order of the container's own package array untouched.
		ClassPackage[] packages = getClassContainer().getPackages().clone();
		if ( Global.isTreePackageSortingOn() ) Arrays.sort( packages );
		if ( !isDisplayFilterEnabled() ) return packages;
		StringFilter filter = getClassContainer().getWorkset().getViewFilters();
		List<ClassPackage> shown = new ArrayList<ClassPackage>();
		for ( ClassPackage classPackage : packages )
		{
			// A null filter hides nothing; a package whose name matches the filter is left out.
			if ( filter == null || !filter.matches( classPackage.getName() ) ) shown.add( classPackage );
		}
		return shown.toArray( new AModelObject[shown.size()] );
	}

	@Override
	protected CDATreeNode newChildNode( AModelObject child )
	{
		return new ClassPackageTreeNode( (ClassPackage)child );
	}

	@Override
	protected String getDisplayText()
	{
		GenericClassContainer container = getClassContainer();
		String name = container.getName();
		// With short container names, the label is the container's display string for the class
		// folder filter instead of its full name.
		if ( container.getWorkset().isShortContainerNames() ) name = container.displayString( Global.getClassFolderFilter() );
		return withClassCount( shorten( name, Global.getMaxTextLengthForContainerName() ),
			container.getNumberOfContainedClasses() );
	}
}
