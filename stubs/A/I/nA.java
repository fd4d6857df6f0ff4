// Stands in for the unavailable graph library (obfuscated API): the edge realizer base.
package A.I;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Gives an edge its colour, line type and target arrow; draws it as a straight line between the node borders,
 * the two edges of a two-way pair apart.
 */
public abstract class nA
{
	private static final double PAIR_GAP = 4;
	A.A.H edge;
	G graph;
	private Color lineColor = Color.BLACK;
	private XA lineType = XA.H;
	private LA targetArrow = LA.E;
	private boolean selected = false;

	/**
	 * Returns a new realizer with the attributes of the given one.
	 */
	public nA createCopy(nA realizer)
	{
		Y copy = new Y();
		copy.setLineColor(realizer.lineColor);
		copy.setLineType(realizer.lineType);
		copy.setTargetArrow(realizer.targetArrow);
		return copy;
	}

	/**
	 * Returns the edge this realizer is bound to.
	 */
	public A.A.H getEdge()
	{
		return edge;
	}

	/**
	 * Sets the line colour.
	 */
	public void setLineColor(Color color)
	{
		lineColor = color;
	}

	/**
	 * Returns the line colour.
	 */
	public Color getLineColor()
	{
		return lineColor;
	}

	/**
	 * Sets the line type.
	 */
	public void setLineType(XA type)
	{
		lineType = type;
	}

	/**
	 * Sets the arrow at the target end.
	 */
	public void setTargetArrow(LA arrow)
	{
		targetArrow = arrow;
	}

	/**
	 * Returns the arrow at the target end.
	 */
	public LA getTargetArrow()
	{
		return targetArrow;
	}

	/**
	 * Marks the edge as selected (drawn thicker).
	 */
	public void setSelected(boolean flag)
	{
		selected = flag;
		repaint();
	}

	/**
	 * Redraws the edge in all views of its graph.
	 */
	public void repaint()
	{
		if (graph != null)
		{
			graph.changed();
		}
	}

	bA source()
	{
		return graph.f(edge.source());
	}

	bA target()
	{
		return graph.f(edge.target());
	}

	Shape loop()
	{
		Rectangle2D b = source().box();
		return new Ellipse2D.Double(b.getMaxX() - 12, b.getY() - 12, 24, 24);
	}

	/**
	 * The visible line: from the source border to the target border, null if the boxes overlap;
	 * moved PAIR_GAP to its left (seen from the source) if the reverse edge exists too.
	 */
	Line2D line()
	{
		Rectangle2D s = source().box();
		Rectangle2D t = target().box();
		double dx = t.getCenterX() - s.getCenterX();
		double dy = t.getCenterY() - s.getCenterY();
		double gap = graph.B(edge.target(), edge.source()) ? PAIR_GAP / Math.hypot(dx, dy) : 0;
		double x = s.getCenterX() + dy * gap;
		double y = s.getCenterY() - dx * gap;
		double ts = border(s, x, y, dx, dy);
		double tt = 1 - border(t, x + dx, y + dy, -dx, -dy);
		if (ts >= tt)
		{
			return null;
		}
		return new Line2D.Double(x + dx * ts, y + dy * ts, x + dx * tt, y + dy * tt);
	}

	/** The part of (dx, dy) after which a ray from (x, y) inside r leaves r. */
	private static double border(Rectangle2D r, double x, double y, double dx, double dy)
	{
		return Math.min(dx == 0 ? 1 : ((dx > 0 ? r.getMaxX() : r.getX()) - x) / dx, dy == 0 ? 1 : ((dy > 0 ? r.getMaxY() : r.getY()) - y) / dy);
	}

	void paint(Graphics2D g)
	{
		g.setColor(lineColor);
		g.setStroke(selected ? new BasicStroke(3f) : lineType.stroke);
		if (source() == target())
		{
			g.draw(loop());
			return;
		}
		Line2D line = line();
		if (line == null)
		{
			return;
		}
		Point2D tip = line.getP2();
		double len = tip.distance(line.getP1());
		double ux = (tip.getX() - line.getX1()) / len;
		double uy = (tip.getY() - line.getY1()) / len;
		double size = targetArrow == LA.E ? 0 : targetArrow == LA.A ? 12 : 10;
		double bx = tip.getX() - ux * size;
		double by = tip.getY() - uy * size;
		g.draw(new Line2D.Double(line.getP1(), new Point2D.Double(bx, by)));
		if (size > 0)
		{
			Path2D head = new Path2D.Double();
			head.moveTo(tip.getX(), tip.getY());
			head.lineTo(bx - uy * size / 2, by + ux * size / 2);
			head.lineTo(bx + uy * size / 2, by - ux * size / 2);
			head.closePath();
			g.setColor(targetArrow == LA.A ? Color.WHITE : lineColor);
			g.fill(head);
			g.setColor(lineColor);
			g.setStroke(new BasicStroke(1f));
			g.draw(head);
		}
	}
}
