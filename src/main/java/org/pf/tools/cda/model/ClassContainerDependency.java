/*
 * Restricts the class dependencies of a container-to-container dependency to those whose target
 * class lies in the target container.
 */
package org.pf.tools.cda.model;

/**
 * The dependency of one container on another, with the class dependencies behind it.
 */
public class ClassContainerDependency extends AnalyzableElementDependency<GenericClassContainer, GenericClassContainer>
{
	/**
	 * Creates the dependency of source on target.
	 */
	public ClassContainerDependency( GenericClassContainer source, GenericClassContainer target )
	{
		super( source, target );
	}

	protected boolean isWithinTarget( ClassInformation classInfo )
	{
		return getTarget().equals( classInfo.getContainer() );
	}
}
