// Stands in for the unavailable framework library.
package org.pf.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of name/value pairs; names may repeat.
 */
public class NamedValueList
{
	private final List<String> names = new ArrayList<>();
	private final List<Object> values = new ArrayList<>();

	/** Appends a pair. */
	public void add(String name, Object value)
	{
		names.add(name);
		values.add(value);
	}

	/** Returns the number of pairs. */
	public int size()
	{
		return names.size();
	}

	/** Returns the name at the index. */
	public String nameAt(int index)
	{
		return names.get(index);
	}

	/** Returns the value at the index. */
	public Object valueAt(int index)
	{
		return values.get(index);
	}
}
