// Stands in for the unavailable graph library (obfuscated API): the IO handler base.
package A.H;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the graph of a view to a file.
 */
public abstract class F
{
	/**
	 * Returns the file name extension without a dot.
	 */
	public abstract String C();

	/**
	 * Writes the graph of the view, clipped as the viewport configurator says (null: whole graph).
	 */
	public abstract void write(A.I.j view, B viewport, File file) throws IOException;

	/**
	 * Returns the extension in capitals, for lists.
	 */
	public String toString()
	{
		return C().toUpperCase();
	}

	/**
	 * Paints the clipped graph on the view's background into an RGB image and writes it in this
	 * handler's image format.
	 */
	protected void writeImage(A.I.j view, B viewport, File file) throws IOException
	{
		Rectangle2D clip = viewport == null ? view.getGraph2D().getBoundingBox() : viewport.getClip();
		double margin = 10;
		double scale = Math.min(1, 8000 / (Math.max(clip.getWidth(), clip.getHeight()) + 2 * margin));
		int w = (int) Math.ceil((clip.getWidth() + 2 * margin) * scale);
		int h = (int) Math.ceil((clip.getHeight() + 2 * margin) * scale);
		BufferedImage image = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(view.getBackgroundRenderer().B());
		g.fillRect(0, 0, w, h);
		g.scale(scale, scale);
		g.translate(margin - clip.getX(), margin - clip.getY());
		view.getGraph2DRenderer().paint(g, view.getGraph2D());
		g.dispose();
		if (!ImageIO.write(image, C(), file))
		{
			throw new IOException("No writer for " + C());
		}
	}
}
