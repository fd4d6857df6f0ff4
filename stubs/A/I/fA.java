// Stands in for the unavailable graph library (obfuscated API): the edit view mode.
package A.I;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPopupMenu;

/**
 * Handles the mouse on a view: tooltips, popup menus, moving and resizing nodes, panning the
 * background. Creating and editing elements is not supported.
 */
public class fA
{
	private static final int HANDLE = 6;
	private boolean nodeTips = false;
	private boolean edgeTips = false;
	private boolean resizeNodes = false;
	private X popupMode = null;
	private j view = null;

	/**
	 * Enables tooltips for nodes.
	 */
	public void showNodeTips(boolean flag)
	{
		nodeTips = flag;
	}

	/**
	 * Enables tooltips for edges.
	 */
	public void showEdgeTips(boolean flag)
	{
		edgeTips = flag;
	}

	/**
	 * Node creation is not supported; kept for callers.
	 */
	public void allowNodeCreation(boolean flag)
	{
	}

	/**
	 * Edge creation is not supported; kept for callers.
	 */
	public void allowEdgeCreation(boolean flag)
	{
	}

	/**
	 * Bend creation is not supported; kept for callers.
	 */
	public void allowBendCreation(boolean flag)
	{
	}

	/**
	 * Moving labels is not supported; kept for callers.
	 */
	public void allowMoveLabels(boolean flag)
	{
	}

	/**
	 * Node editing is not supported; kept for callers.
	 */
	public void allowNodeEditing(boolean flag)
	{
	}

	/**
	 * Allows resizing nodes by dragging their lower right corner.
	 */
	public void allowResizeNodes(boolean flag)
	{
		resizeNodes = flag;
	}

	/**
	 * Sets the mode that supplies popup menus.
	 */
	public void setPopupMode(X mode)
	{
		popupMode = mode;
	}

	/**
	 * Returns the tooltip of a node (none by default).
	 */
	protected String getNodeTip(A.A.X node)
	{
		return null;
	}

	/**
	 * Returns the tooltip of an edge (none by default).
	 */
	protected String getEdgeTip(A.A.H edge)
	{
		return null;
	}

	void install(j aView)
	{
		view = aView;
		MouseAdapter mouse = new MouseAdapter()
		{
			private Point last;
			private bA dragged;
			private boolean resize;

			public void mouseMoved(MouseEvent e)
			{
				Point2D p = view.toWorld(e.getX(), e.getY());
				A.A.X node = view.nodeAt(p);
				view.setCursor(Cursor.getPredefinedCursor(node != null && onHandle(node, p) ? Cursor.SE_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
			}

			public void mousePressed(MouseEvent e)
			{
				view.requestFocusInWindow();
				last = e.getPoint();
				dragged = null;
				if (!popup(e) && e.getButton() == MouseEvent.BUTTON1)
				{
					Point2D p = view.toWorld(e.getX(), e.getY());
					A.A.X node = view.nodeAt(p);
					dragged = node == null ? null : view.getGraph2D().f(node);
					resize = node != null && onHandle(node, p);
				}
			}

			public void mouseDragged(MouseEvent e)
			{
				if (last == null)
				{
					return;
				}
				double dx = (e.getX() - last.x) / view.getZoom();
				double dy = (e.getY() - last.y) / view.getZoom();
				if (dragged == null)
				{
					view.pan(e.getX() - last.x, e.getY() - last.y);
				}
				else if (resize)
				{
					dragged.setSize(Math.max(10, dragged.getWidth() + dx), Math.max(10, dragged.getHeight() + dy));
				}
				else
				{
					dragged.setLocation(dragged.getX() + dx, dragged.getY() + dy);
				}
				last = e.getPoint();
			}

			public void mouseReleased(MouseEvent e)
			{
				popup(e);
				last = null;
				dragged = null;
			}
		};
		view.addMouseListener(mouse);
		view.addMouseMotionListener(mouse);
	}

	/**
	 * Returns the tooltip of the node or edge at the given world point, or null.
	 */
	String tipAt(Point2D p)
	{
		A.A.X node = view.nodeAt(p);
		A.A.H edge = node == null ? view.edgeAt(p) : null;
		return node != null ? (nodeTips ? getNodeTip(node) : null) : edge != null && edgeTips ? getEdgeTip(edge) : null;
	}

	private boolean onHandle(A.A.X node, Point2D p)
	{
		bA r = view.getGraph2D().f(node);
		double tolerance = HANDLE / view.getZoom();
		return resizeNodes && r.getX() + r.getWidth() - p.getX() < tolerance && r.getY() + r.getHeight() - p.getY() < tolerance;
	}

	private boolean popup(MouseEvent e)
	{
		if (!e.isPopupTrigger() || popupMode == null)
		{
			return e.isPopupTrigger();
		}
		Point2D p = view.toWorld(e.getX(), e.getY());
		A.A.X node = view.nodeAt(p);
		A.A.H edge = node == null ? view.edgeAt(p) : null;
		JPopupMenu menu = node != null ? popupMode.getNodePopup(node) : edge != null ? popupMode.getEdgePopup(edge) : null;
		if (menu != null)
		{
			menu.show(view, e.getX(), e.getY());
		}
		return true;
	}
}
