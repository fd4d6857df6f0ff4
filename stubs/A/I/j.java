// Stands in for the unavailable graph library (obfuscated API): the graph view.
package A.I;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * A Swing component showing a graph with zoom and panning (wheel scrolls, Ctrl+wheel zooms);
 * interaction comes from the edit mode installed with addViewMode.
 */
public class j extends JComponent
{
	private static final double MARGIN = 20;
	private static final double H_GAP = 30;
	private static final double V_GAP = 60;
	private final G graph;
	private final K renderer = new K();
	private iA background;
	private double zoom = 1;
	private double originX = 0;
	private double originY = 0;
	private boolean fitPending = false;
	private fA editMode = null;

	/**
	 * Creates a view on the given graph.
	 */
	public j(G aGraph)
	{
		graph = aGraph;
		graph.addView(this);
		background = new iA(this);
		setOpaque(true);
		setFocusable(true);
		setPreferredSize(new Dimension(400, 300));
		ToolTipManager.sharedInstance().registerComponent(this);
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				if (fitPending)
				{
					fitContent();
				}
			}
		});
		addMouseWheelListener(e -> {
			if (e.isControlDown())
			{
				Point2D at = toWorld(e.getX(), e.getY());
				zoom *= Math.pow(1.1, -e.getWheelRotation());
				originX = at.getX() - e.getX() / zoom;
				originY = at.getY() - e.getY() / zoom;
			}
			else if (e.isShiftDown())
			{
				originX += e.getWheelRotation() * 40 / zoom;
			}
			else
			{
				originY += e.getWheelRotation() * 40 / zoom;
			}
			repaint();
		});
	}

	/**
	 * Returns the graph shown.
	 */
	public G getGraph2D()
	{
		return graph;
	}

	/**
	 * Returns the background renderer.
	 */
	public iA getBackgroundRenderer()
	{
		return background;
	}

	/**
	 * Sets the background renderer.
	 */
	public void setBackgroundRenderer(iA renderer)
	{
		background = renderer;
		repaint();
	}

	/**
	 * Returns the renderer that paints the graph.
	 */
	public K getGraph2DRenderer()
	{
		return renderer;
	}

	/**
	 * Installs an edit mode that handles the mouse on this view.
	 */
	public void addViewMode(fA mode)
	{
		mode.install(this);
		editMode = mode;
	}

	/**
	 * Returns the tooltip of the edit mode for the node or edge under the mouse.
	 */
	public String getToolTipText(MouseEvent e)
	{
		return editMode == null ? null : editMode.tipAt(toWorld(e.getX(), e.getY()));
	}

	/**
	 * Returns the zoom factor (1 = 100%).
	 */
	public double getZoom()
	{
		return zoom;
	}

	/**
	 * Zooms (at most to 100%) and scrolls so that the whole graph is visible; done on the first
	 * resize if the view has no size yet.
	 */
	public void fitContent()
	{
		fitPending = getWidth() <= 0 || getHeight() <= 0;
		if (fitPending)
		{
			return;
		}
		Rectangle2D box = graph.getBoundingBox();
		zoom = Math.min(1, Math.min(getWidth() / (box.getWidth() + 2 * MARGIN), getHeight() / (box.getHeight() + 2 * MARGIN)));
		originX = box.getCenterX() - getWidth() / 2 / zoom;
		originY = box.getCenterY() - getHeight() / 2 / zoom;
		repaint();
	}

	/**
	 * Redraws the view.
	 */
	public void updateView()
	{
		repaint();
	}

	/**
	 * Returns the part of the graph's plane that is visible, in graph coordinates.
	 */
	public Rectangle getVisibleWorldRect()
	{
		return new Rectangle((int) originX, (int) originY, (int) Math.ceil(getWidth() / zoom), (int) Math.ceil(getHeight() / zoom));
	}

	/**
	 * Arranges the nodes in layers so that edges point downwards (cycles broken), orders each
	 * layer to shorten edges, shifts nodes sideways off edges that would run under them and puts
	 * unconnected nodes in a grid below; nodes never overlap.
	 */
	public void layoutGraph()
	{
		A.A.X[] nodes = graph.y();
		int n = nodes.length;
		Map<A.A.X, Integer> index = new HashMap<A.A.X, Integer>();
		List<List<Integer>> out = new ArrayList<List<Integer>>();
		List<List<Integer>> adj = new ArrayList<List<Integer>>();
		for (int i = 0; i < n; i++)
		{
			index.put(nodes[i], i);
			out.add(new ArrayList<Integer>());
			adj.add(new ArrayList<Integer>());
		}
		for (A.A.H edge : graph.m())
		{
			int s = index.get(edge.source());
			int t = index.get(edge.target());
			if (s != t)
			{
				out.get(s).add(t);
				adj.get(s).add(t);
				adj.get(t).add(s);
			}
		}
		int[] state = new int[n];
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < n; i++)
		{
			if (state[i] == 0)
			{
				visit(i, out, state, order);
			}
		}
		int[] layer = new int[n];
		for (int k = order.size() - 1; k >= 0; k--)
		{
			int v = order.get(k);
			for (int w : out.get(v))
			{
				layer[w] = Math.max(layer[w], layer[v] + 1);
			}
		}
		List<List<Integer>> rows = new ArrayList<List<Integer>>();
		List<Integer> single = new ArrayList<Integer>();
		for (int v = 0; v < n; v++)
		{
			if (adj.get(v).isEmpty())
			{
				single.add(v);
				continue;
			}
			while (rows.size() <= layer[v])
			{
				rows.add(new ArrayList<Integer>());
			}
			rows.get(layer[v]).add(v);
		}
		double[] key = new double[n];
		for (int sweep = 0; sweep < 6; sweep++)
		{
			for (List<Integer> row : rows)
			{
				for (int k = 0; k < row.size(); k++)
				{
					key[row.get(k)] = (k + 0.5) / row.size();
				}
			}
			double[] bary = new double[n];
			for (int v = 0; v < n; v++)
			{
				for (int w : adj.get(v))
				{
					bary[v] += key[w] / adj.get(v).size();
				}
			}
			for (List<Integer> row : rows)
			{
				Collections.sort(row, Comparator.comparingDouble(v -> bary[v]));
			}
		}
		int columns = (int) Math.ceil(Math.sqrt(single.size()));
		for (int k = 0; k < single.size(); k += columns)
		{
			rows.add(single.subList(k, Math.min(k + columns, single.size())));
		}
		place(nodes, rows);
		clear(nodes, rows);
	}

	private void visit(int v, List<List<Integer>> out, int[] state, List<Integer> order)
	{
		state[v] = 1;
		for (Iterator<Integer> it = out.get(v).iterator(); it.hasNext();)
		{
			int w = it.next();
			if (state[w] == 1)
			{
				it.remove();
			}
			else if (state[w] == 0)
			{
				visit(w, out, state, order);
			}
		}
		state[v] = 2;
		order.add(v);
	}

	private void place(A.A.X[] nodes, List<List<Integer>> rows)
	{
		double[] widths = new double[rows.size()];
		double maxWidth = 0;
		for (int r = 0; r < rows.size(); r++)
		{
			for (int v : rows.get(r))
			{
				widths[r] += graph.f(nodes[v]).getWidth() + H_GAP;
			}
			maxWidth = Math.max(maxWidth, widths[r]);
		}
		double y = 0;
		for (int r = 0; r < rows.size(); r++)
		{
			double x = (maxWidth - widths[r]) / 2;
			double height = 0;
			for (int v : rows.get(r))
			{
				height = Math.max(height, graph.f(nodes[v]).getHeight());
			}
			for (int v : rows.get(r))
			{
				bA realizer = graph.f(nodes[v]);
				realizer.setLocation(x, y + (height - realizer.getHeight()) / 2);
				x += realizer.getWidth() + H_GAP;
			}
			y += height + V_GAP;
		}
	}

	/**
	 * Moves each node that an edge runs under (or passes closer than H_GAP / 2) sideways within the
	 * room its row leaves it (at a row's end: up to twice its width beyond the laid out graph): past
	 * all edges there away from the first one, else the other way, else just past the first one;
	 * repeated while that moves nodes.
	 */
	private void clear(A.A.X[] nodes, List<List<Integer>> rows)
	{
		A.A.H[] edges = graph.m();
		Line2D[] lines = new Line2D[edges.length];
		Rectangle2D box = graph.getBoundingBox();
		boolean moved = true;
		for (int round = 0; moved && round < 20; round++)
		{
			moved = false;
			for (int i = 0; i < edges.length; i++)
			{
				lines[i] = graph.X(edges[i]).line();
			}
			for (List<Integer> row : rows)
			{
				for (int k = 0; k < row.size(); k++)
				{
					bA r = graph.f(nodes[row.get(k)]);
					bA left = k > 0 ? graph.f(nodes[row.get(k - 1)]) : null;
					bA right = k < row.size() - 1 ? graph.f(nodes[row.get(k + 1)]) : null;
					double lo = left == null ? box.getX() - 2 * r.getWidth() - r.getX() : left.getX() + left.getWidth() + H_GAP - r.getX();
					double hi = right == null ? box.getMaxX() + r.getWidth() - r.getX() : right.getX() - H_GAP - r.getWidth() - r.getX();
					double first = past(r, edges, lines, 0, 0);
					double shift = first >= lo && first <= hi ? first : 0;
					for (int side = 1; first != 0 && side >= -1; side -= 2)
					{
						double d = 0;
						for (double s = past(r, edges, lines, 0, side * first); s != 0 && d >= lo && d <= hi; s = past(r, edges, lines, d, side * first))
						{
							d += s;
						}
						if (d >= lo && d <= hi)
						{
							shift = d;
							break;
						}
					}
					r.setLocation(r.getX() + shift, r.getY());
					moved |= shift != 0;
				}
			}
		}
	}

	/**
	 * Returns the shift that takes the node's box, shifted by d, just past the first edge it
	 * doesn't join that runs under it: towards the given side, or away from that edge for side 0;
	 * 0 if there is none.
	 */
	private double past(bA r, A.A.H[] edges, Line2D[] lines, double d, double side)
	{
		Rectangle2D b = r.box();
		b.setRect(b.getX() - H_GAP / 2 + d, b.getY(), b.getWidth() + H_GAP, b.getHeight());
		for (int i = 0; i < edges.length; i++)
		{
			Line2D line = lines[i];
			if (line != null && edges[i].source() != r.getNode() && edges[i].target() != r.getNode() && line.intersects(b))
			{
				double slope = (line.getX2() - line.getX1()) / (line.getY2() - line.getY1());
				double top = line.getX1() + (Math.max(b.getY(), Math.min(line.getY1(), line.getY2())) - line.getY1()) * slope;
				double bottom = line.getX1() + (Math.min(b.getMaxY(), Math.max(line.getY1(), line.getY2())) - line.getY1()) * slope;
				boolean toRight = side == 0 ? b.getCenterX() >= line.getX1() + (b.getCenterY() - line.getY1()) * slope : side > 0;
				return toRight ? Math.max(top, bottom) - b.getX() + 1 : Math.min(top, bottom) - b.getMaxX() - 1;
			}
		}
		return 0;
	}

	Point2D toWorld(int x, int y)
	{
		return new Point2D.Double(originX + x / zoom, originY + y / zoom);
	}

	void pan(double dx, double dy)
	{
		originX -= dx / zoom;
		originY -= dy / zoom;
		repaint();
	}

	A.A.X nodeAt(Point2D p)
	{
		A.A.X[] nodes = graph.y();
		for (int i = nodes.length - 1; i >= 0; i--)
		{
			if (graph.f(nodes[i]).box().contains(p))
			{
				return nodes[i];
			}
		}
		return null;
	}

	A.A.H edgeAt(Point2D p)
	{
		A.A.H hit = null;
		double best = 4 / zoom;
		for (A.A.H edge : graph.m())
		{
			nA realizer = graph.X(edge);
			if (realizer.source() == realizer.target())
			{
				if (realizer.loop().contains(p))
				{
					return edge;
				}
				continue;
			}
			Line2D line = realizer.line();
			if (line != null && line.ptSegDist(p) <= best)
			{
				hit = edge;
				best = line.ptSegDist(p);
			}
		}
		return hit;
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		background.paint(g2, getWidth(), getHeight());
		g2.scale(zoom, zoom);
		g2.translate(-originX, -originY);
		renderer.paint(g2, graph);
		g2.dispose();
	}
}
