// Stands in for the unavailable framework library.
package org.pf.util;

/**
 * A text with a name.
 */
public class NamedText
{
	private String name;
	private String text;

	/** Creates the named text. */
	public NamedText(String name, String text)
	{
		this.name = name;
		this.text = text;
	}

	/** Returns the name. */
	public String name()
	{
		return name;
	}

	/** Sets the name. */
	public void name(String newName)
	{
		name = newName;
	}

	/** Returns the text. */
	public String text()
	{
		return text;
	}

	/** Sets the text. */
	public void text(String newText)
	{
		text = newText;
	}

	/** Returns a copy of this named text. */
	public NamedText copy()
	{
		return new NamedText(name, text);
	}
}
