/*
 * Offers one shared instance, reached through instance(), with a linear membership test for int
 * arrays.
 */
package org.pf.tools.cda.util;

/**
 * Helpers for arrays and collections.
 */
public class CollectionUtil
{
	private static final CollectionUtil soleInstance = new CollectionUtil();

	/**
	 * @return The sole instance.
	 */
	public static CollectionUtil instance()
	{
		return soleInstance;
	}

	/**
	 * @return Whether the array holds the value.
	 */
	public boolean contains( int[] array, int value )
	{
		// An empty array gives false, and a null array throws a NullPointerException.
		for ( int each : array )
		{
			if ( each == value ) return true;
		}
		return false;
	}
}
