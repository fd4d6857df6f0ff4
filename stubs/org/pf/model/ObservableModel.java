// Stands in for the unavailable framework library.
package org.pf.model;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * An observable model whose attributes are read and written by name, through getter/setter or
 * field. Changes notify the observers with the attribute name as argument.
 */
public class ObservableModel extends Observable
{
	private final List<Observer> viewRelatedObservers = new ArrayList<>();

	/** Creates the model. */
	public ObservableModel()
	{
		super();
	}

	@Override
	public synchronized void addObserver(Observer observer)
	{
		super.addObserver(observer);
		if (observer instanceof IViewRelatedObserver && !viewRelatedObservers.contains(observer))
		{
			viewRelatedObservers.add(observer);
		}
	}

	@Override
	public synchronized void deleteObserver(Observer observer)
	{
		super.deleteObserver(observer);
		viewRelatedObservers.remove(observer);
	}

	/** Removes the observers that are IViewRelatedObservers and keeps the others. */
	public synchronized void deleteViewRelatedObservers()
	{
		for (Observer observer : new ArrayList<>(viewRelatedObservers))
		{
			deleteObserver(observer);
		}
	}

	/** Returns the value of the named attribute of this model. */
	public Object getAttributeValue(String attributeName) throws NoSuchFieldException
	{
		return readAttribute(this, attributeName);
	}

	/** Sets the named attribute of this model and notifies the observers. */
	public void setAttributeValue(String attributeName, Object value) throws NoSuchFieldException
	{
		writeAttribute(this, attributeName, value);
		postAttributeChanged(attributeName, value);
	}

	/** Notifies the observers with the attribute name. */
	protected void postAttributeChanged(String attributeName, Object value)
	{
		setChanged();
		notifyObservers(attributeName);
	}

	static Object readAttribute(Object target, String name) throws NoSuchFieldException
	{
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		Method getter = findMethod(target.getClass(), 0, "get" + cap, "is" + cap);
		if (getter != null)
		{
			return invoke(getter, target);
		}
		try
		{
			return findField(target.getClass(), name).get(target);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static void writeAttribute(Object target, String name, Object value) throws NoSuchFieldException
	{
		Method setter = findMethod(target.getClass(), 1, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
		if (setter != null)
		{
			invoke(setter, target, value);
			return;
		}
		try
		{
			findField(target.getClass(), name).set(target, value);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Method findMethod(Class type, int parameterCount, String... names)
	{
		for (Class c = type; c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.getParameterCount() == parameterCount && List.of(names).contains(m.getName()) && m.trySetAccessible())
				{
					return m;
				}
			}
		}
		return null;
	}

	private static Field findField(Class type, String name) throws NoSuchFieldException
	{
		for (Class c = type; c != null; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				if (f.getName().equals(name) && f.trySetAccessible())
				{
					return f;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static Object invoke(Method method, Object target, Object... args)
	{
		try
		{
			return method.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
