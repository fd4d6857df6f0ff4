/*
 * A search result whose found elements are classes, with two display flags. By default the classes
 * may be shown in a graph and are shown with their packages; callers change this through the
 * setters.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * A search result of classes.
 */
public class ClassesSearchResult extends ASearchResult<AModelObject, ClassInformation>
{
	/**
	 * True unless a caller turns it off with setSupportsGraphView(false).
	 */
	private boolean supportsGraphView = true;
	/**
	 * False by default, so the classes are shown with their packages unless
	 * setIgnorePackages(true) is called.
	 */
	private boolean ignorePackages = false;

	/**
	 * Creates the result of a search started on the given element.
	 */
	public ClassesSearchResult(IAnalyzableElement initiator, ClassInformation[] found)
	{
		super(initiator, found);
	}

	/**
	 * Returns whether the found classes may be shown in a graph.
	 */
	public boolean supportsGraphView()
	{
		return supportsGraphView;
	}

	/**
	 * Sets whether the found classes may be shown in a graph.
	 */
	public void setSupportsGraphView(boolean supportsGraphView)
	{
		this.supportsGraphView = supportsGraphView;
	}

	/**
	 * Returns whether the classes are shown without their packages.
	 */
	public boolean ignorePackages()
	{
		return ignorePackages;
	}

	/**
	 * Sets whether the classes are shown without their packages.
	 */
	public void setIgnorePackages(boolean ignorePackages)
	{
		this.ignorePackages = ignorePackages;
	}
}
