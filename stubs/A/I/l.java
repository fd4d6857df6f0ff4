// Stands in for the unavailable graph library (obfuscated API): a node label.
package A.I;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label of a node: an optional icon followed by a text line; measures itself from font and text.
 */
public class l
{
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	private static final Component OBSERVER = new JLabel();
	private static final double PAD = 2;
	private static final double GAP = 3;
	private String text = null;
	private String fontName = "Dialog";
	private int fontSize = 12;
	private int fontStyle = Font.PLAIN;
	private Icon icon = null;
	private byte position = 0;

	/**
	 * Creates an empty label.
	 */
	public l()
	{
		super();
	}

	/**
	 * Sets the text.
	 */
	public void B(String newText)
	{
		text = newText;
	}

	/**
	 * Returns the text.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Sets the font name.
	 */
	public void A(String name)
	{
		fontName = name;
	}

	/**
	 * Sets the font size.
	 */
	public void B(int size)
	{
		fontSize = size;
	}

	/**
	 * Sets the font style (Font.PLAIN, BOLD, ITALIC or both).
	 */
	public void A(int style)
	{
		fontStyle = style;
	}

	/**
	 * Sets the icon shown left of the text.
	 */
	public void A(Icon newIcon)
	{
		icon = newIcon;
	}

	/**
	 * Sets the position within the node (labels are stacked in the order added).
	 */
	public void F(byte pos)
	{
		position = pos;
	}

	/**
	 * Returns the height of the label.
	 */
	public double V()
	{
		double h = Math.max(hasText() ? metrics().getHeight() : 0, icon == null ? 0 : icon.getIconHeight());
		return h == 0 ? 0 : h + 2 * PAD;
	}

	/**
	 * Returns the width of the label.
	 */
	public double c()
	{
		double w = (hasText() ? font().getStringBounds(text, FRC).getWidth() : 0) + (icon == null ? 0 : icon.getIconWidth());
		w += (hasText() && icon != null) ? GAP : 0;
		return w == 0 ? 0 : w + 2 * PAD;
	}

	void paint(Graphics2D g, double centerX, double top)
	{
		double left = centerX - c() / 2 + PAD;
		double inner = V() - 2 * PAD;
		if (icon != null)
		{
			Graphics2D ig = (Graphics2D) g.create();
			ig.translate(left, top + PAD + (inner - icon.getIconHeight()) / 2);
			icon.paintIcon(OBSERVER, ig, 0, 0);
			ig.dispose();
			left += icon.getIconWidth() + GAP;
		}
		if (hasText())
		{
			LineMetrics lm = metrics();
			g.setFont(font());
			g.setColor(Color.BLACK);
			g.drawString(text, (float) left, (float) (top + PAD + (inner - lm.getHeight()) / 2 + lm.getAscent()));
		}
	}

	private boolean hasText()
	{
		return text != null && text.length() > 0;
	}

	private Font font()
	{
		return new Font(fontName, fontStyle, fontSize);
	}

	private LineMetrics metrics()
	{
		return font().getLineMetrics(text, FRC);
	}
}
