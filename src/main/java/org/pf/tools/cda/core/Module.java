/*
 * Startup hook of the core module; its only step is touching the Preferences singleton.
 */
package org.pf.tools.cda.core;

import org.pf.tools.cda.global.Preferences;

/**
 * The core module.
 */
public class Module
{
	/**
	 * Sets up the module: reads the user preferences.
	 */
	public static void initialize()
	{
		Preferences.instance();
	}

	private Module()
	{
	}
}
