// Stands in for the unavailable framework library.
package org.pf.text;

/**
 * A filter on strings.
 */
public interface StringFilter
{
	/**
	 * Returns true if the string passes the filter.
	 */
	public boolean matches(String aString);
}
