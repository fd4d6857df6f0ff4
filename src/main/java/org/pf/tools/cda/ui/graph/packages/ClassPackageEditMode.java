/*
 * Adds no behaviour of its own: every member comes from DefaultEditMode.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * The edit mode of package graphs. Its popup mode is set by the view builder.
 */
public class ClassPackageEditMode extends DefaultEditMode
{
	/**
	 * Sole CTOR.
	 */
	public ClassPackageEditMode()
	{
		super();
	}
}
