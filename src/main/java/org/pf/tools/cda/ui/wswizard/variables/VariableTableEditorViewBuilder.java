/*
 * Builds the table view of the workset variables editor with the shared table editor builder,
 * unchanged; the constructor only passes the controller on.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * Builds the view of the workset variables editor.
 */
public class VariableTableEditorViewBuilder extends TableEditorViewBuilder
{
	/**
	 * Creates the builder for the given controller.
	 */
	public VariableTableEditorViewBuilder(VariableTableEditorController controller)
	{
		super(controller);
	}
}
