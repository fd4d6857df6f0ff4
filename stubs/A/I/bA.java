// Stands in for the unavailable graph library (obfuscated API): the node realizer base.
package A.I;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives a node its box (position and size), colours, border and stacked labels.
 */
public abstract class bA
{
	A.A.X node;
	G graph;
	private double x;
	private double y;
	private double width = 30;
	private double height = 30;
	private byte shapeType = 0;
	private Color fillColor = new Color(204, 204, 255);
	private Color lineColor = Color.BLACK;
	private XA lineType = XA.H;
	private final List<l> labels = new ArrayList<l>();

	/**
	 * Creates a realizer with one empty default label.
	 */
	public bA()
	{
		labels.add(createNodeLabel());
	}

	/**
	 * Returns a new realizer with the attributes of the given one.
	 */
	public bA createCopy(bA realizer)
	{
		bA copy = new wA();
		copy.labels.clear();
		copy.labels.addAll(realizer.labels);
		copy.setSize(realizer.width, realizer.height);
		copy.setFillColor(realizer.fillColor);
		copy.setLineColor(realizer.lineColor);
		copy.setLineType(realizer.lineType);
		copy.setShapeType(realizer.shapeType);
		return copy;
	}

	/**
	 * Returns the node this realizer is bound to.
	 */
	public A.A.X getNode()
	{
		return node;
	}

	/**
	 * Sets the shape (0 = rectangle).
	 */
	public void setShapeType(byte type)
	{
		shapeType = type;
	}

	/**
	 * Sets the size of the node box.
	 */
	public void setSize(double w, double h)
	{
		width = w;
		height = h;
		update();
	}

	/**
	 * Moves the top left corner of the node box.
	 */
	public void setLocation(double newX, double newY)
	{
		x = newX;
		y = newY;
		update();
	}

	/**
	 * Returns the left edge of the node box.
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * Returns the top edge of the node box.
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * Returns the width of the node box.
	 */
	public double getWidth()
	{
		return width;
	}

	/**
	 * Returns the height of the node box.
	 */
	public double getHeight()
	{
		return height;
	}

	/**
	 * Sets the fill colour.
	 */
	public void setFillColor(Color color)
	{
		fillColor = color;
		update();
	}

	/**
	 * Returns the fill colour.
	 */
	public Color getFillColor()
	{
		return fillColor;
	}

	/**
	 * Sets the border colour.
	 */
	public void setLineColor(Color color)
	{
		lineColor = color;
		update();
	}

	/**
	 * Sets the border line type.
	 */
	public void setLineType(XA type)
	{
		lineType = type;
		update();
	}

	/**
	 * Returns the first label.
	 */
	public l getLabel()
	{
		return labels.get(0);
	}

	/**
	 * Adds a label below the existing ones.
	 */
	public void addLabel(l label)
	{
		labels.add(label);
		update();
	}

	/**
	 * Returns a new label that is not yet added.
	 */
	public l createNodeLabel()
	{
		return new l();
	}

	/**
	 * Returns the labels' texts joined by blanks.
	 */
	public String getLabelText()
	{
		// Unlike the library, whose node realizer gives only the first label's text here, this
		// stub joins the text of every non-empty label, so a node with two labels gives both texts
		// separated by a blank.
		StringBuilder text = new StringBuilder();
		for (l label : labels)
		{
			if (label.getText() != null && label.getText().length() > 0)
			{
				text.append(text.length() > 0 ? " " : "").append(label.getText());
			}
		}
		return text.toString();
	}

	Rectangle2D box()
	{
		return new Rectangle2D.Double(x, y, width, height);
	}

	void paint(Graphics2D g)
	{
		Rectangle2D box = box();
		g.setColor(fillColor);
		g.fill(box);
		g.setColor(lineColor);
		g.setStroke(lineType.stroke);
		g.draw(box);
		double total = 0;
		for (l label : labels)
		{
			total += label.V();
		}
		double top = y + (height - total) / 2;
		for (l label : labels)
		{
			label.paint(g, x + width / 2, top);
			top += label.V();
		}
	}

	private void update()
	{
		if (graph != null)
		{
			graph.changed();
		}
	}
}
