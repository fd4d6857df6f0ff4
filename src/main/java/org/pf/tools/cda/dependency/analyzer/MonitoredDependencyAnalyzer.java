/*
 * Base of analyses that walk the complete classes below one model element and report progress per
 * class. A subclass implements doAnalyze, calls classAnalyzed after each class and stops when it
 * returns false. analyze then checks the cancel flag once more, so a cancel that doAnalyze did not
 * notice still makes the run count as canceled. Without a progress monitor nothing is counted and
 * the analysis can't be canceled.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * An analysis of the classes below an element that reports each analyzed class
 * to a progress dialog and stops when that is canceled.
 */
public abstract class MonitoredDependencyAnalyzer
{
	private final IAnalyzableElement analyzedElement;
	/**
	 * Null until setProgressMonitor is called; every progress call checks for null, so the monitor
	 * must be set before analyze for counting and cancel to work.
	 */
	private ProgressCounterDialog progressMonitor = null;

	protected MonitoredDependencyAnalyzer(IAnalyzableElement analyzedElement)
	{
		this.analyzedElement = analyzedElement;
	}

	/**
	 * Returns the element this analyzer works on.
	 */
	public IAnalyzableElement getAnalyzedElement()
	{
		return analyzedElement;
	}

	/**
	 * Returns the number of classes that will be analyzed.
	 */
	public int getNumberOfElementsToAnalyze()
	{
		// Builds the class array anew on every call: a single class gives 1, and an element of an
		// unknown type gives 0.
		return classesBelow(analyzedElement).length;
	}

	/**
	 * Sets the dialog that shows the progress and offers cancel.
	 */
	public void setProgressMonitor(ProgressCounterDialog monitor)
	{
		progressMonitor = monitor;
	}

	/**
	 * Returns the progress dialog or null.
	 */
	public ProgressCounterDialog getProgressMonitor()
	{
		return progressMonitor;
	}

	/**
	 * Runs the analysis. Returns false if it was canceled, true if it completed.
	 */
	public boolean analyze()
	{
		// doAnalyze runs first; the cancel check afterwards turns a run that finished just as the
		// user canceled into a cancel.
		return doAnalyze() && !isCanceled();
	}

	/**
	 * Performs the analysis; returns false if it stopped because of a cancel.
	 */
	protected abstract boolean doAnalyze();

	protected boolean isCanceled()
	{
		return progressMonitor != null && progressMonitor.isCanceled();
	}

	/**
	 * Counts one analyzed class and returns false if the analysis shall stop.
	 */
	protected boolean classAnalyzed()
	{
		if (progressMonitor != null)
		{
			// Counts before checking cancel, so the class after which the analysis stops is still
			// counted.
			progressMonitor.increment();
		}
		return !isCanceled();
	}

	/**
	 * Returns the complete classes of the given element (the class itself for a class).
	 */
	protected static ClassInformation[] classesBelow(IAnalyzableElement element)
	{
		// The checks run in this order; an element of none of these types gives an empty array, so
		// there is nothing to analyze.
		if (element instanceof ClassInformation)
		{
			return new ClassInformation[] { (ClassInformation)element };
		}
		if (element instanceof ClassPackage)
		{
			return ((ClassPackage)element).getClassInfos();
		}
		if (element instanceof GenericClassContainer)
		{
			return ((GenericClassContainer)element).getAllContainedClasses();
		}
		if (element instanceof Workset)
		{
			return ((Workset)element).getAllContainedClasses();
		}
		return new ClassInformation[0];
	}
}
