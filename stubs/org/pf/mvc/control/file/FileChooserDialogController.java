// Stands in for the unavailable framework library.
package org.pf.mvc.control.file;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file dialog controller around one reused JFileChooser, so directory, mode and filters persist.
 */
public class FileChooserDialogController implements FileDialogController
{
	private final Component owner;
	private final JFileChooser chooser = new JFileChooser();
	private String openTitle;
	private String saveTitle;
	private String directory;

	/** Creates the controller for dialogs owned by the given frame (may be null). */
	public FileChooserDialogController(Component owner)
	{
		this.owner = owner;
	}

	@Override
	public void setSearchPattern(String pattern)
	{
		setFileFilter(new SimpleFileFilter(pattern, pattern));
	}

	@Override
	public void setProposedFileName(String fileName)
	{
		chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
	}

	@Override
	public boolean selectForSave()
	{
		return select(saveTitle, JFileChooser.SAVE_DIALOG);
	}

	@Override
	public boolean selectForLoad()
	{
		return select(openTitle, JFileChooser.OPEN_DIALOG);
	}

	protected boolean select(String title, int type)
	{
		chooser.setDialogTitle(title);
		chooser.setDialogType(type);
		boolean approved = chooser.showDialog(owner, null) == JFileChooser.APPROVE_OPTION;
		directory = chooser.getCurrentDirectory().getAbsolutePath();
		return approved;
	}

	@Override
	public String getFullFileName()
	{
		File file = chooser.getSelectedFile();
		return file == null ? null : file.getAbsolutePath();
	}

	/** Returns the absolute paths of the chosen files, or null if there is none. */
	public String[] getFullFileNames()
	{
		File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : new File[0];
		if (files.length == 0)
		{
			return getFullFileName() == null ? null : new String[] { getFullFileName() };
		}
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++)
		{
			names[i] = files[i].getAbsolutePath();
		}
		return names;
	}

	@Override
	public void clearFileSelection()
	{
		chooser.setSelectedFile(null);
		chooser.setSelectedFiles(null);
	}

	@Override
	public void setDialogTitles(String openTitle, String saveTitle)
	{
		this.openTitle = openTitle;
		this.saveTitle = saveTitle;
	}

	@Override
	public void setDirectory(String directory)
	{
		if (directory == null)
		{
			return;
		}
		File file = new File(directory);
		if (file.isDirectory())
		{
			chooser.setCurrentDirectory(file);
			this.directory = directory;
		}
		else
		{
			chooser.setCurrentDirectory(file.getAbsoluteFile().getParentFile());
			chooser.setSelectedFile(file.getAbsoluteFile());
			this.directory = file.getAbsoluteFile().getParent();
		}
	}

	@Override
	public String getDirectory()
	{
		return directory;
	}

	/** Allows choosing several files at once. */
	public void setMultiSelectionEnabled(boolean enabled)
	{
		chooser.setMultiSelectionEnabled(enabled);
	}

	/** Returns true if several files may be chosen. */
	public boolean isMultiSelectionEnabled()
	{
		return chooser.isMultiSelectionEnabled();
	}

	/** Removes all file filters but "all files". */
	public void resetFileFilters()
	{
		chooser.resetChoosableFileFilters();
	}

	/** Makes the filter the only one offered besides "all files", and selects it. */
	public void setFileFilter(FileFilter filter)
	{
		chooser.resetChoosableFileFilters();
		chooser.setFileFilter(filter);
		chooser.setFileHidingEnabled(!(filter instanceof SimpleFileFilter && ((SimpleFileFilter)filter).namesHiddenFiles()));
	}

	/** Allows choosing files only. */
	public void allowOnlyFileSelection()
	{
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	}

	/** Allows choosing directories only. */
	public void allowOnlyDirectorySelection()
	{
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}
}
