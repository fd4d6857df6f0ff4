/*
 * Builder for the one-column table editor; it narrows getMyController to
 * OneColumnTableEditorController, so subclass code gets that type without a cast.
 */
package org.pf.tools.cda.ui.edit.table;

/**
 * Builds the view of a one column table editor.
 */
public class OneColumnTableEditorViewBuilder extends TableEditorViewBuilder
{
	/**
	 * Creates the builder for the given controller.
	 */
	public OneColumnTableEditorViewBuilder(OneColumnTableEditorController controller)
	{
		super(controller);
	}

	@Override
	protected OneColumnTableEditorController getMyController()
	{
		return (OneColumnTableEditorController)getController();
	}
}
