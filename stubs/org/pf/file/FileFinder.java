// Stands in for the unavailable framework library.
package org.pf.file;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds files in the working folder, the user's home folder and on the class path, in this order.
 */
public class FileFinder
{
	/**
	 * Returns the URL of the first file of that name found, or null.
	 */
	public static URL locateFile(String name)
	{
		File[] candidates = { new File(name), new File(System.getProperty("user.home"), name) };
		for (File file : candidates)
		{
			if (file.isFile())
			{
				try
				{
					return new URL("file", null, file.getAbsolutePath());
				}
				catch (MalformedURLException e)
				{
					// try the next place
				}
			}
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader == null ? null : loader.getResource(name);
		return url != null ? url : FileFinder.class.getClassLoader().getResource(name);
	}
}
