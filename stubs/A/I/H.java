// Stands in for the unavailable graph library (obfuscated API): the graph printer.
package A.I;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the graph of a view, or a clip area of it, at a scale factor or fitted to one page;
 * what does not fit one page goes on further pages.
 */
public class H implements Printable
{
	/** Clip type: the whole graph. */
	public static final byte CLIP_GRAPH = 1;
	/** Scaling type: the scale factor set. */
	public static final byte SCALE_FACTOR = 1;
	private final j view;
	private byte clipType = CLIP_GRAPH;
	private byte scalingType = 0;
	private double scale = 1;
	private Rectangle clip = null;

	/**
	 * Creates a printer for the given view.
	 */
	public H(j aView)
	{
		view = aView;
	}

	/**
	 * Returns the number of poster columns.
	 */
	public int G()
	{
		return 1;
	}

	/**
	 * Returns the number of poster rows.
	 */
	public int E()
	{
		return 1;
	}

	/**
	 * Sets the clip area used when the clip type is not CLIP_GRAPH.
	 */
	public void A(Rectangle area)
	{
		clip = area;
	}

	/**
	 * Sets the clip type (CLIP_GRAPH or another value for the clip area).
	 */
	public void A(byte type)
	{
		clipType = type;
	}

	/**
	 * Sets the scaling type (SCALE_FACTOR, or another value to fit one page).
	 */
	public void B(byte type)
	{
		scalingType = type;
	}

	/**
	 * Sets the scale factor.
	 */
	public void A(double factor)
	{
		scale = factor;
	}

	/**
	 * Prints one page.
	 */
	public int print(Graphics g, PageFormat pf, int page)
	{
		Rectangle2D area = clipType == CLIP_GRAPH || clip == null ? view.getGraph2D().getBoundingBox() : clip;
		area = new Rectangle2D.Double(area.getX() - 5, area.getY() - 5, area.getWidth() + 10, area.getHeight() + 10);
		double pw = pf.getImageableWidth();
		double ph = pf.getImageableHeight();
		double s = scalingType == SCALE_FACTOR ? scale : Math.min(pw / area.getWidth(), ph / area.getHeight());
		int columns = (int) Math.max(1, Math.ceil(area.getWidth() * s / pw - 1e-9));
		int rows = (int) Math.max(1, Math.ceil(area.getHeight() * s / ph - 1e-9));
		if (page >= columns * rows)
		{
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.clip(new Rectangle2D.Double(0, 0, pw, ph));
		g2.translate(-(page % columns) * pw, -(page / columns) * ph);
		g2.scale(s, s);
		g2.translate(-area.getX(), -area.getY());
		g2.clip(area);
		view.getGraph2DRenderer().paint(g2, view.getGraph2D());
		g2.dispose();
		return PAGE_EXISTS;
	}
}
