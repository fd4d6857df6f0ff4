/*
 * Wraps one class of a dependency path and gives access to its qualified name and to the class
 * itself.
 */
package org.pf.tools.cda.dependency.path;

import org.pf.tools.cda.model.ClassInformation;

/**
 * One class on a class dependency path.
 */
public class ClassDependencyPathElement
{
	private final ClassInformation classInfo;

	/**
	 * Creates the path element of the given class.
	 */
	public ClassDependencyPathElement(ClassInformation classInfo)
	{
		this.classInfo = classInfo;
	}

	/**
	 * Returns the qualified name of the class.
	 */
	public String getNameOfClass()
	{
		// Asks the wrapped class on every call; nothing is cached.
		return classInfo.getClassName();
	}

	/**
	 * Returns the class.
	 */
	public ClassInformation getClassInfo()
	{
		return classInfo;
	}
}
