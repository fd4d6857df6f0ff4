package org.pf.tools.cda.model;

import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationModelObject;

/**
 * A model element whose dependencies can be analyzed: workset, container, package or class.
 */
public interface IAnalyzableElement extends IExplorationModelObject, IExplorableElement
{
	/**
	 * @return The name of the element (qualified for packages and classes, a path for containers).
	 */
	String getName();

	/**
	 * @return The workset the element belongs to (a workset returns itself).
	 */
	Workset getWorkset();

	/**
	 * @return Whether this element directly refers to the given element of the same kind.
	 */
	boolean refersTo( IAnalyzableElement element );
}
