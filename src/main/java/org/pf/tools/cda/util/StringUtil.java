/*
 * Offers one shared instance, reached through instance(), that sets or appends file name
 * extensions.
 */
package org.pf.tools.cda.util;

/**
 * Helpers for strings.
 */
public class StringUtil
{
	private static final StringUtil soleInstance = new StringUtil();

	/**
	 * @return The sole instance.
	 */
	public static StringUtil instance()
	{
		return soleInstance;
	}

	/**
	 * @return The file name with the given extension (with or without leading dot): an existing extension is
	 *         replaced if replaceExisting is true, else the extension is appended. Null or empty names are returned
	 *         unchanged.
	 */
	public String setFileNameExtension( String fileName, String extension, boolean replaceExisting )
	{
		if ( fileName == null || fileName.isEmpty() ) return fileName;
		String ext = extension.startsWith( "." ) ? extension : "." + extension;
		int dot = fileName.lastIndexOf( '.' );
		int separator = Math.max( fileName.lastIndexOf( '/' ), fileName.lastIndexOf( '\\' ) );
		// An extension counts only if its dot comes after the last path separator and is not the
		// name's first character. So "report.txt" becomes "report.html", while "dir.v2/report" and
		// ".profile" have "." plus the extension appended.
		if ( replaceExisting && dot > separator + 1 ) return fileName.substring( 0, dot ) + ext;
		// Without replacing, "a.txt" with "txt" stays "a.txt", and "a.log" becomes "a.log.txt".
		return fileName.endsWith( ext ) ? fileName : fileName + ext;
	}
}
