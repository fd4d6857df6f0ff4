// Stands in for the unavailable graph library (obfuscated API): line types.
package A.I;

import java.awt.BasicStroke;

/**
 * Line types, compared by identity.
 */
public final class XA
{
	/** Solid line. */
	public static final XA H = new XA(new BasicStroke(1f));
	/** Dashed line. */
	public static final XA N = new XA(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{6f, 4f}, 0f));

	final BasicStroke stroke;

	private XA(BasicStroke aStroke)
	{
		stroke = aStroke;
	}
}
