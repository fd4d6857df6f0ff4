// Stands in for the unavailable graph library (obfuscated API): the polyline edge realizer.
package A.I;

/**
 * Edge realizer drawing a straight line with an arrow.
 */
public class Y extends nA
{
	/**
	 * Creates a realizer with a black solid line and no arrow.
	 */
	public Y()
	{
		super();
	}
}
