/*
 * Lays out a table editor panel with FormLayout: a content panel that grows to fill the space, a
 * margin, and a column of action buttons. By default the content panel holds a scrolled JTable on
 * the controller's model, and creating it registers the table with the controller through
 * setTableView. The buttons come from actions the controller registered, three or five depending
 * on supportsElementMoving, so both sides must use the same action ids.
 */
package org.pf.tools.cda.ui.edit.table;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;

/**
 * Builds the view of a table editor: the content panel beside a column of action buttons.
 */
public abstract class TableEditorViewBuilder extends AbstractUIBuilder
{
	/**
	 * Creates the builder for the given controller.
	 */
	public TableEditorViewBuilder(TableEditorController controller)
	{
		super(controller);
	}

	/**
	 * Returns the editor's panel, sized to fit into the workset wizard.
	 */
	public JPanel buildView()
	{
		// Preferred size of the table area: 160 narrower and 140 lower than the workset wizard.
		Dimension size = new Dimension(Global.getWorksetWizardWidth() - 160, Global.getWorksetWizardHeight() - 140);
		// Three columns: the content, which grows, a margin gap, and the button column at its
		// preferred width.
		JPanel panel = new JPanel(new FormLayout("fill:pref:grow," + Global.MARGIN + ",pref", "fill:pref:grow"));
		panel.add(createContentPanel(size), xy(1, 1));
		panel.add(createButtonPanel(), xy(3, 1));
		return panel;
	}

	/**
	 * Returns the panel left of the buttons; by default the table.
	 */
	protected JPanel createContentPanel(Dimension windowSize)
	{
		JPanel panel = new JPanel(new FormLayout("fill:pref:grow", "fill:pref:grow"));
		panel.add(createTableView(windowSize), xy(1, 1));
		return panel;
	}

	/**
	 * Returns the scrolled table on the controller's model, registered with the controller.
	 */
	protected JComponent createTableView(Dimension size)
	{
		JTable table = new JTable(getMyController().getTableModel());
		// Several rows can be selected, and getSelectedObjects returns them in order; moving uses
		// only getSelectedRow.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setName("table");
		// Hands the table to the controller, which starts listening to its selection.
		getMyController().setTableView(table);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(size);
		return scrollPane;
	}

	protected JPanel createButtonPanel()
	{
		String[][] buttons = { { TableEditorController.ACT_NEW, "action.label.New" },
				{ TableEditorController.ACT_EDIT, "action.label.Edit" },
				{ TableEditorController.ACT_DELETE, "action.label.Delete" },
				{ TableEditorController.ACT_UP, "action.label.Up" },
				{ TableEditorController.ACT_DOWN, "action.label.Down" } };
		// New, Edit and Delete are always shown; Up and Down are shown only when moving is
		// supported.
		int count = getMyController().supportsElementMoving() ? 5 : 3;
		String rows = "pref";
		for (int i = 1; i < count; i++)
		{
			// For example, a count of 3 gives "pref,4dlu,pref,4dlu,pref": button rows with 4dlu
			// gaps between them.
			rows = rows + ",4dlu,pref";
		}
		JPanel panel = new JPanel(new FormLayout(Global.BUTTON_LAYOUT, rows));
		for (int i = 0; i < count; i++)
		{
			// Buttons go into the odd rows 1, 3, 5 and so on, skipping the gap rows; i = 2 lands
			// in row 5.
			panel.add(findAction(buttons[i][0]).createButton(getText(buttons[i][1])), xy(1, 2 * i + 1));
		}
		return panel;
	}

	/**
	 * Returns the controller of the editor.
	 */
	protected TableEditorController getMyController()
	{
		return (TableEditorController)getController();
	}
}
