/*
 * Holds what a search produced: the element it was started on, the elements found, and an id and
 * title that callers set after construction and that stay null until then. The workset is not
 * stored but read from the initiator on each call. Subclasses fix the type of the found elements
 * through F.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;

/**
 * The result of a search in a workset: the element it was started on and the
 * elements found, with an id and a title for the window that shows it.
 *
 * @param <I> the type of the initiating element
 * @param <F> the type of the found elements
 */
public abstract class ASearchResult<I extends AModelObject, F extends IAnalyzableElement>
{
	private final IAnalyzableElement searchInitiator;
	/**
	 * The array passed in is kept and returned as is, so a caller that changes it also changes the
	 * result.
	 */
	private final F[] foundObjects;
	private String id = null;
	private String title = null;

	protected ASearchResult(IAnalyzableElement searchInitiator, F[] foundObjects)
	{
		this.searchInitiator = searchInitiator;
		this.foundObjects = foundObjects;
	}

	/**
	 * Returns the element the search was started on.
	 */
	public IAnalyzableElement getSearchInitiator()
	{
		return searchInitiator;
	}

	/**
	 * Returns the elements found.
	 */
	public F[] getAllFoundObjects()
	{
		return foundObjects;
	}

	/**
	 * Returns the workset that was searched.
	 */
	public Workset getWorkset()
	{
		// Needs a non-null initiator, since the workset comes from it.
		return searchInitiator.getWorkset();
	}

	/**
	 * Returns the id that identifies the search (and its window).
	 */
	public String getId()
	{
		// Null unless setId has been called.
		return id;
	}

	/**
	 * Sets the id that identifies the search.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Returns the title of the result window.
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Sets the title of the result window.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
}
