/*
 * Holds one dependency path as an array of path elements, start first; the array is kept and
 * returned as given, so callers share it.
 */
package org.pf.tools.cda.dependency.path;

/**
 * A chain of classes, each referring to the next.
 */
public class ClassDependencyPath
{
	private final ClassDependencyPathElement[] pathElements;

	/**
	 * Creates a path of the given elements, start first.
	 */
	public ClassDependencyPath(ClassDependencyPathElement[] pathElements)
	{
		this.pathElements = pathElements;
	}

	/**
	 * Returns the elements of the path, start first.
	 */
	public ClassDependencyPathElement[] getPathElements()
	{
		return pathElements;
	}
}
