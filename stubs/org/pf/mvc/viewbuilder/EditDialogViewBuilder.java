// Stands in for the unavailable framework library.
package org.pf.mvc.viewbuilder;

import javax.swing.JDialog;

/**
 * Builds the modal dialog of an EditDialogController around its data model, with buttons bound
 * to the controller's accept and cancel actions (EditDialogController.ACT_ACCEPT / ACT_CANCEL).
 * An interface, so that a builder may extend any ViewBuilder subclass.
 */
public interface EditDialogViewBuilder
{
	/** Builds the (not yet visible) modal dialog around the data model. */
	JDialog buildDialog(Object dataModel);
}
