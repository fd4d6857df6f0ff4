/*
 * Depth-first search over class references from the start class that collects every path reaching
 * the end class without visiting a class twice. findPathsTo resets the shared fields. follow then
 * pushes a class on currentPath and marks it visited, records a path or recurses into the referred
 * classes, and undoes both steps on the way back. Because this state lives in fields, one analyzer
 * must not run two searches at once.
 */
package org.pf.tools.cda.dependency.path;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;

/**
 * Finds every path of class dependencies from a start class to an end class
 * that visits no class twice.
 */
public class ClassDependencyPathAnalyzer
{
	private final ClassInformation startClass;
	private Workset workset;
	private String endClassName;
	private final Deque<ClassInformation> currentPath = new ArrayDeque<>();
	/**
	 * Holds only the names on the current path, not every class ever seen, so one class can lie on
	 * several different paths.
	 */
	private final Set<String> visited = new HashSet<>();
	private List<ClassDependencyPath> paths;

	/**
	 * Creates an analyzer of the paths that start at the given class.
	 */
	public ClassDependencyPathAnalyzer(ClassInformation startClass)
	{
		this.startClass = startClass;
	}

	/**
	 * Returns all paths from the start class to the given end class.
	 */
	public ClassDependencyPathsData findPathsTo(ClassInformation endClass)
	{
		workset = startClass.getWorkset();
		endClassName = endClass.getClassName();
		paths = new ArrayList<>();
		currentPath.clear();
		visited.clear();
		follow(startClass);
		return new ClassDependencyPathsData(startClass, endClass, paths);
	}

	protected void follow(ClassInformation classInfo)
	{
		currentPath.addLast(classInfo);
		visited.add(classInfo.getClassName());
		// A path needs at least two classes, so the start class alone never counts, even if it has
		// the end name; a path also stops at the end class and does not go past it.
		if (endClassName.equals(classInfo.getClassName()) && currentPath.size() > 1)
		{
			List<ClassDependencyPathElement> elements = new ArrayList<>();
			currentPath.forEach(c -> elements.add(new ClassDependencyPathElement(c)));
			paths.add(new ClassDependencyPath(elements.toArray(new ClassDependencyPathElement[0])));
		}
		else
		{
			for (ClassInformation referred : classInfo.getReferredClassesArray())
			{
				// Referred classes are looked up by name in the workset; one that is not there
				// gives null and is not followed.
				ClassInformation next = workset.findClassInformation(referred.getClassName());
				if (next != null && !visited.contains(next.getClassName()))
				{
					follow(next);
				}
			}
		}
		// Undoing both steps here lets sibling branches pass through this class again.
		visited.remove(classInfo.getClassName());
		currentPath.removeLast();
	}
}
