/*
 * Table model with one row per class dependency behind a package or container dependency. The
 * columns show the source class name, the target class name and the localized dependency type. The
 * rows are read from the dependency once, in the constructor. The source and target names that the
 * caller passes become the headers of the first two columns.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import javax.swing.table.AbstractTableModel;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;

/**
 * The class dependencies behind a package or container dependency: one row per class dependency
 * with the source class, the target class and the dependency type.
 */
public class ClassDependencyTableModel extends AbstractTableModel
{
	private final AnalyzableElementDependency dependency;
	private final ClassInformationDependency[] rows;
	private final String[] columnNames;

	/**
	 * Creates the model.
	 * 
	 * @param dep The package or container dependency.
	 * @param sourceName The name of its source, the header of the source class column.
	 * @param targetName The name of its target, the header of the target class column.
	 */
	public ClassDependencyTableModel(AnalyzableElementDependency dep, String sourceName, String targetName)
	{
		super();
		dependency = dep;
		// Read once here; the row count and every cell value come from this array.
		rows = dep.getClassDependencies();
		// Always three entries, so getColumnCount always returns 3.
		columnNames = new String[] { sourceName, targetName, Module.getText("text.label.DependencyType") };
	}

	/**
	 * Returns the package or container dependency shown.
	 */
	public AnalyzableElementDependency getDependency()
	{
		return dependency;
	}

	/**
	 * Returns the class dependency of the given row.
	 */
	public ClassInformationDependency getClassDependencyAt(int row)
	{
		// The row is a model index, so callers with a sorted view must convert view rows first, as
		// DependencyListWindowController does.
		return rows[row];
	}

	public int getRowCount()
	{
		return rows.length;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public Object getValueAt(int row, int column)
	{
		switch (column)
		{
			case 0:
				return rows[row].getSource().getName();
			case 1:
				return rows[row].getTarget().getName();
			default:
				// Every column other than 0 and 1 shows the dependency type, looked up as a text
				// key.
				return Module.getText(rows[row].getDependencyType());
		}
	}
}
