/*
 * Controller of the variable table editor. workOnVariables must be called first, because it
 * installs the VariableTableModel that every action reads through getTableModel. New and Edit open
 * a modal VariableEditDialogController, Delete removes the selected rows, and each applied change
 * sends "event:model.changed" to the parent controller.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import java.util.List;

import org.pf.tools.cda.model.workset.Variables;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.util.NamedText;

public class VariableTableEditorController extends TableEditorController
{
	private static final String MODAL_DIALOG = "variable.editor.dialog";

	public VariableTableEditorController(String anId)
	{
		super(anId);
	}

	public void workOnVariables(Variables aDataModel)
	{
		setTableModel(new VariableTableModel(aDataModel));
	}

	protected void executeActionDelete()
	{
		List selectedVariables = getSelectedObjects();

		// With a null or empty selection nothing is removed and the parent gets no change event.
		if((selectedVariables != null) && (selectedVariables.isEmpty() == false))
		{
			getVariableTableModel().removeVariables(selectedVariables);
			notifyParent("event:model.changed");
		}
	}

	protected void executeActionEdit()
	{
		NamedText selectedDefinition = (NamedText)getSelectedObject();
		// The dialog edits a copy, so cancelling or invalid input leaves the table entry
		// untouched; accepted values are then copied into the selected object, which keeps its
		// identity within the list.
		NamedText definition = selectedDefinition.copy();
		VariableEditDialogController controller = new VariableEditDialogController(MODAL_DIALOG, definition);
		addSubController(controller);
		controller.start();
		if((controller.wasAccepted()) && (isValidVariableDefinition(definition)))
		{
			selectedDefinition.name(definition.name());
			selectedDefinition.text(definition.text());
			notifyParent("event:model.changed");
			// Only the fields of an existing entry changed, not the list itself, so the table is
			// told explicitly to refresh.
			getTableModel().fireTableModelChanged();
		}
		// The sub-controller is detached whether or not the edit was applied.
		removeSubController(controller);
	}

	protected void executeActionNew()
	{
		// The definition starts with empty strings, so a dialog accepted without input fails
		// isValidVariableDefinition and nothing is added.
		NamedText definition = new NamedText("", "");
		VariableEditDialogController controller = new VariableEditDialogController(MODAL_DIALOG, definition);
		addSubController(controller);
		controller.start();
		if((controller.wasAccepted()) && (isValidVariableDefinition(definition)))
		{
			getVariableTableModel().addVariable(definition);
			notifyParent("event:model.changed");
		}
		removeSubController(controller);
	}

	protected boolean isValidVariableDefinition(NamedText aDefinition)
	{
		// Valid means: Name min. 1 char. AND value min. 1 char.
		boolean result = true;

		if(aDefinition.name().length() == 0 || aDefinition.text().length() == 0)
		{
			result = false;
		}
		return result;
	}

	protected boolean supportsElementMoving()
	{
		return true;
	}

	protected VariableTableModel getVariableTableModel()
	{
		return (VariableTableModel)getTableModel();
	}

	protected TableEditorViewBuilder builder()
	{
		return new VariableTableEditorViewBuilder(this);
	}
}
