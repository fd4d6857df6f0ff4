/*
 * Adds no behaviour of its own; every member comes from DefaultEditMode.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * The edit mode of container graphs. Its popup mode is set by the view builder.
 */
public class ClassContainerEditMode extends DefaultEditMode
{
	/**
	 * Sole CTOR.
	 */
	public ClassContainerEditMode()
	{
		super();
	}
}
