/*
 * Holds one ClipMode as an observable value, seeded by the constructor and read back through a
 * cast.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.model.valueholder.ObjectHolder;

/**
 * Value holder for a ClipMode.
 */
public class ClipModeHolder extends ObjectHolder
{
	public ClipModeHolder(ClipMode initialClipMode)
	{
		super();
		value(initialClipMode);
	}

	public ClipMode getClipMode()
	{
		// Throws ClassCastException if a non-ClipMode value was stored through the inherited
		// setters.
		return (ClipMode) value();
	}
}
