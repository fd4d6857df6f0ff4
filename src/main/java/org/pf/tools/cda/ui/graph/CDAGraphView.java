package org.pf.tools.cda.ui.graph;

import A.I.G;
import A.I.j;

import org.pf.tools.cda.model.Workset;

/**
 * Used to present analysable elements as a graph.
 */
public class CDAGraphView extends j
{
	/**
	 * Workset containing all the options and the objects to analyse and present.
	 */
	private Workset workset = null;

	/**
	 * Accessor.
	 *
	 * @return {@link CDAGraphView#workset}
	 */
	public Workset getWorkset()
	{
		return workset;
	}

	/**
	 * Mutator.
	 *
	 * @param set {@link CDAGraphView#workset}
	 */
	protected void setWorkset(Workset set)
	{
		workset = set;
	}

	/**
	 * Sole CTOR.
	 *
	 * @param workset The workset that contains the definition for the graph.
	 * @param graph   The graph that this view will show.
	 */
	public CDAGraphView(Workset workset, G graph)
	{
		// The graph goes to the superclass first, so the workset is still null while the
		// superclass constructor runs.
		super(graph);
		setWorkset(workset);
	}
}
