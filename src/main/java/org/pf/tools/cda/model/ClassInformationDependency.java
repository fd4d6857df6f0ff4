/*
 * Classifies one class-to-class dependency once, at construction, and then answers questions about
 * its kind. The kind is held as one of three string constants that also serve as text keys, so
 * callers can both display it and test it.
 */
package org.pf.tools.cda.model;

/**
 * The dependency of one class on another: extends, implements or needs.
 */
public class ClassInformationDependency extends AnalyzableElementDependency<ClassInformation, ClassInformation>
{
	/** Type (and text key) of a dependency on the super class or on an extended interface. */
	public static final String EXTENDS = "dependency.type.extends";
	/** Type (and text key) of a dependency on an implemented interface. */
	public static final String IMPLEMENTS = "dependency.type.implements";
	/** Type (and text key) of any other dependency. */
	public static final String NEEDS = "dependency.type.needs";

	private final String dependencyType;

	/**
	 * Creates the dependency of source on target; its type follows from the source's super class and interfaces.
	 */
	public ClassInformationDependency( ClassInformation source, ClassInformation target )
	{
		super( source, target );
		// The super class is tested first, and a null super class simply fails equals. If the
		// target is an interface that the source lists, the kind is IMPLEMENTS for a class or enum
		// and EXTENDS for any other source, such as an interface that inherits another.
		if ( target.equals( source.getSuperClass() ) )
			dependencyType = EXTENDS;
		else if ( source.hasInterface( target ) )
			dependencyType = source.isClass() || source.isEnum() ? IMPLEMENTS : EXTENDS;
		else
			dependencyType = NEEDS;
	}

	/**
	 * @return The text key of the type: dependency.type.extends, dependency.type.implements or dependency.type.needs.
	 */
	public String getDependencyType()
	{
		return dependencyType;
	}

	/**
	 * @return Whether the target is the super class or an extended interface of the source.
	 */
	public boolean isExtendsDependency()
	{
		// Comparing by identity is sound because the constructor assigns only these three
		// constants.
		return dependencyType == EXTENDS;
	}

	/**
	 * @return Whether the target is an interface that the source implements.
	 */
	public boolean isImplementsDependency()
	{
		return dependencyType == IMPLEMENTS;
	}

	/**
	 * @return This dependency alone.
	 */
	public ClassInformationDependency[] getClassDependencies()
	{
		return new ClassInformationDependency[] { this };
	}
}
