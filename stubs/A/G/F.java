// Stands in for the unavailable graph library (obfuscated API): holder of a data provider key.
package A.G;

/**
 * Holds the key of the provider that gives the type of each edge.
 */
public class F
{
	/** Key of the edge type provider. */
	public static final Object θ = "edge.type";
}
