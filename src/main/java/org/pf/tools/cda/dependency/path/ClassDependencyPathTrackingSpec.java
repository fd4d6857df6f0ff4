/*
 * Pairs the start and end class of a path search; both are fixed at construction.
 */
package org.pf.tools.cda.dependency.path;

import org.pf.tools.cda.model.ClassInformation;

/**
 * Names the start and end class of a search for class dependency paths.
 */
public class ClassDependencyPathTrackingSpec
{
	private final ClassInformation startClass;
	private final ClassInformation endClass;

	/**
	 * Creates a spec for the paths from the start class to the end class.
	 */
	public ClassDependencyPathTrackingSpec(ClassInformation startClass, ClassInformation endClass)
	{
		this.startClass = startClass;
		this.endClass = endClass;
	}

	/**
	 * Returns the class the paths start at.
	 */
	public ClassInformation getStartClass()
	{
		return startClass;
	}

	/**
	 * Returns the class the paths end at.
	 */
	public ClassInformation getEndClass()
	{
		return endClass;
	}

	/**
	 * Returns the node the path search starts from (the start class).
	 */
	public ClassInformation getStartClassNode()
	{
		// Returns the same object as getStartClass, because the search begins at the start class
		// itself.
		return startClass;
	}
}
