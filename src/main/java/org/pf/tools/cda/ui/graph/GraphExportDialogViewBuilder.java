/*
 * Builds the input panel of the graph export dialog on a GraphExportConfiguration data model. Each
 * widget is bound to a value holder: the format combo box to the controller's export handler, and
 * the file name field and clip mode combo box to the configuration. The labelled rows are laid out
 * by buildDataPanel, and the title and the fixed 500 by 200 size come from the overridden getters.
 */
package org.pf.tools.cda.ui.graph;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.mvc.model.adaptor.PickListModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

/**
 * Builds the graph export dialog: the file format, the file name with a browse button and the clip
 * mode.
 */
public class GraphExportDialogViewBuilder extends InputDialogViewBuilder
{
	/**
	 * Creates the builder for the given dialog controller.
	 */
	public GraphExportDialogViewBuilder(GraphExportDialogController controller)
	{
		super(controller);
	}

	@Override
	protected JPanel createInputPanel(Object dataModel)
	{
		// The dialog's data model must be a GraphExportConfiguration, or this cast fails.
		GraphExportConfiguration config = (GraphExportConfiguration)dataModel;
		JComboBox<Object> formats = new JComboBox<Object>(new Object[] { GraphExportConfiguration.JPG_HANDLER,
				GraphExportConfiguration.GIF_HANDLER, GraphExportConfiguration.GML_HANDLER });
		// The export format is held by the controller, not by the configuration.
		PickListModelAdaptor.connectValueHolder(((GraphExportDialogController)getController()).getExportHandler(), formats);
		JTextField fileName = new JTextField();
		fileName.setName("fileName");
		TextModelAdaptor.connectStringHolder(config.getFileNameHolder(), fileName);
		// Marks the file name field as the dialog's focus component.
		setFocusComponent(fileName);
		JPanel file = new JPanel(new BorderLayout(4, 0));
		file.add(fileName, BorderLayout.CENTER);
		// The button triggers the controller action registered under ACT_BROWSE_FILESYSTEM.
		file.add(findAction(GraphExportDialogController.ACT_BROWSE_FILESYSTEM).createButton(getText("action.label.BrowseFile")), BorderLayout.EAST);
		JComboBox<Object> clipModes = new JComboBox<Object>(new Object[] { ClipMode.CLIP_MODE_GRAPH, ClipMode.CLIP_MODE_VIEW_AREA });
		PickListModelAdaptor.connectValueHolder(config.getClipModeHolder(), clipModes);
		// Pairs each label text key with its widget for buildDataPanel.
		NamedValueList rows = new NamedValueList();
		rows.add("text.label.ExportFormat", formats);
		rows.add("text.label.ExportFile", file);
		rows.add("text.label.ClipMode", clipModes);
		JPanel panel = buildDataPanel(rows, config);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return panel;
	}

	@Override
	protected String getTitleTextId()
	{
		return "window.title.ExportGraph";
	}

	@Override
	protected int getDialogWindowWidth()
	{
		return 500;
	}

	@Override
	protected int getDialogWindowHeight()
	{
		return 200;
	}
}
