// Stands in for the unavailable graph library (obfuscated API): the print preview panel.
package A.I;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Shows the pages a printable produces, with a tool bar for printing, page setup and added controls.
 */
public class O extends JPanel
{
	private final PrinterJob job;
	private final Printable painter;
	private PageFormat format;
	private int firstPage;
	private int columns;
	private int pageCount;
	private final JToolBar toolBar = new JToolBar();

	/**
	 * Creates the preview for a job and a printable.
	 */
	public O(PrinterJob aJob, Printable aPainter, int cols, int count, PageFormat pf)
	{
		super(new BorderLayout());
		job = aJob;
		painter = aPainter;
		format = pf;
		columns = cols;
		pageCount = count;
		toolBar.setFloatable(false);
		toolBar.add(new AbstractAction("Print")
		{
			public void actionPerformed(ActionEvent e)
			{
				job.setPrintable(painter, format);
				try
				{
					if (job.printDialog())
					{
						job.print();
					}
				}
				catch (PrinterException ex)
				{
					JOptionPane.showMessageDialog(O.this, ex.getMessage());
				}
			}
		});
		toolBar.add(new AbstractAction("Page setup")
		{
			public void actionPerformed(ActionEvent e)
			{
				format = job.pageDialog(format);
				O.this.repaint();
			}
		});
		add(toolBar, BorderLayout.NORTH);
		add(new JComponent()
		{
			protected void paintComponent(Graphics g)
			{
				paintPages((Graphics2D) g, getWidth(), getHeight());
			}
		}, BorderLayout.CENTER);
	}

	/**
	 * Sets the first page shown, the pages per row and the number of pages shown at most.
	 */
	public void setPages(int first, int cols, int count)
	{
		firstPage = first;
		columns = Math.max(1, cols);
		pageCount = count;
		repaint();
	}

	/**
	 * Adds a control to the tool bar.
	 */
	public void addControlComponent(JComponent control)
	{
		toolBar.add(control);
		toolBar.revalidate();
	}

	private void paintPages(Graphics2D g, int width, int height)
	{
		Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		int pages = 0;
		try
		{
			while (pages < pageCount && painter.print(probe, format, firstPage + pages) == Printable.PAGE_EXISTS)
			{
				pages++;
			}
		}
		catch (PrinterException e)
		{
			pages = 0;
		}
		probe.dispose();
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, width, height);
		int cols = Math.max(1, Math.min(columns, pages));
		int rows = Math.max(1, (pages + cols - 1) / cols);
		double gap = 10;
		double s = Math.min((width - gap * (cols + 1)) / (cols * format.getWidth()), (height - gap * (rows + 1)) / (rows * format.getHeight()));
		for (int i = 0; i < pages && s > 0; i++)
		{
			Graphics2D pg = (Graphics2D) g.create();
			pg.translate(gap + (i % cols) * (format.getWidth() * s + gap), gap + (i / cols) * (format.getHeight() * s + gap));
			pg.scale(s, s);
			pg.setColor(Color.WHITE);
			pg.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
			try
			{
				painter.print(pg, format, firstPage + i);
			}
			catch (PrinterException e)
			{
				// the page stays blank
			}
			pg.dispose();
		}
	}
}
