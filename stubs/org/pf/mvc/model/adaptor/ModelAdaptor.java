// Stands in for the unavailable framework library.
package org.pf.mvc.model.adaptor;

import java.util.Observable;

import org.pf.model.IViewRelatedObserver;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;

/**
 * Keeps a Swing component and a model attribute (or a value holder's value) equal both ways.
 * It observes the model as a view-related observer.
 */
public abstract class ModelAdaptor implements IViewRelatedObserver
{
	private final ObservableModel model;
	private final String attributeName;
	private boolean updating = false;

	/**
	 * Adapts the named attribute of the model; a null name means the value of a value holder.
	 */
	protected ModelAdaptor(ObservableModel model, String attributeName)
	{
		this.model = model;
		this.attributeName = attributeName;
	}

	/** Observes the model and shows its current value; subclasses call it at the end of their constructor. */
	protected void connect()
	{
		model.addObserver(this);
		update(model, attributeName);
	}

	protected Object getModelValue()
	{
		try
		{
			return attributeName == null ? ((AbstractValueHolder) model).getValue() : model.getAttributeValue(attributeName);
		}
		catch (NoSuchFieldException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	/** Writes a value entered in the component to the model. */
	protected void setModelValue(Object value)
	{
		if (updating)
		{
			return;
		}
		updating = true;
		try
		{
			if (attributeName == null)
			{
				((AbstractValueHolder) model).setValue(value);
			}
			else
			{
				model.setAttributeValue(attributeName, value);
			}
		}
		catch (NoSuchFieldException e)
		{
			throw new IllegalArgumentException(e);
		}
		finally
		{
			updating = false;
		}
	}

	/** Shows a changed model value in the component. */
	@Override
	public void update(Observable observable, Object arg)
	{
		if (!updating && (attributeName == null || attributeName.equals(arg)))
		{
			updating = true;
			try
			{
				updateView(getModelValue());
			}
			finally
			{
				updating = false;
			}
		}
	}

	protected abstract void updateView(Object value);
}
