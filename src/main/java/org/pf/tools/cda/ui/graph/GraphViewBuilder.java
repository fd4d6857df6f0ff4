/*
 * Builds the Swing parts of a graph window for its controller C. createGraphViewPanel calls
 * createGraphView, which makes the view and a manipulator on it with bridge crossing and directed
 * edge detection switched on. It then adds the edit mode the subclass returns and lets
 * customizeGraphView adapt the view. The builder keeps the last manipulator and panel it made, so
 * getGraphManipulator and updateLayout always refer to the most recently built view. Subclasses
 * supply the edit mode and may override the title, the add filter and the tool bar buttons.
 */
package org.pf.tools.cda.ui.graph;

import A.I.G;
import A.I.j;

import javax.swing.JToolBar;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;

/**
 * Base of the builders of graph views. It creates the view on a graph, its manipulator and its
 * edit mode, and adds the common graph buttons to a tool bar.
 */
public abstract class GraphViewBuilder<C extends GraphViewController> extends AbstractUIBuilder
{
	/**
	 * Set by createGraphView and handed to the panel; null until a view has been built.
	 */
	private Graph2DViewManipulator graphManipulator = null;
	/**
	 * Set by createGraphViewPanel; updateLayout reads it, so a panel must have been built before
	 * updateLayout is called.
	 */
	private GraphViewPanel graphViewPanel = null;

	/**
	 * Creates a builder for the given controller.
	 */
	public GraphViewBuilder(C controller)
	{
		super(controller);
	}

	/**
	 * Returns the text shown as window title; the given title, if not overridden.
	 */
	public String prepareTitle(String title)
	{
		return title;
	}

	/**
	 * True if the given element may be added to the graph.
	 */
	public boolean canObjectBeAdded(IAnalyzableElement element)
	{
		return true;
	}

	/**
	 * Adds the buttons of the common graph actions.
	 */
	public void addButtonsToToolBar(JToolBar toolBar)
	{
		addActionButtonsToToolBar(toolBar, new String[] { GraphViewController.ACT_EXPORT_GRAPH, GraphViewController.ACT_PRINT_GRAPH });
	}

	/**
	 * Lays out the graph again, after nodes have been added or removed, and shows all of it.
	 */
	public void updateLayout()
	{
		// The order matters: the layout moves the nodes first, fitContent then zooms to the new
		// bounds, and the repaint shows the result.
		graphViewPanel.doGraphLayout();
		graphViewPanel.fitContent();
		graphViewPanel.updateView();
	}

	/**
	 * Returns the manipulator of the view built last.
	 */
	public Graph2DViewManipulator getGraphManipulator()
	{
		return graphManipulator;
	}

	/**
	 * Creates the panel with a view on the given graph.
	 */
	protected GraphViewPanel createGraphViewPanel(Workset workset, G graph)
	{
		CDAGraphView view = createGraphView(workset, graph);
		// The manipulator field read here was just set inside createGraphView, so the panel and
		// this builder share the same manipulator.
		graphViewPanel = new GraphViewPanel(view, graphManipulator);
		return graphViewPanel;
	}

	/**
	 * Creates the view on the given graph with its manipulator and edit mode.
	 */
	protected CDAGraphView createGraphView(Workset workset, G graph)
	{
		CDAGraphView view = new CDAGraphView(workset, graph);
		graphManipulator = new Graph2DViewManipulator(view);
		graphManipulator.activateBridgeCrossing();
		graphManipulator.activateDirectedEdgeDetection();
		// The edit mode is made with the new manipulator and added before the subclass hook runs,
		// so customizeGraphView gets a fully equipped view.
		view.addViewMode(createEditMode(graphManipulator));
		customizeGraphView(view);
		return view;
	}

	/**
	 * Hook to adapt the view, for example to make it a drop target.
	 */
	protected void customizeGraphView(j view)
	{
	}

	/**
	 * Returns the edit mode, with its popup mode, of the view.
	 */
	protected abstract DefaultEditMode createEditMode(Graph2DViewManipulator manipulator);

	/**
	 * Returns the controller of the graph view.
	 */
	@SuppressWarnings("unchecked")
	protected C myGraphController()
	{
		// The constructor only accepts a C, so the controller kept by the superclass is of that
		// type.
		return (C)getController();
	}
}
