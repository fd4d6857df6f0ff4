// Stands in for the unavailable graph library (obfuscated API): a directed edge of a graph.
package A.A;

/**
 * A directed edge from a source node to a target node.
 */
public class H
{
	private final A.I.G graph;
	private final X source;
	private final X target;

	/**
	 * Creates an edge of the given graph (called by the graph only).
	 */
	public H(A.I.G owner, X from, X to)
	{
		graph = owner;
		source = from;
		target = to;
	}

	/**
	 * Returns the graph this edge belongs to.
	 */
	public A.I.G a()
	{
		return graph;
	}

	/**
	 * Returns the source node.
	 */
	public X source()
	{
		return source;
	}

	/**
	 * Returns the target node.
	 */
	public X target()
	{
		return target;
	}
}
