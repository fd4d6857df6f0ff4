// Stands in for the unavailable framework library.
package org.pf.mvc.control;

import javax.swing.JDialog;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;

/**
 * Controller of a modal dialog around a data model, built by its {@link EditDialogViewBuilder}
 * with accept and cancel actions. {@link #start()} returns after the dialog has closed and may be
 * called again (the dialog is built anew).
 */
public abstract class EditDialogController extends ViewController
{
	/** Id of the accept action. */
	public static final String ACT_ACCEPT = "actAccept";
	/** Id of the cancel action. */
	public static final String ACT_CANCEL = "actCancel";

	private JDialog dialog;
	private boolean accepted;
	private String closingActionId;

	/** Creates the controller with the given id. */
	public EditDialogController(String id)
	{
		super(id);
	}

	/** Returns the data model the dialog edits. */
	public abstract Object getDataModel();

	protected abstract EditDialogViewBuilder getViewBuilder();

	@Override
	protected void initView()
	{
		super.initView();
		dialog = getViewBuilder().buildDialog(getDataModel());
		setWindow(dialog);
	}

	@Override
	protected void registerActions()
	{
		super.registerActions();
		registerAction(ACT_ACCEPT, "acceptDialog");
		registerAction(ACT_CANCEL, "cancelDialog");
	}

	/** Shows the modal dialog and returns once it has closed. */
	@Override
	public void start()
	{
		accepted = false;
		closingActionId = null;
		discardView();
		super.start();
	}

	@Override
	protected void basicStart()
	{
		getView();
		dialog.setVisible(true);
	}

	/** Returns the dialog or null before it is built. */
	public JDialog getDialog()
	{
		return dialog;
	}

	/** Returns true if the dialog was closed by accepting. */
	public boolean wasAccepted()
	{
		return accepted;
	}

	/** Returns the id of the action that closed the dialog, or null. */
	public String getClosingActionId()
	{
		return closingActionId;
	}

	protected boolean preAccept()
	{
		return true;
	}

	protected boolean preCancel()
	{
		return true;
	}

	protected void acceptDialog()
	{
		if (preAccept())
		{
			closeDialog(ACT_ACCEPT, true);
		}
	}

	protected void cancelDialog()
	{
		if (preCancel())
		{
			closeDialog(ACT_CANCEL, false);
		}
	}

	/** Closes the dialog, recording the closing action id and the accepted state. */
	protected void closeDialog(String actionId, boolean accept)
	{
		closingActionId = actionId;
		accepted = accept;
		close();
	}

	@Override
	void windowCloseRequested()
	{
		cancelDialog();
	}
}
