// Stands in for the unavailable graph library (obfuscated API): the shape node realizer.
package A.I;

/**
 * Node realizer drawing a shape (a rectangle) with its labels.
 */
public class wA extends bA
{
	/**
	 * Creates a realizer with its default label.
	 */
	public wA()
	{
		super();
	}
}
