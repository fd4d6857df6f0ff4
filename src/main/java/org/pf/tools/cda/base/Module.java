/*
 * Static holder of one shared Variables instance; initialize must run before getGlobalVariables
 * returns non-null.
 */
package org.pf.tools.cda.base;

import org.pf.tools.cda.model.workset.Variables;

/**
 * The base module: owner of the global variables that back the variables of every workset.
 */
public class Module
{
	private static Variables globalVariables = null;

	/**
	 * Sets up the module with an empty set of global variables.
	 */
	public static void initialize()
	{
		// Each call replaces any earlier instance with a new empty one.
		globalVariables = new Variables();
	}

	/**
	 * @return The global variables or null before {@link #initialize()}.
	 */
	public static Variables getGlobalVariables()
	{
		return globalVariables;
	}

	private Module()
	{
	}
}
