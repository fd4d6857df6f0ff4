package org.pf.tools.cda.ui.edit.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base controller for OneColumnTable based editors.
 */
public abstract class OneColumnTableEditorController extends TableEditorController implements ChangeListener
{
	/**
	 * Creates the controller.
	 *
	 * @param parentContext The context of the parent controller.
	 */
	public OneColumnTableEditorController(String parentContext)
	{
		super(parentContext);
	}

	/**
	 * Convenience method which returns casted DefinitionModel.
	 *
	 * @return DefinitionModel.
	 */
	public OneColumnTableEditorModel getDefinitionTableModel()
	{
		// Throws ClassCastException unless the table model was created as a
		// OneColumnTableEditorModel.
		return (OneColumnTableEditorModel) getTableModel();
	}

	/**
	 * Implementation of {@link ChangeListener}. Notifies the parent that the model has changed.
	 *
	 * @param e The event.
	 */
	@Override
	public void stateChanged(ChangeEvent e)
	{
		// Every change event is forwarded as a model change, whatever its source.
		updateFromWidget();
	}

	protected void updateFromWidget()
	{
		notifyParent("event:model.changed");
	}

	protected OneColumnTableEditorModel getOneColumnTableModel()
	{
		// Same cast as getDefinitionTableModel; both accessors must agree on the model type.
		return (OneColumnTableEditorModel) getTableModel();
	}
}
