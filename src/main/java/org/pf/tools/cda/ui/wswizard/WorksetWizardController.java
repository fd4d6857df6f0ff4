/*
 * Runs the workset wizard dialog on a workset that is changed in place. Simple fields are bound
 * through an observable wrapper whose changes reach update. Four sub-editors work directly on the
 * workset's classpath definitions, variables and filter lists, and report their edits through
 * handleNotification. Both paths set the workset's dirty flag. The save action accepts like OK but
 * closes with ACT_SAVE instead.
 */
package org.pf.tools.cda.ui.wswizard;

import java.util.Observable;
import java.util.Observer;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.control.Controller;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.tools.cda.ui.wswizard.classpath.ClasspathEditorController;
import org.pf.tools.cda.ui.wswizard.filter.FilterTableEditorController;
import org.pf.tools.cda.ui.wswizard.variables.VariableTableEditorController;

/**
 * The modal workset wizard. It edits the given workset in place: name, classpath parts,
 * variables, view and ignore filters and flags. Every change marks the workset dirty.
 * It closes with accept, save or cancel, which {@link #getClosingActionId()} reports.
 */
public class WorksetWizardController extends InputDialogController implements Observer
{
	/** Id of the action that closes the wizard and asks to save the workset. */
	public static final String ACT_SAVE = "actSave";

	private Workset workset;
	private ObservableModelWrapper worksetModel;
	private ClasspathEditorController classpathEditor;
	private VariableTableEditorController variablesEditor;
	private FilterTableEditorController viewFilterEditor;
	private FilterTableEditorController ignoreFilterEditor;

	/**
	 * Creates the wizard on the workset it edits in place.
	 */
	public WorksetWizardController(String id, Workset edited)
	{
		super(id);
		workset = edited;
		// getDataModel returns this wrapper, so the view builder binds the name and load-at-start
		// fields to it, and each change calls update on this controller.
		worksetModel = new ObservableModelWrapper(edited);
		worksetModel.addObserver(this);
		classpathEditor = new ClasspathEditorController("classpath.editor");
		classpathEditor.workOnDefinitions(edited);
		variablesEditor = new VariableTableEditorController("variables.editor");
		variablesEditor.workOnVariables(edited.getVariables());
		viewFilterEditor = new FilterTableEditorController("view.filter.editor", edited.getViewFilterList());
		ignoreFilterEditor = new FilterTableEditorController("ignore.filter.editor", edited.getIgnoreFilterList());
		// Registered as sub-controllers, so that their notifications, such as the filter editor's
		// "event:model.changed", reach handleNotification.
		addSubController(classpathEditor);
		addSubController(variablesEditor);
		addSubController(viewFilterEditor);
		addSubController(ignoreFilterEditor);
	}

	@Override
	public Object getDataModel()
	{
		return worksetModel;
	}

	/**
	 * These protected getters are read by WorksetWizardViewBuilder, in the same package, to place
	 * each editor's view in its tab.
	 */
	protected ClasspathEditorController getClasspathEditor()
	{
		return classpathEditor;
	}

	protected VariableTableEditorController getVariablesEditor()
	{
		return variablesEditor;
	}

	protected FilterTableEditorController getViewFilterEditor()
	{
		return viewFilterEditor;
	}

	protected FilterTableEditorController getIgnoreFilterEditor()
	{
		return ignoreFilterEditor;
	}

	@Override
	protected EditDialogViewBuilder getViewBuilder()
	{
		return new WorksetWizardViewBuilder(this);
	}

	@Override
	protected void registerActions()
	{
		super.registerActions();
		// The second argument matches the name of saveWorkset; keep the two in step when renaming
		// either.
		registerAction(ACT_SAVE, "saveWorkset");
	}

	protected void saveWorkset()
	{
		// The dialog closes with ACT_SAVE only when preAccept returns true; otherwise this method
		// does nothing more.
		if (preAccept())
		{
			closeDialog(ACT_SAVE, true);
		}
	}

	/**
	 * The editors report their changes here.
	 */
	@Override
	protected void handleNotification(Controller source, String event)
	{
		// Every other event is ignored.
		if ("event:model.changed".equals(event))
		{
			workset.setDirty(true);
		}
	}

	/**
	 * A field bound to the workset has changed.
	 */
	@Override
	public void update(Observable model, Object attributeName)
	{
		// Any change of a bound attribute marks the workset dirty; the attribute name is not
		// checked.
		workset.setDirty(true);
	}
}
