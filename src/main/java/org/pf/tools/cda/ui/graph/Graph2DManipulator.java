package org.pf.tools.cda.ui.graph;

import A.A.H;
import A.A.X;
import A.A.Y;
import A.I.G;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

/**
 * Service class to provide additional manipulation operations on the graph.
 */
public class Graph2DManipulator
{
	/**
	 * Used for edge creation to indicate, that a source node must be defined for the edge.
	 */
	public final static int START_NODE = 1;
	/**
	 * Used for edge creation to indicate, that any node of the graph may be used as target or source (there is no restriction
	 * to any node of the graph).
	 */
	public final static int ANY_NODE = 2;
	/**
	 * Used for edge creation to indicate, that a target node must be defined for the edge.
	 */
	public final static int END_NODE = 3;
	/*
	 * Graph this service class works on.
	 */
	private G graph = null;

	/**
	 * Creates a manipulator working on the given graph.
	 *
	 * @param pGraph The graph to work on.
	 */
	public Graph2DManipulator(G pGraph)
	{
		// The graph is kept as given; a null graph makes every operation throw
		// NullPointerException.
		graph = pGraph;
	}

	/**
	 * Accessor.
	 *
	 * @return {@link Graph2DManipulator#graph}
	 */
	public G getGraph()
	{
		return graph;
	}

	/**
	 * Creates a new empty node.
	 */
	public X createNode()
	{
		return getGraph().d();
	}

	/**
	 * Adds all given objects as nodes to the graph. Each existing reference from each Object of the given array to each other
	 * object in the graph leads to a new edge.
	 *
	 * @param objects The objects for which new nodes must be added to the graph.
	 */
	public void addObjectsToGraph(IAnalyzableElement[] objects)
	{
		for (int i = 0; i < objects.length; i++)
		{
			// Nothing checks whether an element is already in the graph, so adding the same
			// element twice adds it twice. Each new node is linked in both directions to the nodes
			// already present, so the order of objects does not change which references become
			// edges.
			addObjectToGraph(objects[i]);
		}
	}

	/**
	 * Adds all given objects as nodes to the graph. The first object will be the start node, the last the end node. Stuff is
	 * forwarded to {@link Graph2DManipulator#addObjectsToGraph(org.pf.tools.cda.model.IAnalyzableElement[])}, so reference
	 * handling and realizer creation work as described there.
	 *
	 * @param objects The objects for which new nodes must be added to the graph.
	 *
	 * @see Graph2DManipulator#addObjectsToGraph(org.pf.tools.cda.model.IAnalyzableElement[])
	 */
	public void addObjectsToGraphWithStartEnd(IAnalyzableElement[] objects)
	{
		addObjectsToGraph(objects);
		// An empty array throws ArrayIndexOutOfBoundsException here. With a single element that
		// node is marked as both start and end node.
		AnalyzableElementRealizer startNodeRealizer = findElementRealizerInGraph(objects[0]);
		if (startNodeRealizer != null)
		{
			startNodeRealizer.beStartNode();
		}
		AnalyzableElementRealizer endNodeRealizer = findElementRealizerInGraph(objects[objects.length - 1]);
		if (endNodeRealizer != null)
		{
			endNodeRealizer.beEndNode();
		}
	}

	/**
	 * Adds a single object to an existing graph. The object may connect to objects which are already part of the graph.
	 * @param object The object to connect to the graph.
	 */
	public void addObjectToGraph(IAnalyzableElement object)
	{
		// ANY_NODE reaches the default branch below, so the node is left unmarked.
		addObjectToGraph(object, ANY_NODE);
	}

	/**
	 * Adds a single object to an existing graph. The object may connect to objects which are already part of the graph. The
	 * new node can be defined to be a start or an end node, with nodeMode.
	 *
	 * @param object              The object to connect to the graph.
	 * @param nodeMode            One of {@link Graph2DManipulator#ANY_NODE}, {@link Graph2DManipulator#START_NODE},
	 *                            {@link Graph2DManipulator#END_NODE} (s.a).
	 *
	 * @see Graph2DManipulator#addObjectToGraph(org.pf.tools.cda.model.IAnalyzableElement)
	 */
	public void addObjectToGraph(IAnalyzableElement object, int nodeMode)
	{
		AnalyzableElementRealizer nodeRealizer = getRealizerFactory().newRealizerOn(object);
		// Any value other than START_NODE or END_NODE, including ANY_NODE, leaves the realizer
		// unmarked.
		switch (nodeMode)
		{
			case START_NODE:
				nodeRealizer.beStartNode();
				break;
			case END_NODE:
				nodeRealizer.beEndNode();
				break;
			default:
		}
		// create a new node in the graph
		X newNode = graph.B(nodeRealizer);
		// connect with other nodes already contained in the graph
		addEdgesToOtherNodes(newNode, object);
	}

	/**
	 * Adds the elements of the given dependencys to the graph. Source and target nodes are created, if not already contained
	 * in the graph.
	 * @param pDependencys The dependencys for which represented elements must be connected with edges.
	 */
	public void addDependenciesToGraph(AnalyzableElementDependency[] pDependencys)
	{
		for (int i = 0; i < pDependencys.length; i++)
		{
			addDependencyToGraph(pDependencys[i]);
		}
	}

	/**
	 * Adds the analyzable elements of the given dependency to the graph. Source and target nodes are created, if not
	 * already contained in the graph.
	 * @param dependency The dependency to connect on the graph.
	 */
	public void addDependencyToGraph(AnalyzableElementDependency dependency)
	{
		// find the source node
		IAnalyzableElement sourceElement = dependency.getSourceElement();
		// The dependency itself creates no edge; edges arise in addObjectToGraph from refersTo
		// between the new node and existing ones. If both elements are already present nothing is
		// added.
		X sourceNode = findNodeInGraph(sourceElement);
		if (sourceNode == null)
		{
			// need to create this node
			addObjectToGraph(sourceElement, START_NODE);
		}
		// find the target node
		IAnalyzableElement targetElement = dependency.getTargetElement();
		// The target is searched after the source may have been added, so a dependency from an
		// element to itself adds only one node.
		X targetNode = findNodeInGraph(targetElement);
		if (targetNode == null)
		{
			// need to create this node
			addObjectToGraph(targetElement);
		}
	}

	/**
	 * Looks for a node with the given object. The nodes will be iterated in the implementation to find the node.
	 * @param object The object the searched node must contain.
	 * @return The found node or null.
	 */
	public X findNodeInGraph(IAnalyzableElement object)
	{
		AnalyzableElementRealizer realizer = findElementRealizerInGraph(object);
		if (realizer == null) return null;
		return realizer.getNode();
	}

	/**
	 * Looks for a AnalyzableElementRealizer with the given object. The nodes will be iterated in the implementation to find
	 * the node.
	 * @param pObject The object the searched node must contain.
	 * @return The found node or null.
	 */
	public AnalyzableElementRealizer findElementRealizerInGraph(IAnalyzableElement pObject)
	{
		X[] nodes = graph.y();
		for (int i = 0; i < nodes.length; i++)
		{
			// Every node realizer must be an AnalyzableElementRealizer. Matching uses identity,
			// not equals, and the first match wins; each lookup scans all nodes.
			AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) graph.f(nodes[i]);
			if (realizer.getModel() == pObject)
			{
				return realizer;
			}
		}
		return null;
	}

	/**
	 * Tries to find an edge between the object matching elementA and elementB.
	 * @return The edge if found or null.
	 */
	public H findEdgeInGraph(IAnalyzableElement elementA, IAnalyzableElement elementB)
	{
		AnalyzableElementDependencyEdgeRealizer realizer = findEdgeRealizerInGraph(elementA, elementB);
		if (realizer == null) return null;
		return realizer.getEdge();
	}

	/**
	 * Tries to find an edge between the object matching elementA and elementB.
	 * @return The edge if found or null.
	 */
	public AnalyzableElementDependencyEdgeRealizer findEdgeRealizerInGraph(IAnalyzableElement elementA, IAnalyzableElement elementB)
	{
		H[] edges = graph.m();
		for (int i = 0; i < edges.length; i++)
		{
			// Every edge realizer must be an AnalyzableElementDependencyEdgeRealizer. Direction
			// counts: elementA must be the source and elementB the target, both compared by
			// identity.
			AnalyzableElementDependencyEdgeRealizer realizer = (AnalyzableElementDependencyEdgeRealizer) graph.X(edges[i]);
			AnalyzableElementDependency dependency = realizer.getDependency();
			if (dependency.getSourceElement() == elementA && dependency.getTargetElement() == elementB)
			{
				return realizer;
			}
		}
		return null;
	}

	/**
	 * Determines, if a node is found, which is linked with the given analyzable element.
	 */
	public boolean isElementInGraph(IAnalyzableElement element)
	{
		// Costs a full node scan on each call.
		if (findNodeInGraph(element) != null) return true;
		return false;
	}

	/**
	 * Removes the element matching the given object from the graph.
	 * @param object The object for the element to be removed.
	 */
	public void removeElementFromGraph(IAnalyzableElement object)
	{
		// Only the first node whose model is identical to object is removed; further nodes for the
		// same element stay.
		X graphNode = findNodeInGraph(object);
		if (graphNode != null)
		{
			// remove node ->
			// must remove all (!) edges for the node first
			Y edgeCursor = graphNode.I(); // includes all edges!!!
			while (edgeCursor.C())
			{
				H graphEdge = edgeCursor.K();
				graph.H(graphEdge);
				edgeCursor.B();
			}
			// remove node
			graph.B(graphNode);
		}
	}

	/**
	 * Deletes all nodes and edges from the graph.
	 */
	public void removeAll()
	{
		// Each node's edges are removed before the node, in the same way as in
		// removeElementFromGraph.
		X[] nodes = graph.y();
		if (nodes != null)
		{
			for (int ii = 0; ii < nodes.length; ii++)
			{
				X node = nodes[ii];
				// must remove all edges
				Y edgeCursor = node.I(); // overhead --> includes also all in edges!!!
				while (edgeCursor.C())
				{
					H graphEdge = edgeCursor.K();
					graph.H(graphEdge);
					edgeCursor.B();
				}
				// remove node
				graph.B(node);
			}
		}
	}

	/**
	 * Changes edge coloring from single color to multiple colors based on analyzable element dependencies.
	 *
	 * @see AnalyzableElementDependencyEdgeRealizer#useSpecificColor()
	 */
	public void changeEdgesToMultipleColors()
	{
		// false selects the per-dependency colors instead of the default color.
		changeEdgeColoring(false);
	}

	/**
	 * Changes edge coloring from multiple colors to the single default color.
	 *
	 * @see AnalyzableElementDependencyEdgeRealizer#useDefaultColor()
	 */
	public void changeEdgesToDefaultColor()
	{
		changeEdgeColoring(true);
	}

	/**
	 * Helper, which creates edges to all other already existing nodes in the graph.
	 *
	 * @param newNode The node to connect to the other nodes.
	 * @param object  The object related to the node.
	 *
	 * @see Graph2DManipulator#addObjectToGraph(org.pf.tools.cda.model.IAnalyzableElement)
	 */
	protected void addEdgesToOtherNodes(X newNode, IAnalyzableElement object)
	{
		X[] nodes = graph.y();
		for (int i = 0; i < nodes.length; i++)
		{
			// The new node is skipped, so an element referring to itself never gets an edge to
			// itself here.
			if (nodes[i] != newNode)
			{
				AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) graph.f(nodes[i]);
				IAnalyzableElement candidate = realizer.getModel();
				// Both directions are checked separately, so two elements referring to each other
				// can get one edge each way. The edge realizer is built with object as source and
				// candidate as target, the order findEdgeRealizerInGraph compares.
				if (object.refersTo(candidate) && !graph.B(newNode,nodes[i]))
				{
					AnalyzableElementDependencyEdgeRealizer edgeRealizer =
							getRealizerFactory().newRealizerOn(object, candidate);
					graph.A(newNode ,nodes[i], edgeRealizer);
				}
				if (candidate.refersTo(object) && !graph.B(nodes[i], newNode))
				{
					AnalyzableElementDependencyEdgeRealizer edgeRealizer =
							getRealizerFactory().newRealizerOn(candidate, object);
					graph.A(nodes[i], newNode, edgeRealizer);
				}
			}
		}
	}

	/**
	 * Workhorse of change edge coloring methods.
	 *
	 * @param useDefault flag indicating if default coloring has to be used.
	 *
	 * @see DependencyEdgeRealizer#useSpecificColor()
	 * @see DependencyEdgeRealizer#useDefaultColor()
	 */
	protected void changeEdgeColoring(boolean useDefault)
	{
		H[] edges = getGraph().m();
		for (int i = 0; i < edges.length; i++)
		{
			// Every edge realizer must be a DependencyEdgeRealizer; each edge is repainted right
			// after its color changes.
			DependencyEdgeRealizer realizer = (DependencyEdgeRealizer) getGraph().X(edges[i]);
			if (useDefault)
			{
				realizer.useDefaultColor();
			}
			else
			{
				realizer.useSpecificColor();
			}
			realizer.repaint();
		}
	}

	/**
	 * Access to factory for realizer creation.
	 *
	 * @return singleton creator.
	 */
	protected RealizerFactory getRealizerFactory()
	{
		// All realizers come from one shared factory instance.
		return RealizerFactory.instance();
	}
}
