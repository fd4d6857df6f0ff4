/*
 * Base controller of an editable table. It registers the New, Edit and Delete actions, plus Up and
 * Down when moving is supported. It holds the model and the JTable and enables the actions that
 * need a selection. The builder from builder() creates the JTable and hands it back through
 * setTableView, which makes this controller a selection listener, so each later selection change
 * updates the action states. A row move swaps two objects in the model, refreshes the table, keeps
 * the moved row selected and notifies the parent with event:model.changed.
 */
package org.pf.tools.cda.ui.edit.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.mvc.control.ViewController;
import org.pf.text.StringUtil;

/**
 * Controls a table with New, Edit and Delete buttons (plus Up and Down where
 * {@link #supportsElementMoving()}). Subclasses do the work in the executeAction hooks and
 * report every change with notifyParent("event:model.changed").
 */
public abstract class TableEditorController extends ViewController implements ListSelectionListener
{
	/** Id of the New action. */
	public static final String ACT_NEW = "actNew";
	/** Id of the Edit action. */
	public static final String ACT_EDIT = "actEdit";
	/** Id of the Delete action. */
	public static final String ACT_DELETE = "actDelete";
	/** Id of the Up action. */
	public static final String ACT_UP = "actUp";
	/** Id of the Down action. */
	public static final String ACT_DOWN = "actDown";

	/**
	 * The builder reads this when it creates the table, so it has to be set before initView.
	 */
	private TableEditorModel tableModel;
	/**
	 * Null until the builder calls setTableView.
	 */
	private JTable tableView;

	/**
	 * Creates the controller with the given id.
	 */
	public TableEditorController(String id)
	{
		super(id);
	}

	/**
	 * Returns the edited table model.
	 */
	public TableEditorModel getTableModel()
	{
		return tableModel;
	}

	/**
	 * Sets the edited table model.
	 */
	public void setTableModel(TableEditorModel model)
	{
		tableModel = model;
		// Before the view exists the model is only stored, and the builder picks it up later.
		if (tableView != null)
		{
			tableView.setModel(model);
		}
	}

	protected void setTableView(JTable table)
	{
		tableView = table;
		// The controller hears about selection changes only after the builder has created the
		// table.
		table.getSelectionModel().addListSelectionListener(this);
		// A new table has no selection, so Edit, Delete, Up and Down start disabled.
		updateActionStates();
	}

	/**
	 * Returns the objects of the selected rows, in row order.
	 */
	public List getSelectedObjects()
	{
		List<Object> result = new ArrayList<Object>();
		if (tableView != null)
		{
			// Selected row indices are used directly as indices into the visible objects.
			Object[] objects = getTableModel().getAllVisibleObjects();
			for (int row : tableView.getSelectedRows())
			{
				result.add(objects[row]);
			}
		}
		return result;
	}

	/**
	 * Returns the object of the first selected row, or null.
	 */
	public Object getSelectedObject()
	{
		List objects = getSelectedObjects();
		return objects.isEmpty() ? null : objects.get(0);
	}

	protected abstract void executeActionNew();

	protected abstract void executeActionEdit();

	protected abstract void executeActionDelete();

	/**
	 * Returns a new builder of the editor's view.
	 */
	protected abstract TableEditorViewBuilder builder();

	/**
	 * Returns true if the rows can be moved up and down.
	 */
	protected boolean supportsElementMoving()
	{
		return false;
	}

	@Override
	protected void registerActions()
	{
		super.registerActions();
		// Action ids are bound to method names, so renaming one of these methods requires changing
		// its string here.
		registerAction(ACT_NEW, "executeActionNew");
		registerAction(ACT_EDIT, "executeActionEdit");
		registerAction(ACT_DELETE, "executeActionDelete");
		// Evaluated when the actions are registered; the builder asks again when it lays out the
		// buttons, so both answers must agree.
		if (supportsElementMoving())
		{
			registerAction(ACT_UP, "moveUp");
			registerAction(ACT_DOWN, "moveDown");
		}
	}

	@Override
	protected void initView()
	{
		// The built panel becomes this controller's view; building it also calls setTableView.
		setAssociatedView(builder().buildView());
	}

	protected void moveUp()
	{
		moveSelectedRow(-1);
	}

	protected void moveDown()
	{
		moveSelectedRow(1);
	}

	/**
	 * Swaps the selected row with its neighbour in the given direction and keeps it selected.
	 */
	protected void moveSelectedRow(int direction)
	{
		int row = tableView.getSelectedRow();
		Object[] objects = getTableModel().getAllVisibleObjects();
		// For example, moving up from row 0 gives other = -1 and nothing happens; moving down from
		// the last row gives other equal to the length and is also skipped.
		int other = row + direction;
		if (row >= 0 && other >= 0 && other < objects.length)
		{
			// Both objects come from the array read before either write, so the swap needs no
			// temporary variable.
			getTableModel().setObjectAt(other, objects[row]);
			getTableModel().setObjectAt(row, objects[other]);
			// Redraws the table, then moves the selection so the moved object stays selected.
			getTableModel().fireTableModelChanged();
			tableView.setRowSelectionInterval(other, other);
			// Sent only when a move actually happened.
			notifyParent("event:model.changed");
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		updateActionStates();
	}

	/**
	 * Edit, Delete and moving need a selection.
	 */
	protected void updateActionStates()
	{
		// Before a table exists, all four actions are disabled.
		boolean selected = tableView != null && tableView.getSelectedRowCount() > 0;
		setEnabledStateOfAction(ACT_EDIT, selected);
		setEnabledStateOfAction(ACT_DELETE, selected);
		setEnabledStateOfAction(ACT_UP, selected);
		setEnabledStateOfAction(ACT_DOWN, selected);
	}

	protected StringUtil str()
	{
		return StringUtil.current();
	}
}
