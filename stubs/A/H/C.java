// Stands in for the unavailable graph library (obfuscated API): the GIF IO handler.
package A.H;

import java.io.File;
import java.io.IOException;

/**
 * Writes a graph as a GIF image.
 */
public class C extends F
{
	/**
	 * Returns "gif".
	 */
	public String C()
	{
		return "gif";
	}

	/**
	 * Writes the image.
	 */
	public void write(A.I.j view, B viewport, File file) throws IOException
	{
		writeImage(view, viewport, file);
	}
}
