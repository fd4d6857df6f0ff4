/*
 * A classes search result whose initiator is the interface and whose found classes are its
 * implementors; the graph and package flags keep their defaults.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.ClassInformation;

/**
 * The classes found to implement an interface.
 */
public class FindImplementorsOfResult extends ClassesSearchResult
{
	/**
	 * Creates the result of the implementors search on the given interface.
	 */
	public FindImplementorsOfResult(ClassInformation anInterface, ClassInformation[] implementors)
	{
		super(anInterface, implementors);
	}
}
