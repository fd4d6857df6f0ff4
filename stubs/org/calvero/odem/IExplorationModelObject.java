// Stands in for the unavailable framework library (model exploration interfaces).
package org.calvero.odem;

/**
 * An object of an explorable model.
 */
public interface IExplorationModelObject
{
	/**
	 * Returns the context (the owning model) of this object.
	 */
	public Object getContext();
}
