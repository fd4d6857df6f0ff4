/*
 * Holds the classes of one package inside one container, keyed and sorted by qualified class name,
 * and works out from them which other packages this package depends on. The container adds the
 * classes while it scans. The package then answers counts, the highest class-file version and its
 * outgoing package references. It caches those references only once the workset reports that all
 * dependencies are resolved.
 */
package org.pf.tools.cda.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A package of a container with its classes (sorted by name).
 */
public class ClassPackage extends AModelObject implements IAnalyzableElement, IClassContainingElement
{
	/** An empty array. */
	public static final ClassPackage[] EMPTY_ARRAY = new ClassPackage[0];

	private final GenericClassContainer container;
	private final String name;
	/**
	 * A TreeMap keeps getClassInfos() in name order; adding a second class under the same name
	 * replaces the first.
	 */
	private final Map<String, ClassInformation> classes = new TreeMap<>();
	/**
	 * Null until the references are cached by getDirectReferredPackages().
	 */
	private ClassPackage[] referredPackages = null;

	/**
	 * Creates the package of the given name ("" for the default package) in a container.
	 */
	public ClassPackage( GenericClassContainer container, String name )
	{
		this.container = container;
		this.name = name;
	}

	/**
	 * @return The typed array of the given ClassPackage objects.
	 */
	public static ClassPackage[] collectionToArray( Collection coll )
	{
		return (ClassPackage[]) coll.toArray( EMPTY_ARRAY );
	}

	/**
	 * Adds the class of the given qualified name to this package.
	 * 
	 * @return The new class.
	 */
	public ClassInformation addClass( String className )
	{
		ClassInformation classInfo = new ClassInformation( this, className );
		classes.put( className, classInfo );
		return classInfo;
	}

	public String getName()
	{
		return name;
	}

	public Workset getWorkset()
	{
		return container.getWorkset();
	}

	public AModelObject getParent()
	{
		return container;
	}

	public AModelObject[] getChildren()
	{
		return getClassInfos();
	}

	/**
	 * @return The container that holds this package.
	 */
	public GenericClassContainer getContainer()
	{
		return container;
	}

	/**
	 * @return The name of the container that holds this package.
	 */
	public String getContainerName()
	{
		return container.getName();
	}

	/**
	 * @return The classes of this package, sorted by name.
	 */
	public ClassInformation[] getClassInfos()
	{
		return ClassInformation.collectionToArray( classes.values() );
	}

	/**
	 * @return The classes of this package.
	 */
	public ClassInformation[] getAllContainedClasses()
	{
		return getClassInfos();
	}

	/**
	 * @return The number of classes of this package.
	 */
	public int getNumberOfContainedClasses()
	{
		return classes.size();
	}

	/**
	 * @return The highest class file version of the classes of this package.
	 */
	public ClassFileVersion getRequiredClassFileVersion()
	{
		return ClassFileVersion.highest( getClassInfos() );
	}

	/**
	 * @return The other packages that the classes of this package refer to.
	 */
	public ClassPackage[] getDirectReferredPackages()
	{
		// The referred classes of every class are mapped to their packages in first-seen order.
		// Null (a referred class without a package) and this package itself are then dropped. The
		// result is stored only after the workset has resolved all dependencies, because before
		// that classes may still gain references and an earlier answer would go stale; until then
		// it is rebuilt on every call.
		ClassPackage[] result = referredPackages;
		if ( result == null )
		{
			Set<ClassPackage> set = new LinkedHashSet<>();
			for ( ClassInformation each : getClassInfos() )
			{
				for ( ClassInformation referred : each.getReferredClassesArray() )
					set.add( referred.getClassPackage() );
			}
			set.remove( null );
			set.remove( this );
			result = collectionToArray( set );
			if ( getWorkset().areAllDependenciesResolved() ) referredPackages = result;
		}
		return result;
	}

	public boolean refersTo( IAnalyzableElement element )
	{
		return Arrays.asList( getDirectReferredPackages() ).contains( element );
	}
}
