// Stands in for the unavailable graph library (obfuscated API): the viewport configurator for export.
package A.H;

import java.awt.geom.Rectangle2D;

/**
 * Says which part of the graph an export shows: the whole graph or the visible part of a view.
 */
public class B
{
	/** Clip type: the whole graph. */
	public static final byte C = 1;
	private byte clipType = C;
	private A.I.G graph = null;
	private A.I.j view = null;

	/**
	 * Sets the clip type.
	 */
	public void B(byte type)
	{
		clipType = type;
	}

	/**
	 * Clips to the whole given graph.
	 */
	public void A(A.I.G aGraph)
	{
		graph = aGraph;
	}

	/**
	 * Clips to the visible part of the given view.
	 */
	public void B(A.I.j aView)
	{
		view = aView;
	}

	/**
	 * Returns the clip area in graph coordinates.
	 */
	public Rectangle2D getClip()
	{
		if (clipType != C && view != null)
		{
			return view.getVisibleWorldRect();
		}
		return (graph != null ? graph : view.getGraph2D()).getBoundingBox();
	}
}
