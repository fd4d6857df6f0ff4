// Stands in for the unavailable framework library.
package org.pf.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.pf.application.ApplicationContext;

/**
 * Holds plug-ins created from plug-in list resources.
 */
public class PluginRegistry
{
	private final List<Object> plugins = new ArrayList<>();

	/**
	 * Reads every resource of that name on the class path. Each holds plug-in class names, one a line
	 * ('#' starts a comment line); every class is created through its public no-argument constructor.
	 */
	public void loadPluginsFrom(String resourceName)
	{
		try
		{
			Enumeration<URL> resources = getClass().getClassLoader().getResources(resourceName);
			while (resources.hasMoreElements())
			{
				URL url = resources.nextElement();
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
				{
					String line;
					while ((line = reader.readLine()) != null)
					{
						line = line.trim();
						if (!line.isEmpty() && !line.startsWith("#"))
						{
							addPlugin(line);
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			ApplicationContext.current().getLogger().logException(e);
		}
	}

	protected void addPlugin(String className)
	{
		try
		{
			plugins.add(Class.forName(className).getConstructor().newInstance());
		}
		catch (ReflectiveOperationException | LinkageError e)
		{
			ApplicationContext.current().getLogger().logError("Plug-in " + className + " not created: " + e);
		}
	}

	/**
	 * Returns all plug-ins of the type in an array whose runtime type is that type's array.
	 */
	public Object[] getPluginsOfType(Class<?> type)
	{
		List<Object> result = new ArrayList<>();
		for (Object plugin : plugins)
		{
			if (type.isInstance(plugin))
			{
				result.add(plugin);
			}
		}
		return result.toArray((Object[])Array.newInstance(type, result.size()));
	}

	/**
	 * Returns the plug-in whose <code>getPluginId()</code> answers the id, or null.
	 */
	public Object getPlugin(String id)
	{
		for (Object plugin : plugins)
		{
			try
			{
				// Plug-ins are of the program's own types, so their id method is called by name.
				if (id != null && id.equals(plugin.getClass().getMethod("getPluginId").invoke(plugin)))
				{
					return plugin;
				}
			}
			catch (ReflectiveOperationException e)
			{
				// not a plug-in with an id
			}
		}
		return null;
	}
}
