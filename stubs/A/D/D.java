// Stands in for the unavailable graph library (obfuscated API): a data provider.
package A.D;

/**
 * Provides a value for a graph element; subclasses override what they provide.
 */
public class D
{
	/**
	 * Returns the value for the given element (null by default).
	 */
	public Object get(Object element)
	{
		return null;
	}

	/**
	 * Returns the boolean value for the given element (false by default).
	 */
	public boolean getBool(Object element)
	{
		return false;
	}
}
