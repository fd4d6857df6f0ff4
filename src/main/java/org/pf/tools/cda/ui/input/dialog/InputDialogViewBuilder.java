/*
 * Assembles a modal input dialog from parts the subclass supplies. buildDialog puts the panel from
 * createInputPanel in the center, titled by the text of getTitleTextId. At the bottom it adds a
 * right-aligned row of buttons made from the pairs in getButtonActionIds, then centers the dialog
 * at the subclass's width and height. buildDataPanel helps subclasses lay out labelled rows and
 * bind text fields to attributes of an observable data model. The focus component is only stored
 * here for callers to read.
 */
package org.pf.tools.cda.ui.input.dialog;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.control.EditDialogController;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.util.NamedValueList;

/**
 * Builds a modal input dialog: the input panel of the subclass above OK and Cancel, titled and
 * sized by the subclass.
 */
public abstract class InputDialogViewBuilder extends AbstractUIBuilder implements EditDialogViewBuilder
{
	/**
	 * Null unless a subclass sets it.
	 */
	private JComponent focusComponent = null;

	/**
	 * Creates the builder for the given dialog controller.
	 */
	public InputDialogViewBuilder(InputDialogController controller)
	{
		super(controller);
	}

	/**
	 * Returns the panel with the input widgets for the given data model.
	 */
	protected abstract JPanel createInputPanel(Object dataModel);

	/**
	 * Returns the text key of the dialog title.
	 */
	protected abstract String getTitleTextId();

	protected abstract int getDialogWindowWidth();

	protected abstract int getDialogWindowHeight();

	/**
	 * Builds the dialog with the input panel above the buttons, owned by the parents' window.
	 */
	public JDialog buildDialog(Object dataModel)
	{
		// APPLICATION_MODAL blocks input to all other windows of the program while the dialog is
		// open; the controller's window is its owner.
		JDialog dialog = new JDialog(getController().getWindow(), getText(getTitleTextId()), Dialog.ModalityType.APPLICATION_MODAL);
		dialog.getContentPane().add(createInputPanel(dataModel), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String[] actionIds = getButtonActionIds();
		// Steps by two because the array holds pairs: an action id at an even index, its label key
		// right after it, so the array must have an even length.
		for (int i = 0; i < actionIds.length; i = i + 2)
		{
			// Every id must resolve to an action; the button text is looked up from the label key.
			buttons.add(findAction(actionIds[i]).createButton(getText(actionIds[i + 1])));
		}
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		centerWindow(dialog, getDialogWindowWidth(), getDialogWindowHeight());
		return dialog;
	}

	/**
	 * Returns the ids of the actions that close the dialog, each followed by its label key.
	 */
	protected String[] getButtonActionIds()
	{
		return new String[] { EditDialogController.ACT_ACCEPT, "action.label.OK", EditDialogController.ACT_CANCEL, "action.label.Cancel" };
	}

	/**
	 * Returns a panel with one row per entry: the label of the entry's name beside its value.
	 * A String value names an attribute of the data model, shown in a text field of that name
	 * bound to the attribute; a component value is placed as it is.
	 */
	protected JPanel buildDataPanel(NamedValueList labelKeyToValue, Object dataModel)
	{
		// One pref row per entry with 4dlu gaps between them; for three entries the spec is
		// pref,4dlu,pref,4dlu,pref. An empty list still gets one row.
		String rows = "pref";
		for (int i = 1; i < labelKeyToValue.size(); i++)
		{
			rows = rows + ",4dlu,pref";
		}
		// Column 1 holds the labels, column 2 is the gap and column 3 holds the values, growing
		// with the panel's width.
		JPanel panel = new JPanel(new FormLayout("left:pref,4dlu,fill:pref:grow", rows));
		for (int i = 0; i < labelKeyToValue.size(); i++)
		{
			Object value = labelKeyToValue.valueAt(i);
			JComponent comp;
			if (value instanceof String)
			{
				JTextField field = new JTextField();
				field.setName((String)value);
				field.setFont(getTextFont());
				// A String value requires the data model to be an ObservableModel; the adaptor
				// connects the field to the attribute of that name and is registered with the
				// builder.
				addModelAdaptor(TextModelAdaptor.connectString((ObservableModel)dataModel, (String)value, field));
				comp = field;
			}
			else
			{
				// Any value that is not a String must be a JComponent.
				comp = (JComponent)value;
			}
			// Entry i goes to row 2*i+1, which skips the gap rows: entry 0 lands in row 1, entry 1
			// in row 3.
			panel.add(createLabel(labelKeyToValue.nameAt(i)), xy(1, 2 * i + 1));
			panel.add(comp, xy(3, 2 * i + 1));
		}
		return panel;
	}

	/**
	 * Returns the component that gets the focus when the dialog opens.
	 */
	public JComponent getFocusComponent()
	{
		return focusComponent;
	}

	/**
	 * Sets the component that gets the focus when the dialog opens.
	 */
	protected void setFocusComponent(JComponent component)
	{
		focusComponent = component;
	}
}
