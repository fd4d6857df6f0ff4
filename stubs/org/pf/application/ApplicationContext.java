// Stands in for the unavailable framework library.
package org.pf.application;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.pf.logging.Logger;

/**
 * The process-wide application context: settings, default locale, logger and global objects.
 */
public class ApplicationContext
{
	private static ApplicationContext current = null;

	private final Properties settings;
	private final Logger logger = new Logger();
	private final Map<String, Object> globalObjects = new HashMap<>();
	private Locale defaultLocale = Locale.getDefault();

	protected ApplicationContext(Properties settings)
	{
		this.settings = settings;
		logger.initialize(settings);
	}

	/**
	 * Creates a new current context from the given settings.
	 */
	public static void initialize(Properties settings)
	{
		current = new ApplicationContext(settings == null ? new Properties() : settings);
	}

	/**
	 * Returns the current context; one without settings if none was initialized.
	 */
	public static synchronized ApplicationContext current()
	{
		if (current == null)
		{
			initialize(null);
		}
		return current;
	}

	/** Returns the setting of that name or null. */
	public String getSetting(String key)
	{
		return settings.getProperty(key);
	}

	/** Returns the setting of that name or the given default. */
	public String getSetting(String key, String defaultValue)
	{
		return settings.getProperty(key, defaultValue);
	}

	/** Returns the logger of the application. */
	public Logger getLogger()
	{
		return logger;
	}

	/** Sets the default locale of the application. */
	public void setDefaultLocale(Locale locale)
	{
		defaultLocale = locale;
	}

	/** Returns the global object stored under the key or null. */
	public Object getGlobalObject(String key)
	{
		synchronized (globalObjects)
		{
			return globalObjects.get(key);
		}
	}

	/** Stores an object under the key. */
	public void setGlobalObject(String key, Object value)
	{
		synchronized (globalObjects)
		{
			globalObjects.put(key, value);
		}
	}
}
