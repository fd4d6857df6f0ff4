// Stands in for the unavailable graph library (obfuscated API): the GML IO handler.
package A.H;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a graph as GML text: nodes with label, position, size and colour, edges with source and target.
 */
public class G extends F
{
	/**
	 * Returns "gml".
	 */
	public String C()
	{
		return "gml";
	}

	/**
	 * Writes the whole graph of the view (the viewport does not apply to GML).
	 */
	public void write(A.I.j view, B viewport, File file) throws IOException
	{
		A.I.G graph = view.getGraph2D();
		Map<A.A.X, Integer> ids = new HashMap<A.A.X, Integer>();
		try (PrintWriter out = new PrintWriter(file, "UTF-8"))
		{
			out.println("graph [\n\tdirected 1");
			for (A.A.X node : graph.y())
			{
				A.I.bA r = graph.f(node);
				ids.put(node, ids.size());
				out.printf(java.util.Locale.ROOT, "\tnode [\n\t\tid %d\n\t\tlabel \"%s\"\n\t\tgraphics [ x %.1f y %.1f w %.1f h %.1f fill \"%s\" ]\n\t]%n", ids.get(node),
						r.getLabelText().replace("&", "&amp;").replace("\"", "&quot;"), r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2, r.getWidth(), r.getHeight(), hex(r.getFillColor()));
			}
			for (A.A.H edge : graph.m())
			{
				out.printf("\tedge [\n\t\tsource %d\n\t\ttarget %d\n\t\tgraphics [ fill \"%s\" ]\n\t]%n", ids.get(edge.source()), ids.get(edge.target()), hex(graph.X(edge).getLineColor()));
			}
			out.println("]");
		}
	}

	private static String hex(Color c)
	{
		return String.format("#%06X", c.getRGB() & 0xFFFFFF);
	}
}
