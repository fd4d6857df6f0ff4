/*
 * Builds the classpath editor's content: the inherited table view above a checkbox linked to the
 * workset's shortContainerNames property, with the controller registered as the checkbox's change
 * listener.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;

public class ClasspathEditorViewBuilder extends OneColumnTableEditorViewBuilder {

	public ClasspathEditorViewBuilder(ClasspathEditorController ctrl) {
		super(ctrl);
	}

	@Override
	protected JPanel createContentPanel(Dimension windowSize) {
		FormLayout layout = new FormLayout("fill:pref:grow", "fill:pref:grow,4dlu,pref");
		JPanel panel = new JPanel(layout);
		JCheckBox optionsCheckBox = createOptionsPanel();
		// The table gets the window size minus the checkbox's preferred height, so both fit in the
		// window.
		Dimension tableSize = new Dimension(windowSize.width, windowSize.height - optionsCheckBox.getPreferredSize().height);
		panel.add(createTableView(tableSize), xy(1, 1));
		panel.add(optionsCheckBox, xy(1, 3));
		return panel;
	}

	protected JCheckBox createOptionsPanel() {
		// Needs the controller's workset, so workOnDefinitions must have run before this view is
		// built.
		Workset workset = getMyController().getWorkset();
		JCheckBox optionsCheckBox = new JCheckBox();
		optionsCheckBox.setText(getText("text.label.ShortContainerNames"));
		// Links the checkbox state to the workset's shortContainerNames property through an
		// observable wrapper of the workset.
		BooleanModelAdaptor.connectBoolean(new ObservableModelWrapper(workset), "shortContainerNames", optionsCheckBox);
		optionsCheckBox.addChangeListener(getMyController());
		return optionsCheckBox;
	}

	@Override
	protected ClasspathEditorController getMyController() {
		return (ClasspathEditorController) getController();
	}

}
