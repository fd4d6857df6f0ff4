// Stands in for the unavailable framework library.
package org.pf.model;

/**
 * An observable model around a plain object whose attributes are accessed by name.
 */
public class ObservableModelWrapper extends ObservableModel
{
	private final Object model;

	/** Wraps the given object. */
	public ObservableModelWrapper(Object model)
	{
		super();
		this.model = model;
	}

	/** Returns the wrapped object. */
	public Object getModel()
	{
		return model;
	}

	/** Returns the named attribute of the wrapped object. */
	@Override
	public Object getAttributeValue(String attributeName) throws NoSuchFieldException
	{
		return readAttribute(getModel(), attributeName);
	}

	/** Sets the named attribute of the wrapped object and notifies the observers. */
	@Override
	public void setAttributeValue(String attributeName, Object value) throws NoSuchFieldException
	{
		writeAttribute(getModel(), attributeName, value);
		postAttributeChanged(attributeName, value);
	}

	/** Tells whether the wrapped object keeps its own change state. */
	protected boolean modelSupportsChangeState()
	{
		return true;
	}
}
