/*
 * Serves user-interface texts by key from one UTF-8 properties resource, loaded on the first
 * request or on initialize, with optional MessageFormat argument substitution.
 */
package org.pf.tools.cda.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Provides the texts of the user interface, read from one properties resource.
 */
public class Module
{
	private static final String TEXTS_RESOURCE = "org/pf/tools/cda/ui/texts.properties";
	private static Properties texts = null;

	/**
	 * Loads the text resource (again).
	 */
	public static synchronized void initialize()
	{
		// texts is replaced only after loading has ended. A missing resource or a read error
		// leaves an empty or partial set, and getText then returns missing keys unchanged.
		Properties props = new Properties();
		try (InputStream stream = Module.class.getClassLoader().getResourceAsStream(TEXTS_RESOURCE))
		{
			if (stream != null)
			{
				// An explicit UTF-8 reader is used because Properties.load on a raw stream reads
				// ISO-8859-1.
				props.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		texts = props;
	}

	/**
	 * Returns the text for the given key or the key itself if there is none.
	 */
	public static String getText(String key)
	{
		if (texts == null)
		{
			initialize();
		}
		if (key == null)
		{
			return null;
		}
		// A missing key falls back to the key itself, so the raw key is what appears on screen.
		return texts.getProperty(key, key);
	}

	/**
	 * Returns the text for the given key with {0} replaced by the given argument.
	 */
	public static String getText(String key, String arg)
	{
		return getText(key, new Object[] { arg });
	}

	/**
	 * Returns the text for the given key with {0}, {1}... replaced by the given arguments.
	 */
	public static String getText(String key, Object[] args)
	{
		String text = getText(key);
		if (text == null || args == null || args.length == 0)
		{
			return text;
		}
		try
		{
			return MessageFormat.format(text, args);
		}
		catch (IllegalArgumentException ex)
		{
			// A text that is not a valid MessageFormat pattern is returned unformatted instead of
			// failing.
			return text;
		}
	}
}
