/*
 * Holds the result of one path search: the class where every path starts, the class where every
 * path ends, and the paths found. The paths are copied from the list into an array when the object
 * is built.
 */
package org.pf.tools.cda.dependency.path;

import java.util.List;
import org.pf.tools.cda.model.ClassInformation;

/**
 * All class dependency paths found from one class to another.
 */
public class ClassDependencyPathsData
{
	private final ClassInformation fromClass;
	private final ClassInformation toClass;
	private final ClassDependencyPath[] paths;

	/**
	 * Creates the data of the given paths from one class to another.
	 */
	public ClassDependencyPathsData(ClassInformation fromClass, ClassInformation toClass, List<ClassDependencyPath> paths)
	{
		this.fromClass = fromClass;
		this.toClass = toClass;
		// Copying into an array means later changes to the list don't reach this data; an empty
		// list gives 0 paths.
		this.paths = paths.toArray(new ClassDependencyPath[0]);
	}

	/**
	 * Returns the number of paths.
	 */
	public int getNumberOfPaths()
	{
		return paths.length;
	}

	/**
	 * Returns the paths.
	 */
	public ClassDependencyPath[] getPaths()
	{
		return paths;
	}

	/**
	 * Returns the class all paths start at.
	 */
	public ClassInformation getFromClass()
	{
		return fromClass;
	}

	/**
	 * Returns the class all paths end at.
	 */
	public ClassInformation getToClass()
	{
		return toClass;
	}
}
