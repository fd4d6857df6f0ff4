// Stands in for the unavailable framework library (model exploration interfaces).
package org.calvero.odem;

/**
 * Marks an element of a model that can be explored or exported.
 */
public interface IExplorableElement
{
}
