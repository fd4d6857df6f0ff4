package org.pf.tools.cda.model;

/**
 * An element that holds classes: workset, container or package.
 */
public interface IClassContainingElement
{
	/**
	 * @return The number of classes held by this element.
	 */
	int getNumberOfContainedClasses();

	/**
	 * @return The highest class-file version among the contained classes or null if there is none.
	 */
	ClassFileVersion getRequiredClassFileVersion();

	/**
	 * @return All classes held by this element.
	 */
	ClassInformation[] getAllContainedClasses();
}
