/*
 * Holds four flags of a cycle detection, read and written through plain getters and setters; the
 * options dialog edits an instance in place through the setters. All flags start false except
 * ignoreThirdPartyLibraries, which starts true, so a new instance leaves third-party classes out
 * by default.
 */
package org.pf.tools.cda.ui.main.tree;

/**
 * The options of a cycle detection: which cycles to leave out of the result.
 */
public class CycleDetectionOptions
{
	private boolean ignoreCyclesInSamePackage = false;
	private boolean ignoreCyclesInSamePackageBranch = false;
	private boolean ignoreCyclesInSameContainer = false;
	private boolean ignoreThirdPartyLibraries = true;

	/**
	 * True if cycles whose classes are all in one package are left out.
	 */
	public boolean ignoreCyclesInSamePackage()
	{
		return ignoreCyclesInSamePackage;
	}

	/**
	 * Sets the option above.
	 */
	public void setIgnoreCyclesInSamePackage(boolean ignore)
	{
		ignoreCyclesInSamePackage = ignore;
	}

	/**
	 * True if cycles whose classes are all below one package are left out.
	 */
	public boolean ignoreCyclesInSamePackageBranch()
	{
		return ignoreCyclesInSamePackageBranch;
	}

	/**
	 * Sets the option above.
	 */
	public void setIgnoreCyclesInSamePackageBranch(boolean ignore)
	{
		ignoreCyclesInSamePackageBranch = ignore;
	}

	/**
	 * True if cycles whose classes are all in one container are left out.
	 */
	public boolean ignoreCyclesInSameContainer()
	{
		return ignoreCyclesInSameContainer;
	}

	/**
	 * Sets the option above.
	 */
	public void setIgnoreCyclesInSameContainer(boolean ignore)
	{
		ignoreCyclesInSameContainer = ignore;
	}

	/**
	 * True if classes of third-party libraries are left out of the search.
	 */
	public boolean ignoreThirdPartyLibraries()
	{
		return ignoreThirdPartyLibraries;
	}

	/**
	 * Sets the option above.
	 */
	public void setIgnoreThirdPartyLibraries(boolean ignore)
	{
		ignoreThirdPartyLibraries = ignore;
	}
}
