package org.pf.tools.cda.ui.graph;

import A.A.H;
import A.A.X;
import A.I.G;
import A.I.bA;
import A.I.fA;
import A.I.nA;

import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

/**
 * The edit mode is used as default edit mode for the graph widget. It supports some interactive functions which are useful for
 * the end user and disables the others.
 */
public class DefaultEditMode extends fA
{
	/**
	 * Sole CTOR. Instantiates and configures edit mode.
	 */
	public DefaultEditMode()
	{
		super();

		// enable tool tips
		showNodeTips(true);
		showEdgeTips(true);

		// disable node creation and editing
		allowNodeCreation(false);
		// Users may resize nodes and see tips, but cannot create nodes, edges or bends, move
		// labels or edit nodes.
		allowEdgeCreation(false);
		allowBendCreation(false);
		allowMoveLabels(false);
		allowNodeEditing(false);

		// enable node resizing
		allowResizeNodes(true);
	}

	/**
	 * Returns the node tool tip for the given node.
	 */
	protected String getNodeTip(X node)
	{
		// Every node realizer must be an AnalyzableElementRealizer, or showing a node tip throws
		// ClassCastException.
		return ((AnalyzableElementRealizer) getRealizer(node)).getToolTipText();
	}

	/**
	 * Returns the edge tool tip for the given edge.
	 */
	protected String getEdgeTip(H edge)
	{
		// Every edge realizer must be a DependencyEdgeRealizer, or showing an edge tip throws
		// ClassCastException.
		return ((DependencyEdgeRealizer) getRealizer(edge)).getToolTipText();
	}

	/**
	 * Helper which returns the graph from node.
	 */
	protected G getGraph(X node)
	{
		return (G) node.H();
	}

	/**
	 * Helper which returns the realizer from node.
	 */
	protected bA getRealizer(X node)
	{
		return getGraph(node).f(node);
	}

	/**
	 * Helper which returns the graph from edge.
	 */
	protected G getGraph(H edge)
	{
		return (G) edge.a();
	}

	/**
	 * Helper which returns the realizer from edge.
	 */
	protected nA getRealizer(H edge)
	{
		return getGraph(edge).X(edge);
	}
}
