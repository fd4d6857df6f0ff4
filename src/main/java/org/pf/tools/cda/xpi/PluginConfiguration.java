/*
 * Keeps a plug-in's named string settings in a map. Setting a name again replaces its value, and a
 * name never set reads as null.
 */
package org.pf.tools.cda.xpi;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings a plug-in collected from the user before it runs, e.g. a target file name.
 */
public class PluginConfiguration
{
	private final Map<String, String> settings = new HashMap<String, String>();

	/**
	 * Returns the setting of that name, or null.
	 */
	public String getSetting(String name)
	{
		return settings.get(name);
	}

	/**
	 * Sets the setting of that name.
	 */
	public void setSetting(String name, String value)
	{
		settings.put(name, value);
	}
}
