/*
 * Adds no behaviour of its own: every member comes from DefaultEditMode.
 */
package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * The edit mode of class graphs. Its popup mode is set by the view builder.
 */
public class ClassInfoEditMode extends DefaultEditMode
{
	/**
	 * Sole CTOR.
	 */
	public ClassInfoEditMode()
	{
		super();
	}
}
