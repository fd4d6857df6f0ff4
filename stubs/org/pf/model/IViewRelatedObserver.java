// Stands in for the unavailable framework library.
package org.pf.model;

import java.util.Observer;

/**
 * Marks observers that belong to a view; {@link ObservableModel#deleteViewRelatedObservers()}
 * removes them.
 */
public interface IViewRelatedObserver extends Observer
{
}
