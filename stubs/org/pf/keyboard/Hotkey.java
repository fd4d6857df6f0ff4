// Stands in for the unavailable framework library.
package org.pf.keyboard;

import javax.swing.KeyStroke;

/**
 * A key combination such as "Shift+Ctrl+Alt+F12" or "Ctrl+N".
 */
public class Hotkey
{
	private final KeyStroke keyStroke;

	protected Hotkey(KeyStroke keyStroke)
	{
		this.keyStroke = keyStroke;
	}

	/**
	 * Parses modifiers (Shift, Ctrl, Alt, Meta, AltGr) and a key name joined with '+'.
	 */
	public static Hotkey fromString(String text)
	{
		StringBuilder spec = new StringBuilder();
		String[] parts = text.trim().split("\\s*\\+\\s*");
		for (int i = 0; i < parts.length; i++)
		{
			String part = parts[i].toLowerCase();
			if (i < parts.length - 1)
			{
				spec.append(part.equals("ctrl") || part.equals("control") ? "ctrl" : part.equals("altgr") ? "altGraph" : part).append(' ');
			}
			else
			{
				spec.append(part.equals("del") ? "DELETE" : part.equals("esc") ? "ESCAPE" : part.equals("ins") ? "INSERT" : part.toUpperCase());
			}
		}
		KeyStroke stroke = KeyStroke.getKeyStroke(spec.toString());
		if (stroke == null)
		{
			throw new IllegalArgumentException("Invalid hotkey: " + text);
		}
		return new Hotkey(stroke);
	}

	/** Returns the key stroke of this hotkey. */
	public KeyStroke getKeyStroke()
	{
		return keyStroke;
	}

	@Override
	public String toString()
	{
		return keyStroke.toString();
	}
}
