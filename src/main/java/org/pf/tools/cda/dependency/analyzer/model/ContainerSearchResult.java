/*
 * A search result whose initiating element and found elements are both class containers, so only a
 * container can start it.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.GenericClassContainer;

/**
 * A search result of class containers.
 */
public class ContainerSearchResult extends ASearchResult<GenericClassContainer, GenericClassContainer>
{
	/**
	 * Creates the result of a search started on the given container.
	 */
	public ContainerSearchResult(GenericClassContainer initiator, GenericClassContainer[] found)
	{
		super(initiator, found);
	}
}
