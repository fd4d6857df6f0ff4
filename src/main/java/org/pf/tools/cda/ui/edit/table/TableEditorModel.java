/*
 * Abstract table model for the table editors. Subclasses supply the row objects, a way to replace
 * the object in one row, and the column names. The column names are computed lazily on the first
 * request by initColumns, which has to store them through setColumnNames.
 */
package org.pf.tools.cda.ui.edit.table;

import javax.swing.table.AbstractTableModel;

import org.pf.tools.cda.ui.Module;

/**
 * Base table model of the table editors. Each row shows one of the objects returned by
 * {@link #getAllVisibleObjects()}; the column names come lazily from {@link #initColumns()}.
 */
public abstract class TableEditorModel extends AbstractTableModel
{
	/**
	 * Null means not yet initialized; getColumnNames then calls initColumns.
	 */
	private String[] columnNames = null;

	/**
	 * Creates the model.
	 */
	public TableEditorModel()
	{
		super();
	}

	/**
	 * Returns all objects shown in the table, one per row in row order.
	 */
	public abstract Object[] getAllVisibleObjects();

	/**
	 * Replaces the object shown in the given row.
	 */
	public abstract void setObjectAt(int row, Object object);

	/**
	 * Tells all listeners that the data of the model has changed.
	 */
	public void fireTableModelChanged()
	{
		// Public entry point that lets the controller fire fireTableDataChanged after it swaps
		// rows.
		fireTableDataChanged();
	}

	/**
	 * Returns the column names, initializing them on first access.
	 */
	public String[] getColumnNames()
	{
		if (columnNames == null)
		{
			// initColumns must call setColumnNames; if it does not, null is returned and
			// initColumns runs again on the next call.
			initColumns();
		}
		return columnNames;
	}

	/**
	 * Sets the column names.
	 */
	public void setColumnNames(String[] names)
	{
		columnNames = names;
	}

	@Override
	public String getColumnName(int column)
	{
		// The column index must lie within the names array.
		return getColumnNames()[column];
	}

	/**
	 * Sets the column names through {@link #setColumnNames(String[])}.
	 */
	protected abstract void initColumns();

	/**
	 * Returns the UI text for the given key.
	 */
	protected String getText(String key)
	{
		return Module.getText(key);
	}
}
