// Stands in for the unavailable graph library (obfuscated API): holder of a data provider key.
package A.G.B;

/**
 * Holds the key of the provider that tells whether an edge is directed.
 */
public class B
{
	/** Key of the "edge is directed" provider. */
	public static final Object Β = "edge.directed";
}
