/*
 * A search result whose initiating element and found elements are both packages.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.ClassPackage;

/**
 * A search result of packages.
 */
public class PackagesSearchResult extends ASearchResult<ClassPackage, ClassPackage>
{
	/**
	 * Creates the result of a search started on the given package.
	 */
	public PackagesSearchResult(ClassPackage initiator, ClassPackage[] found)
	{
		super(initiator, found);
	}
}
