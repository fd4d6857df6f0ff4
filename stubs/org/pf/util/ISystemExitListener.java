// Stands in for the unavailable framework library.
package org.pf.util;

/**
 * Told by {@link SysUtil#exit(int)} before the program ends.
 */
public interface ISystemExitListener
{
	/**
	 * Called right before the program exits.
	 */
	public void aboutToExitSystem(int exitCode);
}
