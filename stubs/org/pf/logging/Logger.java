// Stands in for the unavailable framework library.
package org.pf.logging;

import java.util.Properties;

/**
 * A logger writing to standard error. The setting <code>logging.level</code> selects what is
 * written: 0 nothing, 1 errors, 2 also warnings, 3 also infos.
 */
public class Logger
{
	private int level = 2;

	/**
	 * Takes the level from the setting <code>logging.level</code>; an absent or invalid value keeps the current level.
	 */
	public void initialize(Properties settings)
	{
		try
		{
			level = Integer.parseInt(settings.getProperty("logging.level", String.valueOf(level)).trim());
		}
		catch (NumberFormatException e)
		{
			// keep the level
		}
	}

	/** Logs an error message. */
	public void logError(String message)
	{
		log(1, "ERROR", message);
	}

	/** Logs a warning message. */
	public void logWarning(String message)
	{
		log(2, "WARNING", message);
	}

	/** Logs an info message. */
	public void logInfo(String message)
	{
		log(3, "INFO", message);
	}

	/** Logs an exception with its stack trace as an error. */
	public void logException(Throwable ex)
	{
		if (level >= 1)
		{
			log(1, "ERROR", String.valueOf(ex));
			ex.printStackTrace();
		}
	}

	protected void log(int msgLevel, String label, String message)
	{
		if (level >= msgLevel)
		{
			System.err.println("[" + label + "] " + message);
		}
	}
}
