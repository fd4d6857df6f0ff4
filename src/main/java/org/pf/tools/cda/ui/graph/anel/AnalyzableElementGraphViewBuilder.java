/*
 * Builds graph panels for analyzable elements in three ways: around a root element plus extra
 * elements, from a list of dependencies, or empty. Every path starts from createGraph(), which
 * wraps a new graph in a Graph2DManipulator, and ends in createGraphViewPanel. The root path marks
 * the root realizer as start node and, by the controller's initial graph mode, calls the
 * dependency hooks. buildView stores the window title that prepareTitle returns for a null
 * argument, so prepareTitle(null) yields null until a root or element buildView has run.
 */
package org.pf.tools.cda.ui.graph.anel;

import A.A.X;
import A.I.G;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphViewBuilder;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.RealizerFactory;

public abstract class AnalyzableElementGraphViewBuilder extends GraphViewBuilder<AnalyzableElementGraphViewController> {

	private String windowTitle = null;
	
	public AnalyzableElementGraphViewBuilder(AnalyzableElementGraphViewController aController) {
		super(aController);
	}
	
	
	/**
	 * Example: root R with elements [a, b] gives a graph of R plus a and b, titled "[G] " plus
	 * getWindowTitle(R). A null root gives only a and b with the default title. The title also
	 * falls back to the default when getWindowTitle returns null.
	 */
	public GraphViewPanel buildView(Workset workset, IAnalyzableElement viewRootElement, IAnalyzableElement[] elementsToAdd) {
		Graph2DManipulator g2d = null;
		String title = null;

		if (viewRootElement != null) {
			g2d = createGraph(viewRootElement);
			title = getWindowTitle(viewRootElement);
		}
		if (g2d == null) {
			g2d = createGraph(elementsToAdd);
		}
		else if (elementsToAdd != null) {
			g2d.addObjectsToGraph(elementsToAdd);
		}
		if (title == null) {
			title = getDefaultWindowTitle();
		}
		windowTitle = "[G] " + title;
		return createGraphViewPanel(workset, g2d.getGraph());
	}

	
	public GraphViewPanel buildView(Workset workset, AnalyzableElementDependency[] dependencys) {
		Graph2DManipulator g2d = createGraph();
		g2d.addDependenciesToGraph(dependencys);
		return createGraphViewPanel(workset, g2d.getGraph());
	}

	
	public GraphViewPanel buildView(Workset workset) {
		return createGraphViewPanel(workset, createGraph().getGraph());
	}

	
	@Override
	public String prepareTitle(String title) {
		if (title == null) {
			return windowTitle;
		}
		return "[G] " + title;
	}

	
	@Override
	public boolean canObjectBeAdded(IAnalyzableElement aNewElement) {
		return true;	
	}
	
	
	protected abstract String getDefaultWindowTitle();
	protected abstract String getWindowTitle(IAnalyzableElement viewRootElement);
	protected abstract boolean refersTo(IAnalyzableElement e1, IAnalyzableElement e2);


	protected Graph2DManipulator createGraph(IAnalyzableElement viewRootElement) {
		Graph2DManipulator g2d = createGraph();
		X myNode = g2d.createNode();
		AnalyzableElementRealizer nodeRealizer = getRealizerFactory().newRealizerOn(viewRootElement);
		nodeRealizer.beStartNode();
		g2d.getGraph().A(myNode, nodeRealizer);
		
		// 2 = direct dependencies, 3 = hierarchy dependencies
		switch (myGraphController().getInitialGraphMode()) {
		case 2:
			addDirectDependenciesToGraph(g2d, viewRootElement);
			break;
		case 3:
			addHierarchyDependenciesToGraph(g2d, viewRootElement);
			break;
		default:
			break;
		}
		return g2d;
	}

	
	protected Graph2DManipulator createGraph(IAnalyzableElement[] elementsToAdd) {
		Graph2DManipulator g2d = createGraph();
		g2d.addObjectsToGraph(elementsToAdd);
		return g2d;
	}

	
	protected Graph2DManipulator createGraph() {
		G myGraph = new G();
		return new Graph2DManipulator(myGraph);
	}

	
	protected void addDirectDependenciesToGraph(Graph2DManipulator g2d, IAnalyzableElement viewRootElement) {
	}

	
	protected void addHierarchyDependenciesToGraph(Graph2DManipulator g2d, IAnalyzableElement viewRootElement) {
	}

	
	/**
	 * Links theElement's node to every other node whose element it refers to, and back. Each
	 * direction is checked on its own, so mutual references yield two edges. An edge is added only
	 * when myGraph.B is false for that ordered pair, so repeated calls add no duplicates. Each
	 * other node's realizer is cast to AnalyzableElementRealizer, so any other realizer type
	 * throws ClassCastException.
	 */
	protected void addEdgesToOtherNodes(G myGraph, X myNode, IAnalyzableElement theElement) {
		X[] allNodes = myGraph.y();
		
		for (int i = 0; i < allNodes.length; i++) {
			if (allNodes[i] != myNode) {
				
				AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) myGraph.f(allNodes[i]);
				IAnalyzableElement otherElement = realizer.getModel();
				
				if (refersTo(theElement, otherElement)) {
					if (!myGraph.B(myNode, allNodes[i])) {
						AnalyzableElementDependencyEdgeRealizer er = getRealizerFactory().newRealizerOn(theElement, otherElement);
						myGraph.A(myNode, allNodes[i], er);
					}					
				}
				if (refersTo(otherElement, theElement)) {
					if (!myGraph.B(allNodes[i], myNode)) {
						AnalyzableElementDependencyEdgeRealizer er = getRealizerFactory().newRealizerOn(otherElement, theElement);
						myGraph.A(allNodes[i], myNode, er);
					}					
				}
			}
		}
	}		
	
	
	protected AnalyzableElementGraphViewController windowController() {
		return (AnalyzableElementGraphViewController) getController();
	}
	
	protected RealizerFactory getRealizerFactory() {
		return RealizerFactory.instance();
	}
	
}
