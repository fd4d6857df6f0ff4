/*
 * Collects dependency cycles one at a time through addCycle and keeps them in the order they were
 * added. getCycles copies the list into an array of arrays on each call, and getNumberOfCycles
 * counts the list.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import java.util.ArrayList;
import java.util.List;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * The class dependency cycles found below an element. Each cycle is a group of
 * classes that all reach each other through class dependencies.
 */
public class CircularDependenciesResult
{
	private final IAnalyzableElement analyzedElement;
	private final List<ClassInformation[]> cycles = new ArrayList<>();

	/**
	 * Creates an empty result on the given element.
	 */
	public CircularDependenciesResult(IAnalyzableElement analyzedElement)
	{
		this.analyzedElement = analyzedElement;
	}

	/**
	 * Returns the element that was analyzed.
	 */
	public IAnalyzableElement getAnalyzedElement()
	{
		return analyzedElement;
	}

	/**
	 * Adds a cycle: the classes that form it.
	 */
	public void addCycle(ClassInformation[] classes)
	{
		// The array is stored as given and not copied; nothing detects duplicates, so adding the
		// same cycle twice counts it twice.
		cycles.add(classes);
	}

	/**
	 * Returns the cycles, each as the classes (sorted by name) that form it.
	 */
	public ClassInformation[][] getCycles()
	{
		// Only the outer array is new; the inner arrays are the ones passed to addCycle.
		return cycles.toArray(new ClassInformation[0][]);
	}

	/**
	 * Returns the number of cycles found.
	 */
	public int getNumberOfCycles()
	{
		return cycles.size();
	}
}
