// Stands in for the unavailable framework library.
package org.pf.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Locates a file that may lie inside an archive, e.g. "lib/a.jar/META-INF/MANIFEST.MF".
 */
public class FileLocator
{
	private final URL url;
	private final File file;
	private final String entryName;

	protected FileLocator(URL url, File file, String entryName)
	{
		this.url = url;
		this.file = file;
		this.entryName = entryName;
	}

	/**
	 * Creates a locator for the given URL; null gives a locator of nothing.
	 */
	public static FileLocator create(URL url)
	{
		if (url != null && "file".equals(url.getProtocol()))
		{
			try
			{
				return create(new File(url.toURI()).getPath());
			}
			catch (Exception e)
			{
				return create(url.getPath());
			}
		}
		return new FileLocator(url, null, null);
	}

	/**
	 * Creates a locator for a path; a part of the path that is an archive file
	 * makes the rest the name of an entry in that archive.
	 */
	public static FileLocator create(String path)
	{
		String standardPath = path.replace('\\', '/');
		int index = standardPath.length();
		while (index > 0)
		{
			File part = new File(standardPath.substring(0, index));
			if (part.isFile())
			{
				String rest = index < standardPath.length() ? standardPath.substring(index + 1) : null;
				return new FileLocator(null, part, rest);
			}
			index = standardPath.lastIndexOf('/', index - 1);
		}
		return new FileLocator(null, new File(standardPath), null);
	}

	/**
	 * Returns the absolute path, with the entry name appended for a file inside an archive.
	 */
	public String getAbsolutePath()
	{
		if (file == null)
		{
			return url == null ? null : url.toString();
		}
		return file.getAbsolutePath() + (entryName == null ? "" : "/" + entryName);
	}

	/**
	 * Opens the located file (or archive entry) for reading.
	 */
	public InputStream getInputStream() throws IOException
	{
		if (file == null)
		{
			if (url == null)
			{
				throw new IOException("No file located");
			}
			return url.openStream();
		}
		if (entryName == null)
		{
			return new FileInputStream(file);
		}
		ZipFile zip = new ZipFile(file);
		ZipEntry entry = zip.getEntry(entryName);
		if (entry == null)
		{
			zip.close();
			throw new IOException("No entry " + entryName + " in " + file);
		}
		return new FilterInputStream(zip.getInputStream(entry))
		{
			@Override
			public void close() throws IOException
			{
				super.close();
				zip.close();
			}
		};
	}
}
