/*
 * Presents a NamedTextList of variable definitions as a two-column table, with the name in column
 * 0 and the value in column 1, and one row per list entry. The list is held by reference, so
 * addVariable, removeVariable, removeVariables and setObjectAt change the caller's list;
 * addVariable and both remove methods then fire a table data change so views refresh.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import java.util.Collection;

import org.pf.tools.cda.ui.edit.table.TableEditorModel;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

public class VariableTableModel extends TableEditorModel
{
	private static final int COLUMN_COUNT        = 2;
	private static final int VAR_NAME_COLUMN     = 0;
	private static final int VAR_VALUE_COLUMN    = 1;

	private NamedTextList varDefinitions = null;
	protected NamedTextList getVarDefinitions()
	{
		return this.varDefinitions;
	}
	protected void setVarDefinitions(NamedTextList aVariableList)
	{
		this.varDefinitions = aVariableList;
	}

	public VariableTableModel(NamedTextList aVariableList)
	{
		super();
		setVarDefinitions(aVariableList);
	}

	public int getColumnCount()
	{
    	return COLUMN_COUNT;
    }

    @Override
	public int getRowCount()
    {
    	int result;

    	// Without a list the table reports zero rows instead of failing.
    	if (getVarDefinitions() == null)
    	{
    		result = 0;
    	}
    	else
    	{
        	result = getVarDefinitions().size();
    	}

    	return result;
    }

    public Object[] getAllVisibleObjects()
    {
    	return getVarDefinitions().namedTextArray();
    }

    public Object getValueAt(int aRow, int aColumn)
    {
    	NamedText definition = getVarDefinitions().namedTextAt(aRow);
        Object result = null;
        // A column index other than 0 or 1 gives null.
        switch (aColumn)
        {
        case VAR_NAME_COLUMN:
        	result = definition.name();
            break;
        case VAR_VALUE_COLUMN:
        	result = definition.text();
            break;
        }
        return result;
    }

    public void setObjectAt(int aRow, Object aObject)
    {
    	getVarDefinitions().setNamedTextAt(aRow, (NamedText)aObject);
    }

    protected void initColumns()
    {
    	// The header texts use the same text ids as the labels in the variable edit dialog.
    	setColumnNames(new String[COLUMN_COUNT]);
    	getColumnNames()[VAR_NAME_COLUMN] = getText("text.label.VariableName");
    	getColumnNames()[VAR_VALUE_COLUMN] = getText("text.label.VariableValue");
    }

	protected void addVariable(NamedText aDefinition)
	{
		getVarDefinitions().add(aDefinition);
		fireTableDataChanged();
	}

	protected void removeVariable(NamedText aDefinition)
	{
		getVarDefinitions().remove(aDefinition);
		fireTableDataChanged();
	}

	protected void removeVariables(Collection aDefinitionList)
	{
		// All given definitions are removed in one call, and a single data change event is fired
		// for the whole batch.
		getVarDefinitions().removeAll(aDefinitionList);
		fireTableDataChanged();
	}
}
