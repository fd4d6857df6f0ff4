// Stands in for the unavailable framework library.
package org.pf.bif.lifecycle;

/**
 * An object that holds resources which can be released.
 */
public interface IReleasable
{
	/**
	 * Releases all resources held by this object.
	 */
	public void release();
}
