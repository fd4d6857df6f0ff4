// Stands in for the unavailable framework library.
package org.pf.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers.
 */
public class FileUtil
{
	private static final FileUtil SOLE_INSTANCE = new FileUtil();

	/** Returns the only instance. */
	public static FileUtil current()
	{
		return SOLE_INSTANCE;
	}

	/**
	 * Reads the whole text of the located file (also of an entry inside an archive).
	 */
	public String readTextFrom(FileLocator locator) throws IOException
	{
		try (InputStream stream = locator.getInputStream())
		{
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Returns the file name with all separators turned into the platform's separator.
	 */
	public String standardize(String fileName)
	{
		return fileName == null ? null : fileName.replace('\\', '/').replace('/', File.separatorChar);
	}
}
