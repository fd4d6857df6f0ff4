// Stands in for the unavailable framework library.
package org.pf.text;

import java.util.regex.Pattern;

/**
 * A set of wildcard patterns ('*' any characters, '?' one character); a string matches if any pattern matches it.
 */
public class StringPatternCollection implements StringFilter
{
	private final Pattern[] patterns;

	/**
	 * Creates the collection from wildcard patterns.
	 */
	public StringPatternCollection(String[] wildcardPatterns)
	{
		patterns = new Pattern[wildcardPatterns.length];
		for (int i = 0; i < wildcardPatterns.length; i++)
		{
			StringBuilder regex = new StringBuilder();
			for (char ch : wildcardPatterns[i].toCharArray())
			{
				regex.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
			}
			patterns[i] = Pattern.compile(regex.toString(), Pattern.DOTALL);
		}
	}

	/**
	 * Returns true if any of the patterns matches the whole string.
	 */
	public boolean matches(String aString)
	{
		if (aString != null)
		{
			for (Pattern pattern : patterns)
			{
				if (pattern.matcher(aString).matches())
				{
					return true;
				}
			}
		}
		return false;
	}
}
