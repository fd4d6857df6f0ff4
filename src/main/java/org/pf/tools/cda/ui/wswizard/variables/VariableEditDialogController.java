/*
 * Controller for a modal dialog that edits one NamedText variable definition: it exposes the
 * definition as the dialog's data model and supplies VariableEditDialogViewBuilder, whose input
 * fields write straight into that definition. Callers pass a copy when cancelling must leave the
 * original unchanged.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.util.NamedText;

public class VariableEditDialogController extends InputDialogController
{
	private NamedText variableDefinition = null;
	protected NamedText getVariableDefinition()
	{
		return this.variableDefinition;
	}
	protected void setVariableDefinition(NamedText aVariableDefinition)
	{
		this.variableDefinition = aVariableDefinition;
	}

	public VariableEditDialogController(String anId, NamedText aDefinition)
	{
		super(anId);
		setVariableDefinition(aDefinition);
	}

	public Object getDataModel()
	{
		return getVariableDefinition();
	}

	protected EditDialogViewBuilder getViewBuilder()
	{
		return new VariableEditDialogViewBuilder(this);
	}
}
