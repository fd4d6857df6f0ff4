/*
 * Controls the modal dialog in which one classpath entry is entered or edited. A null data
 * argument means a new entry: a fresh ClasspathDefinitionData is created and edit mode is turned
 * off, which the view builder uses to choose its texts. The three browse actions open the file
 * chooser handed in by the caller, set for files or folders with a filter chosen by part type, and
 * write the chosen paths into the classpath text field. Accepting or cancelling drops the
 * view-related observers from the data.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;

import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.pf.application.ApplicationContext;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.control.file.SimpleFileFilter;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class ClasspathInputDialogController extends InputDialogController {

	protected static final String ACT_CP_CHOOSE_ARCHIVE = "classpath.editor.action.choose.archive";
	protected static final String ACT_CP_CHOOSE_DIR = "classpath.editor.action.choose.directory";
	protected static final String ACT_CP_CHOOSE_ECLIPSE_PROJECT = "classpath.editor.action.choose.eclipse.project";

	private static final String ALL_ODEM_FILES_PATTERN = "*.odem";
	private static final String ALL_JAR_FILES_PATTERN = "*.jar";

	private ClasspathInputDialogViewBuilder myViewBuilder = null;

	private ClasspathDefinitionData input = null;

	private FileChooserDialogController fileDialogController = null;

	/**
	 * Defaults to true; only initInput switches it off, when the dialog starts without data.
	 */
	private boolean isEditMode = true;

	protected ClasspathDefinitionData getInput() {
		return input;
	}

	protected void setInput(ClasspathDefinitionData input) {
		this.input = input;
	}

	protected FileChooserDialogController getFileDialogController() {
		return fileDialogController;
	}

	protected void setFileDialogController(FileChooserDialogController fileDialogController) {
		this.fileDialogController = fileDialogController;
	}

	protected boolean isEditMode() {
		return isEditMode;
	}

	protected void setIsEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	public ClasspathInputDialogController(String name, ClasspathDefinitionData data) {
		super(name);
		initInput(data);
	}

	public Object getDataModel() {
		return getInput();
	}

	@Override
	protected void initView() {
		super.initView();
		FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
	}

	/**
	 * Drops the view-related observers before closing; preCancel does the same, so both ways out
	 * leave the data without widget observers.
	 */
	protected boolean preAccept() {
		disconnectFromUI();
		return true;
	}

	protected boolean preCancel() {
		disconnectFromUI();
		return true;
	}

	@Override
	protected void registerActions() {
		super.registerActions();
		// File
		registerAction(ACT_CP_CHOOSE_ARCHIVE, "chooseFile");
		registerAction(ACT_CP_CHOOSE_DIR, "chooseFolder");
		registerAction(ACT_CP_CHOOSE_ECLIPSE_PROJECT, "chooseEclipseClasspathFile");
	}

	protected EditDialogViewBuilder getViewBuilder() {
		if (myViewBuilder == null) {
			myViewBuilder = new ClasspathInputDialogViewBuilder(this);
		}
		return myViewBuilder;
	}

	protected void chooseFile() {
		SimpleFileFilter fileFilter = null;
		// BINARIES and any other type both get the jar filter.
		switch (getInput().getType()) {
		case ODEM_XML:
			fileFilter = new SimpleFileFilter(getText("text.label.OdemXmlFiles"), ALL_ODEM_FILES_PATTERN);
			break;
		case BINARIES:
		default:
			fileFilter = new SimpleFileFilter(getText("text.label.JavaArchives"), ALL_JAR_FILES_PATTERN);
		}
		chooseFilesOrFolders(true, fileFilter);
	}

	protected void chooseEclipseClasspathFile() {
		chooseFilesOrFolders(true, new SimpleFileFilter(getText("text.label.EclipseProjectClasspath"), ".classpath"));
	}

	protected void chooseFolder() {
		chooseFilesOrFolders(false, null);
		// if the user has selected an existing folder and the current
		// definition type is 'ODEM xml', then complete the folder path with the
		// file wildcard
		if (getInput().getType() == ClasspathPartDefinitionType.ODEM_XML) {
			String typedClasspath = getTextFieldValue(ClasspathDefinitionData.ATTR_NAME_CLASSPATH);
			if (new File(typedClasspath).isDirectory()) {
				setTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH, typedClasspath + "/" + ALL_ODEM_FILES_PATTERN);
			}
		}
	}

	protected void chooseFilesOrFolders(boolean chooseFiles, FileFilter fileFilter) {
		// Requires that a chooser was set with setFileDialogController before any browse action
		// runs.
		FileChooserDialogController ctrl = getFileDialogController();
		if (fileFilter == null) {
			ctrl.resetFileFilters();
		} else {
			ctrl.setFileFilter(fileFilter);
		}
		if (chooseFiles) {
			ctrl.allowOnlyFileSelection();
		} else {
			ctrl.allowOnlyDirectorySelection();
		}
		// Clears any earlier selection so an old choice is not returned when the chooser opens
		// again.
		ctrl.clearFileSelection();
		if (ctrl.selectForLoad()) {
			// Several chosen paths are joined with the data's separator, e.g. two jars with ";"
			// give "a.jar;b.jar", which getParts later splits again; a null list leaves the field
			// as it was.
			if (ctrl.isMultiSelectionEnabled()) {
				String[] fileNames = ctrl.getFullFileNames();
				if (fileNames != null) {
					setTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH, str().asString(fileNames, getInput().getSeparator()));
				}
			} else {
				// Single-selection mode, which the editor uses when editing, writes just the one
				// chosen path.
				setTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH, ctrl.getFullFileName());
			}
		}
	}

	/**
	 * Returns null when the dialog holds no text field with that id.
	 */
	protected String getTextFieldValue(String textFieldId) {
		JTextField field = getTextField(textFieldId);
		if (field != null) {
			return field.getText();
		} else {
			return null;
		}
	}

	protected void setTextField(String fieldName, String fieldValue) {
		JTextField field = getTextField(fieldName);
		if (field != null) {
			field.setText(fieldValue);
		}
	}

	protected JTextField getTextField(String textFieldId) {
		// Searches the dialog's component tree for a JTextField with the given id, which for the
		// classpath field is the attribute name constant.
		return (JTextField) SwingUtil.current().findComponent(getDialog(), JTextField.class, textFieldId);
	}

	protected void disconnectFromUI() {
		getInput().deleteViewRelatedObservers();
	}

	protected void initInput(ClasspathDefinitionData data) {
		ClasspathDefinitionData init = data;
		if (init == null) {
			init = new ClasspathDefinitionData();
			setIsEditMode(false);
		}
		setInput(init);
	}

	protected String getText(String textId) {
		return Module.getText(textId);
	}

	protected ApplicationContext appContext() {
		return ApplicationContext.current();
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

}
