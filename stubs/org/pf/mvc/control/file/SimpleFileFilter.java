// Stands in for the unavailable framework library.
package org.pf.mvc.control.file;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files whose name matches a wildcard pattern ('*' and '?').
 */
public class SimpleFileFilter extends FileFilter
{
	private final String description;
	private final Pattern pattern;

	/** Creates a filter for the pattern, e.g. "*.jar" or ".classpath". */
	public SimpleFileFilter(String description, String pattern)
	{
		this.description = description;
		this.pattern = Pattern.compile(("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"), Pattern.CASE_INSENSITIVE);
	}

	@Override
	public boolean accept(File file)
	{
		return file.isDirectory() || pattern.matcher(file.getName()).matches();
	}

	/** Tells whether the pattern names hidden files (a leading dot), which the chooser must then show. */
	public boolean namesHiddenFiles()
	{
		return pattern.pattern().startsWith("\\Q.");
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
