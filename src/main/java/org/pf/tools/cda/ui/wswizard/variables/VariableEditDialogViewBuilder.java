/*
 * Builds the Swing form of the variable edit dialog: a header and one labelled text field per
 * attribute, each field bound through an ObservableVariable so that typing updates the NamedText
 * directly. createInputPanel casts the model it is given to NamedText, which is what
 * VariableEditDialogController.getDataModel returns.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

public class VariableEditDialogViewBuilder extends InputDialogViewBuilder
{
	public VariableEditDialogViewBuilder(VariableEditDialogController aController)
	{
		super(aController);
	}

	protected JPanel createInputPanel(Object aDataModel)
	{
		return buildDataPanel((NamedText)aDataModel);
	}

	/**
	 * Builds the panel with input fields for the name and the value of the
	 * given variable definition.
	 * @return  The panel containing the controls.
	 */
	protected JPanel buildDataPanel(NamedText aDataModel)
	{
		ObservableVariable model = new ObservableVariable(aDataModel);
		NamedTextList list = new NamedTextList();
		// Each entry pairs a label text id (the name) with the ObservableVariable attribute (the
		// text) that its input field is bound to.
		list.add("text.label.VariableName", ObservableVariable.ATTR_NAME_NAME);
		list.add("text.label.VariableValue", ObservableVariable.ATTR_NAME_VALUE);
		return buildDataPanel("text.label.VariableDefinition", list, model);
	}

	protected JPanel buildDataPanel(String aHeader,
									NamedTextList aVisibleTexts,
									ObservableModel aConnectedModel)
	{
		CellConstraints cc = new CellConstraints();
		FormLayout layout  = new FormLayout("8dlu, left:pref:grow",
											"8dlu, pref, 4dlu, pref");
		JPanel result = new JPanel(layout);
		result.add(createHeaderLabel(aHeader),   cc.xy(2,2));

		// The row spec gets one field row plus a 2dlu gap per entry and a closing row; for two
		// entries this gives "pref, 2dlu,pref, 2dlu,pref", which is five rows.
		String rows = "";
		for(int i=0; i<aVisibleTexts.size(); i++)
		{
			rows = rows + "pref, 2dlu,";
		}
		rows = rows + "pref";

		// Reassigning layout leaves the outer panel on its first FormLayout. The field column is
		// the dialog width minus 150 pixels, 550 - 150 = 400px here, and may grow.
		layout = new FormLayout("left:pref, 2dlu, " + (getDialogWindowWidth() - 150) + "px:grow", rows);
		PanelBuilder builder = new PanelBuilder(layout);

		JTextField inputField;
		// Fields start at row 3 and step by 2, so two entries land on rows 3 and 5; the last field
		// always falls on row 2n+1, the final row of the spec, and row 1 stays empty.
		int row = 3;
		for(int i=0; i<aVisibleTexts.size(); i++)
		{
			builder.add(createLabel(aVisibleTexts.nameAt(i)), 				 cc.xy(1, row));
			inputField =  createInputTextField();
			TextModelAdaptor.connectString(aConnectedModel, aVisibleTexts.textAt(i), inputField);
			builder.add(inputField,                          				 cc.xy(3, row));
			row +=2;
		}

		result.add(builder.getPanel(),       cc.xy(2,4));
		return result;
	}

	protected JTextField createInputTextField()
	{
		JTextField result = new JTextField();
		result.setEditable(true);
		result.setFont(getTextFont());
		return result;
	}

	protected String getTitleTextId()
	{
		return "window.title.VariableEditor";
	}
	protected int getDialogWindowWidth()
	{
		return 550;
	}
	protected int getDialogWindowHeight()
	{
		return 180;
	}
}
