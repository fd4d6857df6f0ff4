/*
 * Drives the workset's classpath table: workOnDefinitions must run first, binding the workset and
 * wrapping its classpath parts in a table model. New and Edit open a modal
 * ClasspathInputDialogController that shares one lazily created file chooser. The named accept
 * callback copies valid dialog data back into definitions, notifies the parent with a
 * model-changed event and refreshes the table. After each dialog the chooser's directory goes into
 * an application-wide cache, so the next chooser created starts there.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;
import java.util.List;

import org.pf.mvc.control.EditDialogController;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * Controller, that supports the handling of file or directory paths.
 */
public class ClasspathEditorController extends OneColumnTableEditorController {
	
	private static final String MODAL_DIALOG = "classpath.editor.dialog";

	private static final String GLOBAL_DIR_CACHE_KEY = MODAL_DIALOG + ".DirName";

	private FileChooserDialogController fileDialogController = null;

	private Workset workset = null;

	protected FileChooserDialogController getFileDialogController() {
		return fileDialogController;
	}

	protected void setFileDialogController(FileChooserDialogController fileDialogController) {
		this.fileDialogController = fileDialogController;
	}

	protected Workset getWorkset() {
		return workset;
	}

	protected void setWorkset(Workset workset) {
		this.workset = workset;
	}

	public ClasspathEditorController(String name) {
		super(name);
	}

	public void workOnDefinitions(Workset workset) {
		setWorkset(workset);
		setTableModel(new ClasspathDefinitionTableModel(workset.getClasspathParts()));
	}

	@Override
	protected void executeActionDelete() {
		List<ClasspathPartDefinition> selectedDefs = getSelectedObjects();
		// Each selected row is removed silently, and a single change event and refresh follow
		// after the loop instead of one per row.
		for (ClasspathPartDefinition def : selectedDefs) {
			getDefinitionTableModel().removeDefinitionSilent(def);
		}
		notifyParent("event:model.changed");
		// refresh view
		getTableModel().fireTableModelChanged();
	}

	@Override
	protected void executeActionEdit() {
		ClasspathPartDefinition selectedDef = (ClasspathPartDefinition) getSelectedObject();
		ClasspathDefinitionData data = new ClasspathDefinitionData();
		// The dialog edits a fresh copy of the selected definition; the definition itself is only
		// changed in acceptEditClasspathDefinition.
		updateFrom(data, selectedDef);
		ClasspathInputDialogController ctrl = new ClasspathInputDialogController(MODAL_DIALOG, data);
		// enable choosing only one file from the file chooser
		fileDialogController().setMultiSelectionEnabled(false);
		// Points the chooser at the folder of the edited entry, taking precedence over the cached
		// directory.
		initDirectoryFromDefinition(selectedDef.getDefinition());
		ctrl.setFileDialogController(fileDialogController());
		openModalDialog(ctrl, "acceptEditClasspathDefinition");
	}

	protected void acceptEditClasspathDefinition(ClasspathDefinitionData data) {
		if (data.isValid()) {
			// Writes back into whichever row is selected when the dialog is accepted; isValid has
			// already trimmed the text.
			updateFrom((ClasspathPartDefinition) getSelectedObject(), data);
			notifyParent("event:model.changed");
			getTableModel().fireTableModelChanged();
		}
	}

	@Override
	protected void executeActionNew() {
		ClasspathInputDialogController ctrl = new ClasspathInputDialogController(MODAL_DIALOG, null);
		// enable choosing multiple files from the file chooser
		fileDialogController().setMultiSelectionEnabled(true);
		ctrl.setFileDialogController(fileDialogController());
		openModalDialog(ctrl, "acceptNewClasspathDefinition");
	}

	protected void openModalDialog(EditDialogController ctrl, String acceptMethodName) {
		launchModalDialog(ctrl, acceptMethodName);
		// Stores the chooser's current directory in the global cache after the dialog has been
		// launched.
		cacheCurrentDirName();
	}

	/**
	 * Callback method, that is called from the input dialog controller.
	 * 
	 * @param data the input provided through the input dialog
	 */
	protected void acceptNewClasspathDefinition(ClasspathDefinitionData data) {
		if (data.isValid()) {
			// Each separator-delimited piece becomes its own definition with the same type; for
			// example "a.jar;b.jar" with separator ";" adds two rows.
			String[] classpathParts = data.getParts();
			if (classpathParts.length > 0) {
				for (int i = 0; i < classpathParts.length; i++) {
					ClasspathPartDefinition def = new ClasspathPartDefinition(classpathParts[i], data.getType());
					getDefinitionTableModel().addDefinition(def);
				}
				notifyParent("event:model.changed");
				getTableModel().fireTableModelChanged();
			}
		}
	}

	@Override
	protected TableEditorViewBuilder builder() {
		return new ClasspathEditorViewBuilder(this);
	}

	protected FileChooserDialogController fileDialogController() {
		// Created on first use and then reused by every dialog this controller opens.
		if (getFileDialogController() == null) {
			initFileDialogController();
		}
		return getFileDialogController();
	}

	protected void initFileDialogController() {
		FileChooserDialogController ctrl = new FileChooserDialogController(getParentFrame());
		ctrl.setMultiSelectionEnabled(true);
		String dirName = getDirNameFromCache();
		if (dirName != null) {
			ctrl.setDirectory(dirName);
		}
		setFileDialogController(ctrl);
	}

	protected void initDirectoryFromDefinition(String definition) {
		if (str().isNullOrBlank(definition)) {
			return;
		}
		String evaluatedPath = null;
		try {
			// Resolves workset variables in the entry before checking the file system; if
			// replacement fails, the chooser directory is left unchanged.
			evaluatedPath = getWorkset().getVariablePool().replace(definition);
		} catch (TextReplacementException e) {
			return;
		}
		File f = new File(evaluatedPath);
		// A file or wildcard entry falls back to its parent, e.g. "/lib/a.jar" gives "/lib"; if
		// the parent is not an existing directory either, nothing is set.
		if (! f.exists() || ! f.isDirectory()) {
			f = f.getParentFile();
		}
		if (f != null && f.exists() && f.isDirectory()) {
			fileDialogController().setDirectory(f.getAbsolutePath());
		}
	}

	protected String getDirNameFromCache() {
		return (String) getAppContext().getGlobalObject(GLOBAL_DIR_CACHE_KEY);
	}

	protected void putDirNameToCache(String dirName) {
		getAppContext().setGlobalObject(GLOBAL_DIR_CACHE_KEY, dirName);
	}

	protected void cacheCurrentDirName() {
		putDirNameToCache(fileDialogController().getDirectory());
	}

	protected void updateFrom(ClasspathPartDefinition def, ClasspathDefinitionData data) {
		def.setDefinition(data.getPart());
		def.setType(data.getType());
	}

	protected void updateFrom(ClasspathDefinitionData data, ClasspathPartDefinition def) {
		data.setPart(def.getDefinition());
		data.setType(def.getType());
	}

}
