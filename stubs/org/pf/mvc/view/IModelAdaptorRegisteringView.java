// Stands in for the unavailable framework library.
package org.pf.mvc.view;

import org.pf.mvc.model.adaptor.ModelAdaptor;

/**
 * A view that keeps the model adaptors connecting its components.
 */
public interface IModelAdaptorRegisteringView
{
	/** Keeps the adaptor with this view. */
	void addModelAdaptor(ModelAdaptor adaptor);
}
