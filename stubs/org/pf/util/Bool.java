// Stands in for the unavailable framework library.
package org.pf.util;

/**
 * A boolean parsed from text: "true", "yes", "on" and "1" (any case) are true, anything else is false.
 */
public class Bool
{
	private final boolean value;

	protected Bool(boolean value)
	{
		this.value = value;
	}

	/** Returns the boolean of the text. */
	public static Bool get(String text)
	{
		return new Bool(isTrue(text));
	}

	/** Returns true if the text means true. */
	public static boolean isTrue(String text)
	{
		if (text == null)
		{
			return false;
		}
		String value = text.trim().toLowerCase();
		return value.equals("true") || value.equals("yes") || value.equals("on") || value.equals("1");
	}

	/** Returns the value. */
	public boolean isTrue()
	{
		return value;
	}
}
