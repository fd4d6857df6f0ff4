// Stands in for the unavailable framework library.
package org.pf.mvc.control.file;

/**
 * Lets the user choose a file to load or save.
 */
public interface FileDialogController
{
	/** Offers only files matching the wildcard pattern, e.g. "*.ws". */
	void setSearchPattern(String pattern);

	/** Proposes a file name for saving. */
	void setProposedFileName(String fileName);

	/** Shows a save dialog; true if the user approved. */
	boolean selectForSave();

	/** Shows an open dialog; true if the user approved. */
	boolean selectForLoad();

	/** Returns the absolute path of the chosen file, or null. */
	String getFullFileName();

	/** Forgets the chosen file(s). */
	void clearFileSelection();

	/** Sets the titles of the open and of the save dialog. */
	void setDialogTitles(String openTitle, String saveTitle);

	/** Sets the directory to start in; a file name selects that file in its directory. */
	void setDirectory(String directory);

	/** Returns the directory the user last browsed to (or the one set). */
	String getDirectory();
}
