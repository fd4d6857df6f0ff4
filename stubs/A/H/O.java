// Stands in for the unavailable graph library (obfuscated API): the JPG IO handler.
package A.H;

import java.io.File;
import java.io.IOException;

/**
 * Writes a graph as a JPG image.
 */
public class O extends F
{
	/**
	 * Returns "jpg".
	 */
	public String C()
	{
		return "jpg";
	}

	/**
	 * Writes the image.
	 */
	public void write(A.I.j view, B viewport, File file) throws IOException
	{
		writeImage(view, viewport, file);
	}
}
