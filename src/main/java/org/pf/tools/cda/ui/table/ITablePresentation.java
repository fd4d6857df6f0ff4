package org.pf.tools.cda.ui.table;

/**
 * A table's columns and rows as text.
 */
public interface ITablePresentation
{
	/** @return The column titles. */
	public String[] getColumnNames();

	/** @return The number of rows. */
	public int getRowCount();

	/** @return The cell texts of the given row, one per column. */
	public String[] getRow( int row );
}
