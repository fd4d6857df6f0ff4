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
		// Table row grows, then a 4dlu gap, then the check box row at preferred height.
		FormLayout layout = new FormLayout("fill:pref:grow", "fill:pref:grow,4dlu,pref");
		JPanel panel = new JPanel(layout);
		JCheckBox optionsPanel = createOptionsPanel();
		Dimension tableSize = new Dimension(windowSize.width, windowSize.height - optionsPanel.getPreferredSize().height);
		panel.add(createTableView(tableSize), xy(1, 1));
		panel.add(optionsPanel, xy(1, 3));
		return panel;
	}

	protected JCheckBox createOptionsPanel() {
		Workset workset = getMyController().getWorkset();
		JCheckBox optionsPanel = new JCheckBox();
		optionsPanel.setText(getText("text.label.ShortContainerNames"));
		// Binds the check box to the workset's "shortContainerNames" property. The controller also
		// listens, so it hears each toggle.
		BooleanModelAdaptor.connectBoolean(new ObservableModelWrapper(workset), "shortContainerNames", optionsPanel);
		optionsPanel.addChangeListener(getMyController());
		return optionsPanel;
	}

	@Override
	protected ClasspathEditorController getMyController() {
		return (ClasspathEditorController) getController();
	}

}
