/*
 * Controller for a container diagram window. Its constructors hand the shared controller either
 * one start container with a graph mode, several start containers, or a search result. It
 * contributes its action context ids and creates a ContainerGraphViewBuilder.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.util.CollectionUtil;

public class ContainerGraphViewController extends AnalyzableElementGraphViewController {
	
	private static final String CONTEXT_ID = "container-graph";
	
	private static final String [] ACTION_CONTEXT_IDS = new String [] {
			"graph", 
			CONTEXT_ID
	};
	

	private static final int[] SUPPORTED_GRAPH_MODES = new int[] {
		1,
		2
	};

	
	/**
	 * Checks the mode against SUPPORTED_GRAPH_MODES: 1 or 2 gives true, and any other value, such
	 * as 3, gives false.
	 */
	public static boolean supportsGraphMode(int graphMode) {
		return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode);
	}
	
	
	
	public ContainerGraphViewController(String viewId, GenericClassContainer startElement, int graphMode) {
		super(viewId, startElement, graphMode);
	}
	
	public ContainerGraphViewController(String viewId, GenericClassContainer[] startElements) {
		super(viewId, startElements);
	}
	
	public ContainerGraphViewController(String viewId, ContainerSearchResult searchResult) {
		super(viewId, searchResult);
	}

	
	protected String[] getActionContextIds() {
		return ACTION_CONTEXT_IDS;
	}	
	

	protected ContainerGraphViewBuilder newViewBuilder() {
		return new ContainerGraphViewBuilder(this);
	}
}
