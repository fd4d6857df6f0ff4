// Stands in for the unavailable framework library.
package org.pf.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Loads properties files.
 */
public class PropertyFileLoader
{
	/**
	 * Loads the properties file of that name, found as {@link FileFinder} finds it, or returns null.
	 */
	public static Properties loadProperties(String name)
	{
		return loadProperties(FileFinder.locateFile(name), null);
	}

	/**
	 * Loads the properties from a file or returns null if it cannot be read.
	 */
	public static Properties loadProperties(File file)
	{
		try (InputStream stream = new FileInputStream(file))
		{
			return load(stream, null);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Loads the properties from a URL with the given defaults (may be null); null if it cannot be read.
	 */
	public static Properties loadProperties(URL url, Properties defaults)
	{
		if (url == null)
		{
			return null;
		}
		try (InputStream stream = url.openStream())
		{
			return load(stream, defaults);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	protected static Properties load(InputStream stream, Properties defaults) throws IOException
	{
		Properties properties = new Properties(defaults);
		properties.load(stream);
		return properties;
	}
}
