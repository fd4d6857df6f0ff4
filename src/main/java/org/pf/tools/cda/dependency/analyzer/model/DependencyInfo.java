/*
 * Groups the class dependencies of one analyzed element by the element each leads to. Referred
 * elements keep the order of their first addDependency call. Callers add dependencies one at a
 * time, then read the referred elements and, for each of them, the class dependencies behind it.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * The direct dependencies of an analyzed element: the elements (classes, packages
 * or containers) it refers to, each with the class dependencies behind it.
 */
public class DependencyInfo
{
	private final IAnalyzableElement analyzedElement;
	/**
	 * A LinkedHashMap keeps its keys in insertion order; keys are matched through equals and
	 * hashCode of the referred element.
	 */
	private final Map<IAnalyzableElement, List<ClassInformationDependency>> dependencies = new LinkedHashMap<>();

	/**
	 * Creates an empty info on the given element.
	 */
	public DependencyInfo(IAnalyzableElement analyzedElement)
	{
		this.analyzedElement = analyzedElement;
	}

	/**
	 * Returns the element whose dependencies these are.
	 */
	public IAnalyzableElement getAnalyzedElement()
	{
		return analyzedElement;
	}

	/**
	 * Records that the analyzed element refers to the given element through the given class dependency.
	 */
	public void addDependency(IAnalyzableElement referredElement, ClassInformationDependency classDependency)
	{
		// The first dependency to an element creates its list and later ones append, so two class
		// dependencies into the same package give one key with a list of two.
		dependencies.computeIfAbsent(referredElement, k -> new ArrayList<>()).add(classDependency);
	}

	/**
	 * Returns the elements the analyzed element refers to, in the order found.
	 */
	public IAnalyzableElement[] getReferredElements()
	{
		// A new array on every call, in the order the elements were first added.
		return dependencies.keySet().toArray(new IAnalyzableElement[0]);
	}

	/**
	 * Returns the class dependencies through which the analyzed element refers to the given element.
	 */
	public ClassInformationDependency[] getClassDependencies(IAnalyzableElement referredElement)
	{
		List<ClassInformationDependency> list = dependencies.get(referredElement);
		// An element that was never added gives an empty array, not null.
		return list == null ? new ClassInformationDependency[0] : list.toArray(new ClassInformationDependency[0]);
	}
}
