/*
 * Adds only a constructor to EditDialogController; subclasses supply the data model and the view
 * builder, as CycleDetectionOptionsDialogController does.
 */
package org.pf.tools.cda.ui.input.dialog;

import org.pf.mvc.control.EditDialogController;

/**
 * Base of the program's modal input dialogs. The dialog is built by the
 * {@link InputDialogViewBuilder} that {@link #getViewBuilder()} returns, with the input panel
 * for {@link #getDataModel()} above OK and Cancel.
 */
public abstract class InputDialogController extends EditDialogController
{
	/**
	 * Creates the controller with the given id.
	 */
	public InputDialogController(String id)
	{
		super(id);
	}
}
