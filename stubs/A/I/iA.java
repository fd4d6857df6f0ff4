// Stands in for the unavailable graph library (obfuscated API): the view's background renderer.
package A.I;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints the background of a view in one colour.
 */
public class iA
{
	private final j view;
	private Color color = Color.WHITE;

	/**
	 * Creates the renderer for the given view.
	 */
	public iA(j aView)
	{
		view = aView;
	}

	/**
	 * Sets the background colour.
	 */
	public void A(Color aColor)
	{
		color = aColor;
		view.repaint();
	}

	/**
	 * Returns the background colour.
	 */
	public Color B()
	{
		return color;
	}

	void paint(Graphics2D g, int width, int height)
	{
		g.setColor(color);
		g.fillRect(0, 0, width, height);
	}
}
