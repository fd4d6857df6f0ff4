// Stands in for the unavailable framework library.
package org.pf.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers.
 */
public class StringUtil
{
	private static final StringUtil SOLE_INSTANCE = new StringUtil();

	/** Returns the only instance. */
	public static StringUtil current()
	{
		return SOLE_INSTANCE;
	}

	/** Returns true if the string is null or holds only whitespace. */
	public boolean isNullOrBlank(String aString)
	{
		return aString == null || aString.trim().isEmpty();
	}

	/**
	 * Replaces every character of oldChars found in the text by the character at the same position in newChars.
	 */
	public String replaceEach(String text, String oldChars, String newChars)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder buffer = new StringBuilder(text.length());
		for (char ch : text.toCharArray())
		{
			int index = oldChars.indexOf(ch);
			buffer.append(index >= 0 && index < newChars.length() ? newChars.charAt(index) : ch);
		}
		return buffer.toString();
	}

	/** Returns the elements of the collection as strings. */
	public String[] asStrings(Collection<?> collection)
	{
		String[] result = new String[collection.size()];
		int i = 0;
		for (Object element : collection)
		{
			result[i++] = element == null ? null : element.toString();
		}
		return result;
	}

	/**
	 * Splits the text at each of the separator characters; empty parts are dropped.
	 */
	public String[] parts(String text, String separators)
	{
		List<String> result = new ArrayList<>();
		if (text != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(text, separators);
			while (tokenizer.hasMoreTokens())
			{
				result.add(tokenizer.nextToken());
			}
		}
		return result.toArray(new String[0]);
	}

	/** Joins the parts with the separator between them. */
	public String asString(String[] parts, String separator)
	{
		return parts == null ? "" : String.join(separator, parts);
	}

	/** Returns true if the array contains a string equal to the given one. */
	public boolean contains(String[] strings, String aString)
	{
		if (strings != null)
		{
			for (String element : strings)
			{
				if (element == null ? aString == null : element.equals(aString))
				{
					return true;
				}
			}
		}
		return false;
	}
}
