/*
 * A fixed choice between exporting or printing the whole graph and exporting or printing only the
 * visible view area. Each mode carries a text key for display and two clip type codes, one for the
 * export viewport and one for the printer, which are passed on unchanged. toString returns the
 * localized text, so the instances can go straight into a combo box.
 */
package org.pf.tools.cda.ui.graph;

import A.H.B;
import A.I.H;

import org.pf.tools.cda.ui.Module;

/**
 * What an export or a print shows: the whole graph or the visible area of the view.
 */
public class ClipMode
{
	/**
	 * The whole graph.
	 */
	public static final ClipMode CLIP_MODE_GRAPH = new ClipMode("text.label.ClipModeGraph", B.C, H.CLIP_GRAPH);
	/**
	 * The visible area of the view.
	 */
	public static final ClipMode CLIP_MODE_VIEW_AREA = new ClipMode("text.label.ClipModeViewArea", (byte)2, (byte)2);

	private final String textKey;
	private final byte viewPortClipType;
	private final byte printClipType;

	/**
	 * Private, so the two constants are the only instances and can be compared by identity.
	 */
	private ClipMode(String key, byte viewPortType, byte printType)
	{
		super();
		textKey = key;
		viewPortClipType = viewPortType;
		printClipType = printType;
	}

	/**
	 * Returns the clip type for the export's viewport configurator.
	 */
	public byte getViewPortClipType()
	{
		return viewPortClipType;
	}

	/**
	 * Returns the clip type for the graph printer.
	 */
	public byte getPrintClipType()
	{
		return printClipType;
	}

	/**
	 * Returns the display text.
	 */
	public String toString()
	{
		return Module.getText(textKey);
	}
}
