/*
 * Holds a graph view in the center of a border layout, together with the manipulator working on
 * it, and passes layout, fit and repaint requests on to the view. Both references are final and
 * set once by the constructor.
 */
package org.pf.tools.cda.ui.graph;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The panel of a graph window that holds the graph view. It lays the graph out, fits it into the
 * visible area and repaints it.
 */
public class GraphViewPanel extends JPanel
{
	private final CDAGraphView graphView;
	private final Graph2DViewManipulator graphManipulator;

	/**
	 * Creates the panel on the given view.
	 * 
	 * @param view The graph view to show.
	 * @param manipulator The manipulator working on the view.
	 */
	public GraphViewPanel(CDAGraphView view, Graph2DViewManipulator manipulator)
	{
		super(new BorderLayout());
		graphView = view;
		graphManipulator = manipulator;
		// CENTER gives the view all the space of the panel.
		add(view, BorderLayout.CENTER);
	}

	/**
	 * Returns the graph view.
	 */
	public CDAGraphView getGraphView()
	{
		return graphView;
	}

	/**
	 * Returns the manipulator working on the graph view.
	 */
	public Graph2DViewManipulator getGraphManipulator()
	{
		return graphManipulator;
	}

	/**
	 * Lays out the nodes and edges of the graph.
	 */
	public void doGraphLayout()
	{
		graphView.layoutGraph();
	}

	/**
	 * Zooms and scrolls the view so that the whole graph is visible.
	 */
	public void fitContent()
	{
		graphView.fitContent();
	}

	/**
	 * Repaints the view.
	 */
	public void updateView()
	{
		graphView.updateView();
	}
}
