/*
 * Base for a classpath entry of a workset: it scans its source into packages and classes, loads
 * class details on request, and sums up counts, versions and outgoing container references from
 * its packages. Scanning builds a fresh package map through addClass and publishes it in one
 * assignment when the subclass hook returns, so readers see either the old map or the complete new
 * one. Container references are derived from package references and are computed again on every
 * call.
 */
package org.pf.tools.cda.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.pf.text.StringFilter;

/**
 * A container of classes of a workset. This base class holds no classes itself. Subclasses list their classes in
 * {@link #scanClasses()} and fill each one in {@link #loadClass(ClassInformation)}.
 */
public abstract class GenericClassContainer extends AModelObject implements IAnalyzableElement, IClassContainingElement
{
	/** An empty array. */
	public static final GenericClassContainer[] EMPTY_BASE_ARRAY = new GenericClassContainer[0];

	private final Workset workset;
	private final String name;
	private final ContainerClassification classification;
	/**
	 * Starts as an empty map so the getters work before scan(); it is volatile so the map assigned
	 * at the end of scan() becomes visible to other threads.
	 */
	private volatile Map<String, ClassPackage> packages = Collections.emptyMap();
	/**
	 * Non-null only while scan() runs; addClass() writes here.
	 */
	private Map<String, ClassPackage> scannedPackages = null;
	private boolean thirdPartyLibrary = false;
	private boolean viewFilterActive = true;

	/**
	 * Creates a container of the workset; the name is the path of the container.
	 */
	public GenericClassContainer( Workset workset, String name, ContainerClassification classification )
	{
		this.workset = workset;
		this.name = name;
		this.classification = classification;
	}

	/**
	 * @return The typed array of the given GenericClassContainer objects.
	 */
	public static GenericClassContainer[] collectionToArray( Collection coll )
	{
		return (GenericClassContainer[]) coll.toArray( EMPTY_BASE_ARRAY );
	}

	/**
	 * Lists the packages and classes of this container (second initialization phase).
	 */
	public void scan() throws IOException
	{
		// The finally block publishes whatever was added even if scanClasses() throws, then clears
		// the work map, so a failed scan leaves a partial package list in place of the old one.
		scannedPackages = new TreeMap<>();
		try
		{
			scanClasses();
		}
		finally
		{
			packages = scannedPackages;
			scannedPackages = null;
		}
	}

	/**
	 * Adds the class of the given qualified name during {@link #scan()}, unless an active ignore filter of the
	 * workset matches the name.
	 * 
	 * @return The new class or null if it is ignored.
	 */
	public ClassInformation addClass( String className )
	{
		// Must be called only during scan(); otherwise scannedPackages is null. Ignored names are
		// dropped before any package is created, so a package whose classes are all ignored never
		// appears. Example: "org.pf.Foo" has its last dot at index 6, giving package "org.pf";
		// "Foo" has no dot and goes to the default package "".
		if ( workset.isIgnored( className ) ) return null;
		int index = className.lastIndexOf( '.' );
		String packageName = index < 0 ? "" : className.substring( 0, index );
		ClassPackage classPackage = scannedPackages.get( packageName );
		if ( classPackage == null )
		{
			classPackage = new ClassPackage( this, packageName );
			scannedPackages.put( packageName, classPackage );
		}
		return classPackage.addClass( className );
	}

	/**
	 * Hook of subclasses: adds every class of the container through {@link #addClass(String)}.
	 */
	protected abstract void scanClasses() throws IOException;

	/**
	 * Hook of subclasses: fills the given class of this container through
	 * {@link ClassInformation#define(int, String, String[], java.util.Collection, ClassFileVersion)}.
	 */
	public abstract void loadClass( ClassInformation classInfo ) throws IOException;

	/**
	 * Releases resources held by the container.
	 */
	public abstract void release();

	public String getName()
	{
		return name;
	}

	public Workset getWorkset()
	{
		return workset;
	}

	public AModelObject getParent()
	{
		return workset;
	}

	public AModelObject[] getChildren()
	{
		return getPackages();
	}

	/**
	 * @return The kind of this container.
	 */
	public ContainerClassification getClassification()
	{
		return classification;
	}

	/**
	 * @return Whether this container stands for a classpath part that was not found.
	 */
	public boolean isNotFoundContainer()
	{
		return classification == ContainerClassification.UNRESOLVED;
	}

	/**
	 * @return The name to display: the last part of the path, preceded by its folder when the last part is a
	 *         class folder name (e.g. "project/bin").
	 */
	public String displayString( StringFilter classFolderFilter )
	{
		// Example: for the name "/work/project/bin", when the filter matches "bin" the result is
		// "project/bin". A null filter or a path without a parent gives just the last part.
		File file = new File( name );
		String result = file.getName();
		if ( file.getParentFile() != null && classFolderFilter != null && classFolderFilter.matches( result ) )
			result = file.getParentFile().getName() + "/" + result;
		return result;
	}

	/**
	 * @return The packages of this container, sorted by name.
	 */
	public ClassPackage[] getPackages()
	{
		return ClassPackage.collectionToArray( packages.values() );
	}

	/**
	 * @return The number of packages of this container.
	 */
	public int getNumberOfContainedPackages()
	{
		return packages.size();
	}

	/**
	 * @return The number of classes of this container.
	 */
	public int getNumberOfContainedClasses()
	{
		int count = 0;
		for ( ClassPackage each : getPackages() )
			count += each.getNumberOfContainedClasses();
		return count;
	}

	/**
	 * @return The classes of this container.
	 */
	public ClassInformation[] getAllContainedClasses()
	{
		// Classes come package by package in package-name order, and within each package in
		// class-name order.
		List<ClassInformation> list = new ArrayList<>();
		for ( ClassPackage each : getPackages() )
			list.addAll( Arrays.asList( each.getClassInfos() ) );
		return ClassInformation.collectionToArray( list );
	}

	/**
	 * @return The highest class file version of the classes of this container.
	 */
	public ClassFileVersion getRequiredClassFileVersion()
	{
		return ClassFileVersion.highest( getAllContainedClasses() );
	}

	/**
	 * @return The other containers that the classes of this container refer to.
	 */
	public GenericClassContainer[] getDirectReferredContainers()
	{
		// Duplicates collapse in the LinkedHashSet, which keeps first-seen order. This container
		// is removed so that references among its own packages don't count. Nothing is cached, so
		// each call walks all packages again.
		Set<GenericClassContainer> set = new LinkedHashSet<>();
		for ( ClassPackage each : getPackages() )
		{
			for ( ClassPackage referred : each.getDirectReferredPackages() )
				set.add( referred.getContainer() );
		}
		set.remove( this );
		return collectionToArray( set );
	}

	public boolean refersTo( IAnalyzableElement element )
	{
		// Builds the full reference list on every call, so each check costs a walk over all
		// packages.
		return Arrays.asList( getDirectReferredContainers() ).contains( element );
	}

	/**
	 * @return Whether the container is marked as a library of a third party.
	 */
	public boolean isThirdPartyLibrary()
	{
		return thirdPartyLibrary;
	}

	/**
	 * Marks the container as a library of a third party or not.
	 */
	public void changeThirdPartyFlag( boolean thirdParty )
	{
		thirdPartyLibrary = thirdParty;
	}

	/**
	 * @return Whether the workset's view filters hide packages of this container in the tree.
	 */
	public boolean isViewFilterActive()
	{
		return viewFilterActive;
	}

	/**
	 * Switches the display filter of this container.
	 */
	public void setViewFilterActive( boolean active )
	{
		viewFilterActive = active;
	}
}
