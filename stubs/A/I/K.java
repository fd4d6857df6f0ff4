// Stands in for the unavailable graph library (obfuscated API): the graph renderer.
package A.I;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Paints a graph: edges first, then nodes with their labels.
 */
public class K
{
	private __ bridgePainter = null;

	/**
	 * Installs the painter for edge crossings.
	 */
	public void A(__ painter)
	{
		bridgePainter = painter;
	}

	/**
	 * Paints the graph in world coordinates onto the given graphics.
	 */
	public void paint(Graphics2D g, G graph)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		for (A.A.H edge : graph.m())
		{
			graph.X(edge).paint(g);
		}
		for (A.A.X node : graph.y())
		{
			graph.f(node).paint(g);
		}
	}
}
