/*
 * For every class below the analyzed element, maps each class dependency to the element it points
 * at on the analyzed element's level and records it in a DependencyInfo; dependencies that stay
 * inside the element are dropped. The result is only set once all classes are processed.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Determines the direct dependencies of a class, package, container or workset:
 * the classes, packages or containers it refers to, with the class dependencies behind each.
 * For a workset these are the dependencies between its containers.
 */
public class DependencyAnalyzer extends MonitoredDependencyAnalyzer
{
	private DependencyInfo result = null;

	/**
	 * Creates an analyzer of the given element.
	 */
	public DependencyAnalyzer(IAnalyzableElement element)
	{
		super(element);
	}

	/**
	 * Returns the dependencies found, or null if the analysis did not complete.
	 */
	public DependencyInfo getResult()
	{
		return result;
	}

	@Override
	protected boolean doAnalyze()
	{
		IAnalyzableElement element = getAnalyzedElement();
		DependencyInfo info = new DependencyInfo(element);
		for (ClassInformation classInfo : classesBelow(element))
		{
			for (ClassInformationDependency dependency : classInfo.getClassDependencies())
			{
				IAnalyzableElement referred = referredElement(element, classInfo, dependency.getTarget());
				if (referred != null)
				{
					info.addDependency(referred, dependency);
				}
			}
			// Cancellation is checked after each class; a false return leaves the result unset.
			if (!classAnalyzed())
			{
				return false;
			}
		}
		result = info;
		return true;
	}

	/**
	 * Returns the element on the level of the analyzed element that the target class
	 * belongs to, or null if the dependency stays inside the analyzed element.
	 */
	protected IAnalyzableElement referredElement(IAnalyzableElement element, ClassInformation source, ClassInformation target)
	{
		if (element instanceof ClassInformation)
		{
			// For a class, every target is reported as is, including a reference to itself.
			return target;
		}
		if (element instanceof ClassPackage)
		{
			ClassPackage aPackage = target.getClassPackage();
			// Packages are compared by name; a target without a package is dropped.
			return aPackage == null || aPackage.getName().equals(element.getName()) ? null : aPackage;
		}
		IAnalyzableElement container = target.getContainer();
		// Containers and worksets both use the target's container and drop it when it is the
		// source class's own: a class in a.jar referring to a class in b.jar is recorded under
		// b.jar.
		return container == null || container.equals(source.getContainer()) ? null : container;
	}
}
