/*
 * Controller for a package diagram window. Its constructors pass the shared controller either one
 * start package with a graph mode, several start packages, or a search result. Besides its action
 * context ids and a PackageGraphViewBuilder, it registers a toggle action that switches the edges
 * between the default colour and multiple colours. usingDefaultColoring records which of the two
 * is current.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.util.CollectionUtil;

public class PackageGraphViewController extends AnalyzableElementGraphViewController {
	
	private static final String CONTEXT_ID = "package-graph";
	
	private static final String CONTEXT = CONTEXT_ID+".";


	/**
	 * The id comes out as "package-graph.actDependencyColoring".
	 */
	protected static final String ACT_TOGGLE_DEPENDENCY_COLORING = CONTEXT+"actDependencyColoring";
	
	
	private static final String [] ACTION_CONTEXT_IDS = new String [] {
		"graph", 
		CONTEXT_ID
	};	
	

	private static final int[] SUPPORTED_GRAPH_MODES = new int[] {
		1,
		2
	};
	
	
	/**
	 * True while edges use the default colour; the toggle's on state is the negation of this flag.
	 */
	private boolean usingDefaultColoring = true;

	
	public static boolean supportsGraphMode(int graphMode) {
		return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode);
	}

	
	public PackageGraphViewController(String viewId, ClassPackage startElement, int graphMode) {
		super(viewId, startElement, graphMode);
	}
	
	public PackageGraphViewController(String viewId, ClassPackage[] startElements) {
		super(viewId, startElements);
	}
	
	public PackageGraphViewController(String viewId, PackagesSearchResult searchResult) {
		super(viewId, searchResult);
	}
	
	
	protected void registerActions() {
		super.registerActions();
		
		// The toggle starts in the state !usingDefaultColoring, which is false while the default
		// colouring is in use.
		registerAction(ACT_TOGGLE_DEPENDENCY_COLORING, "toggleDependencyColoring").
			beToggleStateAction(!usingDefaultColoring);
	}
	
	/**
	 * Changes the edge colouring and the flag together, then returns the new toggle state.
	 * Starting from the default, the first call switches to multiple colours and returns true; the
	 * next call restores the default and returns false.
	 */
	protected boolean toggleDependencyColoring() {
		
		if (usingDefaultColoring) {
			getGraphManipulator().changeEdgesToMultipleColors();
			usingDefaultColoring = false;
		}
		else {
			getGraphManipulator().changeEdgesToDefaultColor();
			usingDefaultColoring = true;
		}
		
		return !usingDefaultColoring;
	}
	
	
	protected String[] getActionContextIds() {
		return ACTION_CONTEXT_IDS;
	}

			
	protected PackageGraphViewBuilder getViewBuilder() {
		return (PackageGraphViewBuilder)getGraphViewBuilder();		
	}
	
	protected PackageGraphViewBuilder newViewBuilder() {
		return new PackageGraphViewBuilder(this);
	}	
}
