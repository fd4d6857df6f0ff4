// Stands in for the unavailable graph library (obfuscated API): a node of a graph.
package A.A;

import java.util.ArrayList;
import java.util.List;

/**
 * A node. Its realizer and edges are kept by its graph.
 */
public class X
{
	private final A.I.G graph;

	/**
	 * Creates a node of the given graph (called by the graph only).
	 */
	public X(A.I.G owner)
	{
		graph = owner;
	}

	/**
	 * Returns the graph this node belongs to.
	 */
	public A.I.G H()
	{
		return graph;
	}

	/**
	 * Returns a cursor over a snapshot of all edges at this node, incoming and outgoing.
	 */
	public Y I()
	{
		List<H> list = new ArrayList<H>();
		for (H edge : graph.m())
		{
			if (edge.source() == this || edge.target() == this)
			{
				list.add(edge);
			}
		}
		return new Y(list.toArray(new H[0]));
	}
}
