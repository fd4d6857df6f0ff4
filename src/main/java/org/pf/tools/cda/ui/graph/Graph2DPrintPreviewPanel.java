package org.pf.tools.cda.ui.graph;

import A.I.H;
import A.I.O;

import java.awt.Rectangle;
import java.awt.print.PrinterJob;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.pf.model.valueholder.StringHolder;
import org.pf.mvc.model.adaptor.PickListModelAdaptor;
import org.pf.tools.cda.ui.Module;

/**
 * This PrintPreviewPanel allows to choose a ClipMode and a scale factor. Additionally the user gets a feeling, how the
 * printed graph will finally lie on the paper.
 */
public class Graph2DPrintPreviewPanel extends O implements Observer
{
	/**
	 * Clip modes to support.
	 */
	protected final static ClipMode[] CLIP_MODE_ITEMS =
			new ClipMode[]{ClipMode.CLIP_MODE_GRAPH,
			               ClipMode.CLIP_MODE_VIEW_AREA};
	/**
	 * Preset scale factors.
	 */
	protected final static String[] SCALING_FACTORS = new String[]{"0.50", "0.55", "0.60", "0.65", "0.70", "0.75", "0.80",
	                                                               "0.85", "0.90", "0.95", "1.00", "1.05", "1.10", "1.15",
	                                                               "1.20", "1.25"};
	/**
	 * Preset default scale factor, set to 0.75 (75%).
	 */
	protected final static String DEFAULT_SCALE_FACTOR_STR = "0.75";
	/**
	 * Preset default scale factor, set to 0.75 (75%).
	 */
	protected final static double DEFAULT_SCALE_FACTOR = 0.75;
	/**
	 * Minimum scale factor.
	 */
	protected final static double MIN_SCALE_FACTOR = 0.1;
	/**
	 * Maximum scale factor.
	 */
	protected final static double MAX_SCALE_FACTOR = 2.5;
	/**
	 * Holder for changing the ClipMode (like clip the whole graph or only the viewable area).
	 */
	private ClipModeHolder clipModeHolder;
	/**
	 * Holder for adjusting the printing scale factor.
	 */
	private ScaleFactorHolder scaleFactorHolder;
	/**
	 * the printer doing the print
	 */
	private H printer;
	/**
	 * Used by ClipMode.CLIP_MODE_VIEW_AREA.
	 */
	private Rectangle visibleArea;

	/**
	 * CTOR.
	 *
	 * @param job         print job
	 * @param printThis   printer to do the print
	 * @param pVisibleArea graph view visible drawing area
	 */
	public Graph2DPrintPreviewPanel(PrinterJob job, H printThis, Rectangle pVisibleArea)
	{
		// printThis is dereferenced before it is stored, so it must not be null.
		super(job, printThis, printThis.G(), printThis.G() * printThis.E(),
		      job.defaultPage());
		printer = printThis;
		setVisibleArea(pVisibleArea);
		setPages(0, 2, 12);
		// Runs last because it configures the printer and the clip mode handling reads
		// visibleArea, both stored above.
		initUIElements();
	}

	/**
	 * Receiving updates from the observed holders.
	 *
	 * @param o   object that changed
	 * @param arg information about change details
	 */
	public void update(Observable o, Object arg)
	{
		// Only clip mode changes are handled here; scale changes arrive through
		// ScaleFactorHolder.postAttributeChanged, so that holder gets no observer.
		if (o == clipModeHolder)
		{
			updateClipMode();
		}
		// else scale factor will update itself
	}

	/**
	 * Called by {@link Graph2DPrintPreviewPanel#update(Observable, Object)} when the clip mode changes. Passes the clip type
	 * of the current clip mode to the printer.
	 */
	protected void updateClipMode()
	{
		// Compared by identity with the ClipMode constant. Only in view-area mode is the stored
		// visible area handed to the printer, before the clip type.
		if (clipModeHolder.getValue() == ClipMode.CLIP_MODE_VIEW_AREA)
		{
			printer.A(getVisibleArea());
		}
		printer.A(clipModeHolder.getClipMode().getPrintClipType());
		repaint();
	}

	/**
	 * Called when the scale factor changes. Passes the current scale factor to the printer.
	 */
	protected void updateScaling()
	{
		printer.A(scaleFactorHolder.getScaleFactor());
		repaint();
	}

	/**
	 * Accessor for visible Area of graph view.
	 */
	protected Rectangle getVisibleArea()
	{
		return visibleArea;
	}

	/**
	 * Mutator for visible Area of graph view.
	 */
	protected void setVisibleArea(Rectangle pVisibleArea)
	{
		visibleArea = pVisibleArea;
	}

	/**
	 * Helper method which instantiates UI elements for printer preview panel.
	 */
	protected void initUIElements()
	{
		printer.A(H.CLIP_GRAPH);

		// the clip mode combo
		clipModeHolder = new ClipModeHolder(ClipMode.CLIP_MODE_GRAPH);
		// Registered before the combo is connected, so every selection made through the combo
		// reaches updateClipMode.
		clipModeHolder.addObserver(this);
		JComboBox clipModeCombo = new JComboBox(CLIP_MODE_ITEMS);
		PickListModelAdaptor.connectValueHolder(clipModeHolder, clipModeCombo);
		addControlComponent(clipModeCombo);

		// the scale factor label
		printer.B(H.SCALE_FACTOR);
		// Must match DEFAULT_SCALE_FACTOR_STR, which the combo shows at first; otherwise preview
		// and combo disagree until the user picks a value.
		printer.A(DEFAULT_SCALE_FACTOR);
		addControlComponent(new JLabel(Module.getText("text.label.print.scale.factor")));

		// the scale factor combo
		scaleFactorHolder = new ScaleFactorHolder(DEFAULT_SCALE_FACTOR_STR);
		JComboBox scaleFactorCombo = new JComboBox(SCALING_FACTORS);
		// Editable, so typed values outside SCALING_FACTORS are accepted and parsed by
		// getScaleFactor, e.g. "2" gives 2.0.
		scaleFactorCombo.setEditable(true);
		PickListModelAdaptor.connectValueHolder(scaleFactorHolder, scaleFactorCombo);
		addControlComponent(scaleFactorCombo);
	}

	/**
	 * Inner class for input and validation of the scale factor input field.
	 */
	class ScaleFactorHolder extends StringHolder
	{
		/**
		 * CTOR.
		 *
		 * @param initialScaleFct initial scale factor to show.
		 */
		ScaleFactorHolder(String initialScaleFct)
		{
			super();
			value(initialScaleFct);
		}

		/**
		 * Determines scale factor based on chosen value.
		 *
		 * @return current scale factor, kept between {@link Graph2DPrintPreviewPanel#MIN_SCALE_FACTOR} and
		 *         {@link Graph2DPrintPreviewPanel#MAX_SCALE_FACTOR}, or {@link Graph2DPrintPreviewPanel#DEFAULT_SCALE_FACTOR}.
		 */
		double getScaleFactor()
		{
			// we must be sure to have a double as parameter
			String fct = getValue();
			double dblFct;
			try
			{
				// For example "0.85" gives 0.85. Text like "1,5" or a null value throws, is
				// caught, and gives 0.75.
				dblFct = Double.parseDouble(fct);
			}
			catch (Exception nfe)
			{
				dblFct = DEFAULT_SCALE_FACTOR;
			}
			return Math.max(MIN_SCALE_FACTOR, Math.min(MAX_SCALE_FACTOR, dblFct));
		}

		/**
		 * Updates the printer scaling after the value changed.
		 *
		 * @param attribute attribute name being changed
		 * @param value     changing value
		 */
		protected void postAttributeChanged(String attribute, Object value)
		{
			super.postAttributeChanged(attribute, value);
			// super runs first; updateScaling then reads the value back through getScaleFactor.
			updateScaling();
		}
	}
}
