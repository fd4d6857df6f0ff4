/*
 * Edits a list of name filters in a two-column table: a check box for the active state and a
 * column for the pattern. The list is the one passed to the constructor and is changed in place,
 * so edits land directly in the caller's filter list. New and edit ask for a pattern in an input
 * dialog, and every change is reported to the parent controller as "event:model.changed".
 */
package org.pf.tools.cda.ui.wswizard.filter;

import java.util.List;

import javax.swing.JOptionPane;

import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorModel;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * Edits a list of package name filters: pattern and active state (a check box in the table).
 */
public class FilterTableEditorController extends TableEditorController
{
	private final List<StringFilter> filters;

	/**
	 * Creates the editor working directly on the given list.
	 */
	public FilterTableEditorController(String id, List<StringFilter> filterList)
	{
		super(id);
		filters = filterList;
		setTableModel(new FilterTableModel());
	}

	@Override
	protected void executeActionNew()
	{
		// A null result means the dialog was cancelled or the input was blank, and the list then
		// stays as it is.
		String pattern = askForPattern("");
		if (pattern != null)
		{
			filters.add(new StringFilter(pattern));
			modelChanged();
		}
	}

	@Override
	protected void executeActionEdit()
	{
		// Changes the filter object itself, so the list keeps the same element with its new
		// pattern.
		StringFilter filter = (StringFilter)getSelectedObject();
		String pattern = askForPattern(filter.getPattern());
		if (pattern != null)
		{
			filter.setPattern(pattern);
			modelChanged();
		}
	}

	@Override
	protected void executeActionDelete()
	{
		// removeAll drops every element equal to one of the selected filters.
		filters.removeAll(getSelectedObjects());
		modelChanged();
	}

	@Override
	protected boolean supportsElementMoving()
	{
		return true;
	}

	@Override
	protected TableEditorViewBuilder builder()
	{
		return new TableEditorViewBuilder(this) {};
	}

	/**
	 * Returns the trimmed pattern the user entered, or null if cancelled or blank.
	 */
	protected String askForPattern(String initialPattern)
	{
		Object input = JOptionPane.showInputDialog(getParentFrame(), Module.getText("text.label.FilterPattern"),
				Module.getText("window.title.FilterEditor"), JOptionPane.PLAIN_MESSAGE, null, null, initialPattern);
		// showInputDialog yields null on cancel. Blank input also counts as a cancel, and an input
		// of "  com.*  " becomes "com.*".
		return (input == null || str().isNullOrBlank(input.toString())) ? null : input.toString().trim();
	}

	protected void modelChanged()
	{
		// Refreshes the table first, then tells the parent, whose handler marks the workset dirty.
		getTableModel().fireTableModelChanged();
		notifyParent("event:model.changed");
	}

	/**
	 * Column 0 is the editable active state, column 1 the pattern.
	 */
	protected class FilterTableModel extends TableEditorModel
	{
		@Override
		public Object[] getAllVisibleObjects()
		{
			// Returns a new array on each call, which does not follow later changes to the list.
			return filters.toArray();
		}

		@Override
		public void setObjectAt(int row, Object object)
		{
			filters.set(row, (StringFilter)object);
		}

		@Override
		protected void initColumns()
		{
			setColumnNames(new String[] { getText("text.label.FilterActive"), getText("text.label.FilterPattern") });
		}

		@Override
		public int getRowCount()
		{
			return filters.size();
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public Class<?> getColumnClass(int column)
		{
			return column == 0 ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Only the active check box is edited in the table; patterns change through the edit
			// action.
			return column == 0;
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			StringFilter filter = filters.get(row);
			return column == 0 ? Boolean.valueOf(filter.isActive()) : filter.getPattern();
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			// The value is a Boolean, because column 0 is the only editable column. The parent is
			// told of the change, but no table event is fired.
			filters.get(row).isActive(((Boolean)value).booleanValue());
			notifyParent("event:model.changed");
		}
	}
}
