// Stands in for the unavailable graph library (obfuscated API): arrow types.
package A.I;

/**
 * Arrow types at an edge end, compared by identity.
 */
public final class LA
{
	/** Hollow triangle. */
	public static final LA A = new LA();
	/** No arrow. */
	public static final LA E = new LA();
	/** Filled arrow. */
	public static final LA G = new LA();

	private LA()
	{
		super();
	}
}
