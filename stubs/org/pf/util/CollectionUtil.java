// Stands in for the unavailable framework library.
package org.pf.util;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Collection and array helpers.
 */
public class CollectionUtil
{
	private static final CollectionUtil SOLE_INSTANCE = new CollectionUtil();

	/** Returns the only instance. */
	public static CollectionUtil current()
	{
		return SOLE_INSTANCE;
	}

	/** Returns true if the array is null or empty. */
	public boolean isNullOrEmpty(Object[] array)
	{
		return array == null || array.length == 0;
	}

	/** Returns true if the collection is null or empty. */
	public boolean isNullOrEmpty(Collection<?> collection)
	{
		return collection == null || collection.isEmpty();
	}

	/**
	 * Returns the elements in an array whose component type is the given type.
	 */
	public Object[] toArray(Collection<?> collection, Class<?> elementType)
	{
		return collection.toArray((Object[])Array.newInstance(elementType, collection.size()));
	}

	/**
	 * Returns the elements in an array whose component type is the nearest common class of the elements.
	 */
	public Object[] toArray(Collection<?> collection)
	{
		Class<?> type = null;
		for (Object element : collection)
		{
			if (element != null)
			{
				if (type == null)
				{
					type = element.getClass();
				}
				while (!type.isInstance(element))
				{
					type = type.getSuperclass();
				}
			}
		}
		return toArray(collection, type == null ? Object.class : type);
	}
}
