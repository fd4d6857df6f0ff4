// Stands in for the unavailable framework library.
package org.pf.util;

import java.util.ArrayList;
import java.util.List;

/**
 * System helpers: ending the program after telling the registered exit listeners.
 */
public class SysUtil
{
	private static final SysUtil SOLE_INSTANCE = new SysUtil();

	private final List<ISystemExitListener> exitListeners = new ArrayList<>();

	/** Returns the only instance. */
	public static SysUtil current()
	{
		return SOLE_INSTANCE;
	}

	/** Adds a listener that is told before the program exits. */
	public synchronized void addSystemExitListener(ISystemExitListener listener)
	{
		exitListeners.add(listener);
	}

	/**
	 * Tells every exit listener, then ends the program with the exit code.
	 */
	public void exit(int exitCode)
	{
		List<ISystemExitListener> listeners;
		synchronized (this)
		{
			listeners = new ArrayList<>(exitListeners);
		}
		for (ISystemExitListener listener : listeners)
		{
			try
			{
				listener.aboutToExitSystem(exitCode);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		System.exit(exitCode);
	}
}
