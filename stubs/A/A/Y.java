// Stands in for the unavailable graph library (obfuscated API): a cursor over edges.
package A.A;

/**
 * Cursor over a fixed array of edges.
 */
public class Y
{
	private final H[] edges;
	private int index = 0;

	/**
	 * Creates a cursor over the given edges.
	 */
	public Y(H[] someEdges)
	{
		edges = someEdges;
	}

	/**
	 * Returns whether there is a current edge.
	 */
	public boolean C()
	{
		return index < edges.length;
	}

	/**
	 * Returns the current edge.
	 */
	public H K()
	{
		return edges[index];
	}

	/**
	 * Moves to the next edge.
	 */
	public void B()
	{
		index++;
	}
}
