/*
 * Represents one class of a workset, either held by a package of a container or only referred to.
 * Its contents are filled lazily: the first accessor that needs data calls loadIfNecessary, which
 * asks the container to read the class file. ClassFileReader then calls define with the parsed
 * kind, super class, interfaces, references and version. Related classes are resolved through the
 * workset's classFor, so the workset decides which names become objects. Kind tests read the
 * access flags, and dependency objects are built once from the referred classes.
 */
package org.pf.tools.cda.model;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.objectweb.asm.Opcodes;

/**
 * A class of a workset. A class that a container holds is parsed on first use ({@link #loadIfNecessary()});
 * a class that is only referred to and no container holds stays incomplete.
 */
public class ClassInformation extends AModelObject implements IAnalyzableElement
{
	/** An empty array. */
	public static final ClassInformation[] EMPTY_ARRAY = new ClassInformation[0];

	private final Workset workset;
	private final ClassPackage classPackage;
	private final String name;
	/**
	 * Set before the container is asked to load, so a failed load is never retried.
	 */
	private boolean loaded = false;
	/**
	 * Becomes true only in define; it stays false for classes that were never parsed or whose
	 * loading threw.
	 */
	private boolean complete = false;
	private int access = 0;
	private ClassInformation superClass = null;
	/**
	 * Holds the direct interfaces for every kind; the getters expose them as implemented for
	 * classes and enums and as extended for interfaces and annotations.
	 */
	private ClassInformation[] interfaces = EMPTY_ARRAY;
	private ClassInformation[] referredClasses = EMPTY_ARRAY;
	private ClassFileVersion classFileVersion = null;
	/**
	 * Null until built from referredClasses on the first request after a successful load.
	 */
	private ClassInformationDependency[] classDependencies = null;

	/**
	 * Creates a class that the given package holds.
	 */
	public ClassInformation( ClassPackage classPackage, String className )
	{
		this.workset = classPackage.getWorkset();
		this.classPackage = classPackage;
		this.name = className;
	}

	/**
	 * Creates an incomplete class: one that is referred to but no container of the workset holds.
	 */
	public ClassInformation( Workset workset, String className )
	{
		this.workset = workset;
		this.classPackage = null;
		this.name = className;
	}

	/**
	 * @return The typed array of the given ClassInformation objects.
	 */
	public static ClassInformation[] collectionToArray( Collection coll )
	{
		// Passing the empty array lets toArray allocate an array of the right type and size; an
		// element that is not a ClassInformation makes it throw ArrayStoreException.
		return (ClassInformation[]) coll.toArray( EMPTY_ARRAY );
	}

	/**
	 * Parses the class file the first time it is needed, if the workset's containers are scanned.
	 * 
	 * @return Whether the class is complete.
	 */
	public synchronized boolean loadIfNecessary()
	{
		// Without a container there is nothing to read, and before all containers are initialized
		// classFor may not yet know every class, so the load waits; loaded stays false and a later
		// call tries again.
		if ( !loaded && getContainer() != null && workset.areAllContainersInitialized() )
		{
			loaded = true;
			try
			{
				// The container reads the bytes, and ClassFileReader calls define on this object,
				// re-entering the lock this synchronized method already holds.
				getContainer().loadClass( this );
			}
			catch ( Exception ex )
			{
				complete = false;
			}
			// The workset is told after every attempt, whether it failed or not.
			workset.classLoaded();
		}
		return complete;
	}

	/**
	 * Fills this class with what its class file (or model) says. Names are qualified, with '.' as separator;
	 * referred names that match an active ignore filter of the workset are left out.
	 */
	public synchronized void define( int accessFlags, String superClassName, String[] interfaceNames,
			Collection<String> referredNames, ClassFileVersion version )
	{
		access = accessFlags;
		classFileVersion = version;
		// Class files of interfaces name java.lang.Object as their super class; the flag test
		// drops it so that interfaces report no super class.
		superClass = superClassName == null || ( accessFlags & Opcodes.ACC_INTERFACE ) != 0 ? null : workset.classFor( superClassName );
		Set<ClassInformation> set = new LinkedHashSet<>();
		for ( String each : interfaceNames )
			set.add( workset.classFor( each ) );
		// classFor may return null, and such names are dropped here.
		set.remove( null );
		interfaces = collectionToArray( set );
		set.clear();
		// The class's own name, which the constant pool scan reports, is skipped so a class never
		// depends on itself.
		for ( String each : referredNames )
			if ( !each.equals( name ) )
				set.add( workset.classFor( each ) );
		set.remove( null );
		referredClasses = collectionToArray( set );
		loaded = true;
		complete = true;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @return The qualified class name.
	 */
	public String getClassName()
	{
		return name;
	}

	/**
	 * @return The class name without package.
	 */
	public String getJustClassName()
	{
		// lastIndexOf gives -1 when there is no dot, so the whole name is returned; "a.b.C" gives
		// "C".
		return name.substring( name.lastIndexOf( '.' ) + 1 );
	}

	/**
	 * @return The package name of the class ("" for the default package).
	 */
	public String getPackageName()
	{
		int index = name.lastIndexOf( '.' );
		return index < 0 ? "" : name.substring( 0, index );
	}

	/**
	 * @return The package that holds this class or null for an incomplete class.
	 */
	public ClassPackage getClassPackage()
	{
		return classPackage;
	}

	/**
	 * @return The container that holds this class or null for an incomplete class.
	 */
	public GenericClassContainer getContainer()
	{
		return classPackage == null ? null : classPackage.getContainer();
	}

	/**
	 * @return The name of the container or null for an incomplete class.
	 */
	public String getContainerName()
	{
		return getContainer() == null ? null : getContainer().getName();
	}

	public Workset getWorkset()
	{
		return workset;
	}

	public AModelObject getParent()
	{
		return classPackage;
	}

	/**
	 * @return Whether the class has been found and parsed.
	 */
	public boolean isComplete()
	{
		return loadIfNecessary();
	}

	/**
	 * @return Whether this is a class (not an interface, enum or annotation).
	 */
	public boolean isClass()
	{
		// Annotations carry the interface flag too, so they are excluded as well; an incomplete
		// class is never a class.
		return isComplete() && ( access & ( Opcodes.ACC_INTERFACE | Opcodes.ACC_ENUM ) ) == 0;
	}

	/**
	 * @return Whether this is an interface (not an annotation).
	 */
	public boolean isInterface()
	{
		return hasFlags( Opcodes.ACC_INTERFACE ) && !isAnnotation();
	}

	/**
	 * @return Whether this is an enum.
	 */
	public boolean isEnum()
	{
		return hasFlags( Opcodes.ACC_ENUM );
	}

	/**
	 * @return Whether this is an annotation type.
	 */
	public boolean isAnnotation()
	{
		return hasFlags( Opcodes.ACC_ANNOTATION );
	}

	/**
	 * @return Whether this type is abstract (interfaces are).
	 */
	public boolean isAbstract()
	{
		return hasFlags( Opcodes.ACC_ABSTRACT );
	}

	/**
	 * @return The modifiers as in source code, e.g. "public abstract".
	 */
	public String getModifierString()
	{
		// Only these flags are printed because class access flags reuse bits that Modifier reads
		// differently; for example, ACC_SUPER shares the bit of SYNCHRONIZED. Abstract is added
		// only for classes, since interfaces are implicitly abstract.
		int mask = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC | Modifier.FINAL;
		return Modifier.toString( getAccess() & ( isClass() ? mask | Modifier.ABSTRACT : mask ) );
	}

	/**
	 * @return The stereotype of the kind, e.g. "&lt;&lt;interface&gt;&gt;".
	 */
	public String getStereotype()
	{
		return isAnnotation() ? "<<annotation>>" : isInterface() ? "<<interface>>" : isEnum() ? "<<enum>>" : "<<class>>";
	}

	/**
	 * @return The version of the class file or null if it is not known.
	 */
	public ClassFileVersion getClassFileVersion()
	{
		loadIfNecessary();
		return classFileVersion;
	}

	/**
	 * @return Whether the class has a super class.
	 */
	public boolean hasSuperClass()
	{
		return getSuperClass() != null;
	}

	/**
	 * @return The super class or null (interfaces have none).
	 */
	public ClassInformation getSuperClass()
	{
		loadIfNecessary();
		return superClass;
	}

	/**
	 * @return Whether this class implements interfaces.
	 */
	public boolean hasImplementedInterfaces()
	{
		return getDirectlyImplementedInterfaces().length > 0;
	}

	/**
	 * @return The interfaces that this class or enum directly implements.
	 */
	public ClassInformation[] getDirectlyImplementedInterfaces()
	{
		// Shares its array with getDirectlyExtendedInterfaces; the kind decides which getter
		// returns it, and each getter returns an empty array for the other kinds.
		return isClass() || isEnum() ? interfaces : EMPTY_ARRAY;
	}

	/**
	 * @return Whether this interface extends interfaces.
	 */
	public boolean hasExtendedInterfaces()
	{
		return getDirectlyExtendedInterfaces().length > 0;
	}

	/**
	 * @return The interfaces that this interface or annotation directly extends.
	 */
	public ClassInformation[] getDirectlyExtendedInterfaces()
	{
		return isInterface() || isAnnotation() ? interfaces : EMPTY_ARRAY;
	}

	/**
	 * @return Whether the given class is a direct interface of this one.
	 */
	public boolean hasInterface( ClassInformation classInfo )
	{
		loadIfNecessary();
		return Arrays.asList( interfaces ).contains( classInfo );
	}

	/**
	 * @return All classes this class refers to (super class and interfaces included).
	 */
	public ClassInformation[] getReferredClassesArray()
	{
		loadIfNecessary();
		return referredClasses;
	}

	/**
	 * @return One dependency per referred class.
	 */
	public synchronized ClassInformationDependency[] getClassDependencies()
	{
		// Built only once the class is complete; until then a fresh empty array is returned and a
		// later call tries again.
		if ( classDependencies == null && loadIfNecessary() )
		{
			classDependencies = new ClassInformationDependency[referredClasses.length];
			for ( int i = 0; i < referredClasses.length; i++ )
				classDependencies[i] = new ClassInformationDependency( this, referredClasses[i] );
		}
		return classDependencies == null ? new ClassInformationDependency[0] : classDependencies;
	}

	public boolean refersTo( IAnalyzableElement element )
	{
		// Uses equals, so an element of another class never matches.
		return Arrays.asList( getReferredClassesArray() ).contains( element );
	}

	protected int getAccess()
	{
		loadIfNecessary();
		return access;
	}

	protected boolean hasFlags( int flags )
	{
		// Any one of the given bits suffices; an incomplete class has access 0 and matches
		// nothing.
		return ( getAccess() & flags ) != 0;
	}
}
