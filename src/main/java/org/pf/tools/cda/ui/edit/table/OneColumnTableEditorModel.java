package org.pf.tools.cda.ui.edit.table;

import java.util.List;

import org.pf.tools.cda.model.IStringRepresentation;

/**
 * Base Model for tables which contain one column.
 */
public abstract class OneColumnTableEditorModel<D extends IStringRepresentation> extends TableEditorModel
{
	/**
	 * Number of columns of table.
	 */
	private static final int COLUMN_COUNT = 1;
	/**
	 * Column number of NameOfDefinition column.
	 */
	protected static final int INDEX_DEFINITION_COLUMN = 0;
	/**
	 * Contains a list of all Definitions currently used in Model.
	 */
	private List<D> definitions = null;

	/**
	 * Returns the definitions.
	 *
	 * @return A List of Definitions.
	 */
	public List<D> getDefinitions()
	{
		return definitions;
	}

	/**
	 * Sets the definitions, see {@link OneColumnTableEditorModel#getDefinitions}.
	 *
	 * @param value The new definitions.
	 */
	protected void setDefinitions(List<D> value)
	{
		definitions = value;
	}

	/**
	 * CTOR.
	 *
	 * @param pDefinitions List of Definitions initially shown in the model.
	 */
	public OneColumnTableEditorModel(List<D> pDefinitions)
	{
		super();
		setDefinitions(pDefinitions);
	}

	/**
	 * Returns the number of columns.
	 *
	 * @return COLUMN_COUNT
	 */
	@Override
	public int getColumnCount()
	{
		return COLUMN_COUNT;
	}

	/**
	 * Returns the number of rows.
	 *
	 * @return Number of Definitions.
	 */
	@Override
	public int getRowCount()
	{
		// A null definitions list is shown as an empty table instead of failing.
		if (getDefinitions() == null) return 0;
		return getDefinitions().size();
	}

	/**
	 * Returns the value shown in the given cell.
	 *
	 * @return string Representation of Definition at position row.
	 */
	@Override
	public Object getValueAt(int row, int column)
	{
		// Unlike getRowCount there is no null guard; the list must exist and row must be below its
		// size.
		D definition = getDefinitions().get(row);
		switch (column)
		{
			case INDEX_DEFINITION_COLUMN:
				return definition.getStringRepresentation();
			default:
				return null;
		}
	}

	/**
	 * Replaces the definition at the given row, if the value is a string representation.
	 */
	@Override
	public void setObjectAt(int row, Object value)
	{
		// Values that are not IStringRepresentation, such as plain edited strings, are ignored
		// without notice. Because of erasure the cast to D is not checked at runtime.
		if (value instanceof IStringRepresentation)
		{
			getDefinitions().set(row, (D) value);
		}
	}

	/**
	 * Adds a new Definition to the model.
	 *
	 * @param def the new Definition.
	 */
	public void addDefinition(D def)
	{
		getDefinitions().add(def);
		// Listeners are told after the list changed, so they see the new row count.
		fireTableModelChanged();
	}

	/**
	 * Removes the given Definition from the model. Model will not be informed about the change!
	 *
	 * @param def The definition to remove
	 */
	public void removeDefinitionSilent(D def)
	{
		// Removes only the first element equal to def and fires nothing; the caller must notify
		// listeners itself.
		getDefinitions().remove(def);
	}

	/**
	 * Returns the text id of the header of the single column.
	 */
	protected abstract String getColumnHeaderTextId();

	/**
	 * {@link TableEditorModel#initColumns} Sets the name of the single column.
	 */
	@Override
	protected void initColumns()
	{
		setColumnNames(new String[COLUMN_COUNT]);
		// The header text is looked up through the subclass's text id each time the columns are
		// initialised.
		getColumnNames()[INDEX_DEFINITION_COLUMN] = getText(getColumnHeaderTextId());
	}
}
