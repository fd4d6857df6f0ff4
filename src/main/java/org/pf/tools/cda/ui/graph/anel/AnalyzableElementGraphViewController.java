/*
 * Holds the input of a graph view and turns it into a panel: each constructor fills some fields,
 * and initView picks the matching buildView overload of the builder. Dependency pairs take
 * precedence over everything else. With neither a root nor a list, an empty graph is built;
 * otherwise root and list go to the builder together, and either may be null. A search result
 * supplies its initiator as root and all found objects as the list.
 */
package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.GraphViewController;
import org.pf.tools.cda.ui.graph.GraphViewPanel;

public abstract class AnalyzableElementGraphViewController extends GraphViewController<AnalyzableElementGraphViewBuilder> {

	private IAnalyzableElement analyzableElement = null;
	private IAnalyzableElement[] analyzableElements = null;
	private AnalyzableElementDependency[] dependencyPairs = null;
	/**
	 * Read by the builder when it creates a root graph; 2 and 3 add dependencies, while this
	 * default of 1 leaves only the start node.
	 */
	private int initialGraphMode = 1;
	
	
	protected IAnalyzableElement getAnalyzableElement() {
		return analyzableElement;
	}

	
	private void setAnalyzableElement(IAnalyzableElement analyzableElement) {
		this.analyzableElement = analyzableElement;
	}

	
	protected IAnalyzableElement[] getAnalyzableElements() {
		return analyzableElements;
	}

	
	protected void setAnalyzableElements(IAnalyzableElement[] analyzableElements) {
		this.analyzableElements = analyzableElements;
	}

	
	protected AnalyzableElementDependency[] getDependencyPairs() {
		return dependencyPairs;
	}

	
	protected void setDependencyPairs(AnalyzableElementDependency[] dependencyPairs) {
		this.dependencyPairs = dependencyPairs;
	}

	
	public int getInitialGraphMode() {
		return initialGraphMode;
	}

	
	protected void setInitialGraphMode(int initialGraphMode) {
		this.initialGraphMode = initialGraphMode;
	}


	protected AnalyzableElementGraphViewController(String viewId) {
		super(viewId);	
	}	

	
	protected AnalyzableElementGraphViewController(String viewId, IAnalyzableElement ae, int initialGraphMode) {
		super(viewId);
		setAnalyzableElement(ae);
		setInitialGraphMode(initialGraphMode);
	}	

	
	protected AnalyzableElementGraphViewController(String viewId, IAnalyzableElement[] elements) {
		super(viewId);	
		setAnalyzableElements(elements);
	}	

	
	protected AnalyzableElementGraphViewController(String viewId, AnalyzableElementDependency[] dependencyPairs) {
		super(viewId);
		setDependencyPairs(dependencyPairs);
	}	
	

	protected AnalyzableElementGraphViewController(String viewId, ASearchResult<? extends AModelObject, ? extends IAnalyzableElement> searchResult) {
		super(viewId);
		setAnalyzableElement(searchResult.getSearchInitiator());
		setAnalyzableElements(searchResult.getAllFoundObjects());
	}
	
		
	protected void initView() {		
		try {
			// beReady sits in finally so the busy state ends even when building throws;
			// setAssociatedView is then not reached.
			beBusy();
			GraphViewPanel view = null;
			
			if (getDependencyPairs() == null) {
				// Only when both are null; a root without a list, or a list without a root, takes
				// the next branch.
				if (getAnalyzableElement() == null && getAnalyzableElements() == null) {
					view = getAnalyzableElementViewBuilder().buildView(getWorkset());				
				}
				else {
					view = getAnalyzableElementViewBuilder().buildView(getWorkset(), getAnalyzableElement(), getAnalyzableElements());
				}
			}
			else {
				view = getAnalyzableElementViewBuilder().buildView(getWorkset(), getDependencyPairs());
			}
			setAssociatedView(view);	
		}
		finally {
			beReady();
		}
	}

	protected AnalyzableElementGraphViewBuilder getAnalyzableElementViewBuilder() {
		return getGraphViewBuilder();
	}
}
