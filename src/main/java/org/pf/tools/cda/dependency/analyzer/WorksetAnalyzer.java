/*
 * Walks the type hierarchy of a class breadth first, following its super class, implemented
 * interfaces and extended interfaces, and answers whether an interface of a given name is among
 * them. All working data lives in local variables, so the single shared instance keeps no state
 * between calls.
 */
package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;
import org.pf.tools.cda.model.ClassInformation;

/**
 * Analyses the type hierarchy of classes in a workset.
 */
public class WorksetAnalyzer
{
	private static final WorksetAnalyzer SOLE_INSTANCE = new WorksetAnalyzer();

	/**
	 * Returns the only instance.
	 */
	public static WorksetAnalyzer instance()
	{
		return SOLE_INSTANCE;
	}

	/**
	 * Returns all super classes and interfaces of the given class, transitively
	 * (nearest first, without the class itself; incomplete classes included).
	 */
	public ClassInformation[] findWholeHierarchy(ClassInformation classInfo)
	{
		// The insertion order of the set gives the breadth-first order, and the set stops
		// revisits, so an interface reached on two routes is listed once and the loop ends.
		Set<ClassInformation> found = new LinkedHashSet<>();
		Deque<ClassInformation> todo = new ArrayDeque<>();
		todo.add(classInfo);
		while (!todo.isEmpty())
		{
			ClassInformation current = todo.poll();
			addAll(found, todo, current.getSuperClass());
			addAll(found, todo, current.getDirectlyImplementedInterfaces());
			addAll(found, todo, current.getDirectlyExtendedInterfaces());
		}
		// The class itself gets into found only if its hierarchy leads back to it; removing it
		// keeps it out of the result.
		found.remove(classInfo);
		return found.toArray(new ClassInformation[0]);
	}

	/**
	 * Returns true if the given class implements the interface with the given name
	 * through its super classes or super interfaces.
	 */
	public boolean implementsInterface(ClassInformation classInfo, String interfaceName)
	{
		for (ClassInformation each : findWholeHierarchy(classInfo))
		{
			// The isInterface check keeps a super class that has the wanted name from matching.
			if (each.isInterface() && interfaceName.equals(each.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	protected void addAll(Set<ClassInformation> found, Deque<ClassInformation> todo, ClassInformation... infos)
	{
		if (infos == null)
		{
			return;
		}
		for (ClassInformation each : infos)
		{
			// found.add returns false for a class already seen, so each class is queued at most
			// once; null entries, such as a missing super class, are skipped.
			if (each != null && found.add(each))
			{
				todo.add(each);
			}
		}
	}
}
