// Stands in for the unavailable framework library.
package org.pf.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * An ordered list of named texts; names may repeat.
 */
public class NamedTextList
{
	private final List<NamedText> elements = new ArrayList<>();

	/** Adds a named text built from name and text. */
	public void add(String name, String text)
	{
		add(new NamedText(name, text));
	}

	/** Adds the named text. */
	public void add(NamedText namedText)
	{
		elements.add(namedText);
	}

	/** Adds every property as a named text. */
	public void addFrom(Properties properties)
	{
		for (String name : properties.stringPropertyNames())
		{
			add(name, properties.getProperty(name));
		}
	}

	/** Returns the number of elements. */
	public int size()
	{
		return elements.size();
	}

	/** Returns the name at the index. */
	public String nameAt(int index)
	{
		return elements.get(index).name();
	}

	/** Returns the text at the index. */
	public String textAt(int index)
	{
		return elements.get(index).text();
	}

	/** Returns the named text at the index. */
	public NamedText namedTextAt(int index)
	{
		return elements.get(index);
	}

	/** Replaces the named text at the index. */
	public void setNamedTextAt(int index, NamedText namedText)
	{
		elements.set(index, namedText);
	}

	/** Returns all named texts in order. */
	public NamedText[] namedTextArray()
	{
		return elements.toArray(new NamedText[0]);
	}

	/** Removes the named text. */
	public void remove(NamedText namedText)
	{
		elements.remove(namedText);
	}

	/** Removes all the given named texts. */
	public void removeAll(Collection<?> namedTexts)
	{
		elements.removeAll(namedTexts);
	}
}
