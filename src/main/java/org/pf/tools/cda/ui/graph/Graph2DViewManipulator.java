package org.pf.tools.cda.ui.graph;

import A.A.H;
import A.D.D;
import A.G.B.B;
import A.I.G;
import A.I.K;
import A.I.LA;
import A.I.__;
import A.I.iA;
import A.I.j;
import A.I.nA;

import java.awt.Color;

/**
 * Service class to provide additional manipulation operations on the graph view.
 */
public class Graph2DViewManipulator extends Graph2DManipulator
{
	/**
	 * Graph view this service class works on.
	 */
	private j view = null;
	/**
	 * Background renderer being used for the underlying graph view.
	 */
	private iA bgRenderer = null;

	/**
	 * Creates a manipulator working on the given view and its graph.
	 *
	 * @param pView The graph view to work on.
	 */
	public Graph2DViewManipulator(j pView)
	{
		// The graph is read from the view once; pView must not be null.
		super(pView.getGraph2D());
		view = pView;
	}

	/**
	 * Used to change the background color of the graph view.
	 *
	 * @param bgColor The new background color.
	 */
	public void setBackgroundColor(Color bgColor)
	{
		getBgRenderer().A(bgColor);
	}

	/**
	 * Gets background color being used from underlying graph view.
	 */
	public Color getBackgroundColor()
	{
		return getBgRenderer().B();
	}

	/**
	 * Accessor, lazy initialization.
	 */
	public iA getBgRenderer()
	{
		// Cached after the first call: an existing iA renderer of the view is reused, otherwise a
		// new one is created, and it is installed so the view and this manipulator share one
		// instance. A renderer set on the view later is not picked up.
		if (bgRenderer == null)
		{
			if ((view.getBackgroundRenderer() instanceof iA))
			{
				bgRenderer = (iA) view.getBackgroundRenderer();
			}
			else
			{
				bgRenderer = new iA(this.view);
			}
			view.setBackgroundRenderer(bgRenderer);
		}
		return bgRenderer;
	}

	/**
	 * Activates bridges at edge crossings.
	 */
	public void activateBridgeCrossing()
	{
		K renderer = (K) view.getGraph2DRenderer();
		__ bridgePainter = new __();
		bridgePainter.C((short) 2);
		renderer.A(bridgePainter);
	}

	/**
	 * Registers a data provider on the graph which marks edges having a target arrow as directed.
	 */
	public void activateDirectedEdgeDetection()
	{
		D filter = new D()
		{
			public boolean getBool(Object obj)
			{
				H edge = (H) obj;
				nA edgeRealizer = ((G) edge.a()).X(edge);
				// Edges whose target arrow equals LA.E report false, all others true.
				if (edgeRealizer.getTargetArrow() == LA.E)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
		};
		getGraph().A(B.Β, filter);
	}
}
