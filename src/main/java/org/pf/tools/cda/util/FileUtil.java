/*
 * Offers one shared instance, reached through instance(), that puts a class-path resource into a
 * directory as a file, once.
 */
package org.pf.tools.cda.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Helpers for files.
 */
public class FileUtil
{
	private static final FileUtil soleInstance = new FileUtil();

	/**
	 * @return The sole instance.
	 */
	public static FileUtil instance()
	{
		return soleInstance;
	}

	/**
	 * Copies the class-path resource of the given name into the directory (the current one if null), unless a
	 * file of that name is already there.
	 * 
	 * @return Whether the file is there now.
	 */
	public boolean copyFileIfNecessary( String targetDir, String fileName )
	{
		File target = new File( targetDir, fileName );
		// An existing file is never overwritten and counts as success.
		if ( target.exists() ) return true;
		// The leading "/" looks the resource up from the class-path root. A missing resource, or
		// an I/O failure during the copy, gives false.
		try ( InputStream in = getClass().getResourceAsStream( "/" + fileName ) )
		{
			if ( in == null ) return false;
			Files.copy( in, target.toPath() );
			return true;
		}
		catch ( IOException ex )
		{
			return false;
		}
	}
}
