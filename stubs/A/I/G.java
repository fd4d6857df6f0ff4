// Stands in for the unavailable graph library (obfuscated API): the 2D graph model.
package A.I;

import A.A.H;
import A.A.X;
import A.D.D;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph whose nodes and edges each have one realizer.
 */
public class G
{
	private final Map<X, bA> nodes = new LinkedHashMap<X, bA>();
	private final Map<H, nA> edges = new LinkedHashMap<H, nA>();
	private final Map<Object, D> providers = new HashMap<Object, D>();
	private final List<j> views = new ArrayList<j>();

	/**
	 * Creates a node with a default realizer.
	 */
	public X d()
	{
		return B(new wA());
	}

	/**
	 * Creates a node bound to the given realizer.
	 */
	public X B(bA realizer)
	{
		X node = new X(this);
		A(node, realizer);
		return node;
	}

	/**
	 * Sets the realizer of a node.
	 */
	public void A(X node, bA realizer)
	{
		bA old = nodes.put(node, realizer);
		if (old != null)
		{
			realizer.setLocation(old.getX(), old.getY());
		}
		realizer.node = node;
		realizer.graph = this;
		changed();
	}

	/**
	 * Returns the realizer of a node.
	 */
	public bA f(X node)
	{
		return nodes.get(node);
	}

	/**
	 * Returns the realizer of an edge.
	 */
	public nA X(H edge)
	{
		return edges.get(edge);
	}

	/**
	 * Returns a snapshot of all nodes.
	 */
	public X[] y()
	{
		return nodes.keySet().toArray(new X[0]);
	}

	/**
	 * Returns a snapshot of all edges.
	 */
	public H[] m()
	{
		return edges.keySet().toArray(new H[0]);
	}

	/**
	 * Returns whether an edge from source to target exists.
	 */
	public boolean B(X source, X target)
	{
		for (H edge : edges.keySet())
		{
			if (edge.source() == source && edge.target() == target)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates an edge from source to target bound to the given realizer.
	 */
	public H A(X source, X target, nA realizer)
	{
		H edge = new H(this, source, target);
		A(edge, realizer);
		return edge;
	}

	/**
	 * Creates an edge from source to target with a default realizer.
	 */
	public H A(X source, X target)
	{
		return A(source, target, new Y());
	}

	/**
	 * Sets the realizer of an edge.
	 */
	public void A(H edge, nA realizer)
	{
		edges.put(edge, realizer);
		realizer.edge = edge;
		realizer.graph = this;
		changed();
	}

	/**
	 * Removes an edge; removing it again does nothing.
	 */
	public void H(H edge)
	{
		if (edges.remove(edge) != null)
		{
			changed();
		}
	}

	/**
	 * Removes a node and any edges still at it.
	 */
	public void B(X node)
	{
		for (H edge : m())
		{
			if (edge.source() == node || edge.target() == node)
			{
				edges.remove(edge);
			}
		}
		nodes.remove(node);
		changed();
	}

	/**
	 * Registers a data provider under a key.
	 */
	public void A(Object key, D provider)
	{
		providers.put(key, provider);
	}

	/**
	 * Returns the box around all nodes (empty at 0,0 for an empty graph).
	 */
	public Rectangle2D getBoundingBox()
	{
		Rectangle2D box = null;
		for (bA r : nodes.values())
		{
			Rectangle2D.Double nodeBox = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
			if (box == null)
			{
				box = nodeBox;
			}
			else
			{
				box.add(nodeBox);
			}
		}
		for (nA r : edges.values())
		{
			if (r.source() == r.target() && box != null)
			{
				box.add(r.loop().getBounds2D());
			}
		}
		return box == null ? new Rectangle2D.Double() : box;
	}

	void addView(j view)
	{
		views.add(view);
	}

	void changed()
	{
		for (j view : views)
		{
			view.repaint();
		}
	}
}
