/*
 * Controls one graph view inside a sub window. It creates its view builder on first use, reaches
 * the graph panel through its associated view and the workset through the parent
 * SubWindowController. It registers export and print, bound by method name to exportGraph and
 * printGraph. Export takes two steps: exportGraph opens a modal dialog on a copy of the stored
 * settings, and acceptExportConfiguration, named as the dialog's callback, stores the accepted
 * settings and writes the file. Printing opens a modal preview of 800 by 600 pixels.
 */
package org.pf.tools.cda.ui.graph;

import A.I.H;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;

/**
 * Base of the controllers of graph views. It is a sub controller of a graph window, creates its
 * view builder and owns the common graph actions: export and print.
 */
public abstract class GraphViewController<B extends GraphViewBuilder> extends ViewController
{
	/**
	 * Exports the graph to a file.
	 */
	protected static final String ACT_EXPORT_GRAPH = "graph.actExportGraph";
	/**
	 * Prints the graph after a preview.
	 */
	protected static final String ACT_PRINT_GRAPH = "graph.actPrintGraph";

	/**
	 * The contexts whose action definitions the configurer supplies; subclasses can return more
	 * ids through getActionContextIds.
	 */
	private static final String[] ACTION_CONTEXT_IDS = { "graph" };

	/**
	 * Created by newViewBuilder on the first call of getGraphViewBuilder and reused after that.
	 */
	private B graphViewBuilder = null;
	/**
	 * The export settings of this window; they survive between its exports.
	 */
	private GraphExportConfiguration exportConfiguration = new GraphExportConfiguration();

	/**
	 * Creates the controller with the given id.
	 */
	public GraphViewController(String id)
	{
		super(id);
	}

	/**
	 * Returns the view builder, created on first use.
	 */
	public B getGraphViewBuilder()
	{
		if (graphViewBuilder == null)
		{
			graphViewBuilder = newViewBuilder();
		}
		return graphViewBuilder;
	}

	/**
	 * Returns the panel with the graph view.
	 */
	public GraphViewPanel getGraphViewPanel()
	{
		// The cast holds only while the view associated with this controller is the panel made by
		// the builder.
		return (GraphViewPanel)getAssociatedView();
	}

	/**
	 * Returns the manipulator of the graph view.
	 */
	public Graph2DViewManipulator getGraphManipulator()
	{
		return getGraphViewPanel().getGraphManipulator();
	}

	/**
	 * Returns the workset of the graph window.
	 */
	public Workset getWorkset()
	{
		// The parent controller must be a SubWindowController, or the cast fails.
		return ((SubWindowController)getParentController()).getWorkset();
	}

	/**
	 * Creates the view builder.
	 */
	protected abstract B newViewBuilder();

	/**
	 * Returns the action contexts of the view; the common "graph" context first.
	 */
	protected String[] getActionContextIds()
	{
		return ACTION_CONTEXT_IDS;
	}

	@Override
	protected IActionConfigurer getActionConfigurer()
	{
		// Actions come from the shared configurer for this controller's context ids, so subclasses
		// that add ids get their actions too.
		return UserInterfaceConfigurer.instance().getActionConfigurer(getActionContextIds());
	}

	@Override
	protected void registerActions()
	{
		super.registerActions();
		// The second argument is the name of the method the action runs, so renaming exportGraph
		// or printGraph breaks the binding.
		registerAction(ACT_EXPORT_GRAPH, "exportGraph");
		registerAction(ACT_PRINT_GRAPH, "printGraph");
	}

	/**
	 * Lets the user edit a copy of the export settings and exports the graph with them.
	 */
	protected void exportGraph()
	{
		// The dialog edits a copy, so cancelling leaves the stored settings as they were; on OK
		// the method named here gets the edited copy.
		launchModalDialog(new GraphExportDialogController("graph", getExportConfiguration().copy()), "acceptExportConfiguration");
	}

	/**
	 * Keeps the accepted settings for the next export and exports the graph with them.
	 */
	protected void acceptExportConfiguration(GraphExportConfiguration config)
	{
		config.disconnectFromUI();
		// Stored before writing, so the accepted settings are reused by the next export even if
		// this write fails.
		setExportConfiguration(config);
		try
		{
			exportGraph(config);
		}
		catch (IOException ex)
		{
			// A failed write is shown to the user in an error dialog instead of being passed on.
			JOptionPane.showMessageDialog(getParentFrame(), ex.toString(), Module.getText("text.label.Error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the graph, clipped as the settings say, in their format to their file.
	 */
	protected void exportGraph(GraphExportConfiguration config) throws IOException
	{
		CDAGraphView view = getGraphViewPanel().getGraphView();
		// The clip mode of the settings and the view give the view port configurator, so the clip
		// mode decides what part of the graph goes into the file.
		config.getIOHandler().write(view, YUtil.current().newViewPortConfigurator(config.getClipMode(), view), new File(config.getFileName()));
	}

	/**
	 * Shows the print preview of the graph in a modal dialog, from which it is printed.
	 */
	protected void printGraph()
	{
		CDAGraphView view = getGraphViewPanel().getGraphView();
		// The preview starts from the part of the graph now visible in the view.
		Graph2DPrintPreviewPanel preview = new Graph2DPrintPreviewPanel(PrinterJob.getPrinterJob(), new H(view), view.getVisibleWorldRect());
		// The last argument makes the dialog modal, so setVisible blocks until the preview is
		// closed.
		JDialog dialog = new JDialog(getParentFrame(), Module.getText("window.title.PrintPreview"), true);
		dialog.getContentPane().add(preview);
		dialog.setSize(800, 600);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
	}

	/**
	 * Returns the stored settings; exportGraph only ever hands out a copy of them.
	 */
	protected GraphExportConfiguration getExportConfiguration()
	{
		return exportConfiguration;
	}

	protected void setExportConfiguration(GraphExportConfiguration config)
	{
		exportConfiguration = config;
	}
}
