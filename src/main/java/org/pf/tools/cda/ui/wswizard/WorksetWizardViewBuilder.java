/*
 * Lays out the workset wizard dialog: a tab pane, framed by margins, that holds the general fields
 * and the four editor views the controller owns, above the OK, Save and Cancel buttons. The
 * general tab binds its name field and load-at-start check box to the observable workset wrapper
 * that the controller returns as its data model, so edits there reach the controller's update. The
 * title, width and height come from a text id and from Global.
 */
package org.pf.tools.cda.ui.wswizard;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

/**
 * Builds the workset wizard: one tab each for the general settings, the classpath, the
 * variables and the view and ignore filters, above OK, Save and Cancel.
 */
public class WorksetWizardViewBuilder extends InputDialogViewBuilder
{
	/**
	 * Creates the builder for the given wizard.
	 */
	public WorksetWizardViewBuilder(WorksetWizardController controller)
	{
		super(controller);
	}

	@Override
	protected JPanel createInputPanel(Object dataModel)
	{
		WorksetWizardController ctrl = (WorksetWizardController)getController();
		JTabbedPane tabs = new JTabbedPane();
		// dataModel is the controller's observable wrapper, as returned by getDataModel.
		tabs.addTab(getText("text.label.General"), createGeneralPanel((ObservableModel)dataModel));
		tabs.addTab(getText("text.label.Classpath"), (JComponent)ctrl.getClasspathEditor().getView());
		tabs.addTab(getText("text.label.Variables"), (JComponent)ctrl.getVariablesEditor().getView());
		tabs.addTab(getText("text.label.ViewFilters"), (JComponent)ctrl.getViewFilterEditor().getView());
		tabs.addTab(getText("text.label.IgnoreFilters"), (JComponent)ctrl.getIgnoreFilterEditor().getView());
		// The columns are margin, a growing fill column and margin, and the rows are margin and a
		// growing fill row, so xy(2, 2) gives the tabs all the space inside the margins.
		JPanel panel = new JPanel(new FormLayout(Global.MARGIN + ",fill:pref:grow," + Global.MARGIN, Global.MARGIN + ",fill:pref:grow"));
		panel.add(tabs, xy(2, 2));
		return panel;
	}

	/**
	 * The name field and the flag to load the workset at start.
	 */
	protected JPanel createGeneralPanel(ObservableModel worksetModel)
	{
		// The rows are a margin, the name field at row 2, a 4dlu gap and the check box at row 4.
		StandardView view = new StandardView(new FormLayout(Global.MARGIN + ",fill:pref:grow", Global.MARGIN + ",pref,4dlu,pref"));
		setBuildView(view);
		NamedValueList items = new NamedValueList();
		// Pairs a label text id with the workset property "name" that the data panel edits.
		items.add("text.label.WorksetName", "name");
		view.add(buildDataPanel(items, worksetModel), xy(2, 2));
		JCheckBox autoLoad = new JCheckBox(getText("text.label.LoadAtStart"));
		autoLoad.setName("autoReloadable");
		// Binds the check box to the "autoReloadable" property, the same name the component
		// carries.
		addModelAdaptor(BooleanModelAdaptor.connectBoolean(worksetModel, "autoReloadable", autoLoad));
		view.add(autoLoad, xy(2, 4));
		return view;
	}

	@Override
	protected String[] getButtonActionIds()
	{
		// Pairs of action id and label text id, given in button order.
		return new String[] { WorksetWizardController.ACT_ACCEPT, "action.label.OK", WorksetWizardController.ACT_SAVE, "action.label.Save",
				WorksetWizardController.ACT_CANCEL, "action.label.Cancel" };
	}

	@Override
	protected String getTitleTextId()
	{
		return "window.title.WorksetWizard";
	}

	@Override
	protected int getDialogWindowWidth()
	{
		return Global.getWorksetWizardWidth();
	}

	@Override
	protected int getDialogWindowHeight()
	{
		return Global.getWorksetWizardHeight();
	}
}
