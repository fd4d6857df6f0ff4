/*
 * Builds the right-click menu for nodes of a graph view and carries out its add and remove actions
 * on the view's graph. Each change goes through the graph manipulator and is followed by the
 * builder's updateLayout, so the view is laid out again. The "Add to view" submenu lists the
 * elements a subclass reports as referred to but not yet shown, sorted, with an "All" entry that
 * passes the whole array to addObjectsToView.
 */
package org.pf.tools.cda.ui.graph.anel;

import A.A.X;

import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.MainGraphViewPopupMode;

public abstract class AnalyzableElementPopupMode extends MainGraphViewPopupMode {

	protected static final String ACT_ADD_ALL_OBJECTS = "actAddAllObjectsToView";

	private AnalyzableElementGraphViewBuilder graphViewBuilder = null;
	
	protected AnalyzableElementGraphViewBuilder getGraphViewBuilder() {
		return graphViewBuilder;
	}

	protected void setGraphViewBuilder(AnalyzableElementGraphViewBuilder graphViewBuilder) {
		this.graphViewBuilder = graphViewBuilder;
	}

	protected AnalyzableElementPopupMode(Graph2DViewManipulator aManipulator, AnalyzableElementGraphViewBuilder viewBuilder) {
		super(aManipulator);
		setGraphViewBuilder(viewBuilder);
		initInheritableActions();
	}
	
	
	public JPopupMenu getNodePopup(X aNode) {
		AnalyzableElementRealizer er = (AnalyzableElementRealizer) getGraph().f(aNode);
		IAnalyzableElement ae = er.getModel();
		
		JPopupMenu popup = new JPopupMenu();
		
		// The start node gets neither a remove entry nor an open-graph entry, so the root of the
		// view cannot be removed or reopened from this menu.
		if (!er.isStartNode()) {
			addMenuItemForAction(popup, "actRemoveObjectFromView", "action.label.RemoveObjectFromView", ae);
		}
		addAddSubMenu(popup, ae);
		if (!er.isStartNode()) {
			addMenuItemForAction(popup, "actOpenGraphViewOn", "action.label.ShowGraphDependencyViewOnElement", ae);
		}
		addGotoElementMenuItem(popup, ae);
		
		return popup;
	}

	
	protected abstract IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement ae);
	
	
	protected void initInheritableActions() {
		registerOpenGraphViewOnAction();
		
		// The action name and parameter type given here must match addObjectsToView below, which
		// the action is bound to by name.
		DynamicAction da = new DynamicAction(ACT_ADD_ALL_OBJECTS, this, "addObjectsToView", IAnalyzableElement[].class);	
		getActionRegistry().registerAction(da);			
	}

	
	protected boolean notYetInGraph(IAnalyzableElement ae) {
		return !getGraphManipulator().isElementInGraph(ae);
	}

	
	@Override
	protected void addObjectToView(IAnalyzableElement ae) {
		if (getGraphViewBuilder().canObjectBeAdded(ae)) {
			getGraphManipulator().addObjectToGraph(ae);
			getGraphViewBuilder().updateLayout();
		}			
	}

	
	protected void addObjectsToView(IAnalyzableElement[] elems) {
		getGraphManipulator().addObjectsToGraph(elems);			
		getGraphViewBuilder().updateLayout();
	}
	
	
	@Override
	protected void removeObjectFromView(IAnalyzableElement ae) {
		getGraphManipulator().removeElementFromGraph(ae);
		getGraphViewBuilder().updateLayout();
	}

	
	protected void addAddSubMenu(JPopupMenu popup, IAnalyzableElement ae) {
		JMenu addNewObjsMenu = new JMenu(getText("action.label.AddToView"));
		popup.add(addNewObjsMenu);
		
		DynamicAction addObjectAction = findAction("actAddObjectToView");
		
		IAnalyzableElement[] notYetVisibleReferredObjects = getNotYetVisibleReferredObjects(ae);

		// The submenu stays visible but disabled when the single-add action is not registered or
		// nothing is left to add.
		if (addObjectAction == null || coll().isNullOrEmpty(notYetVisibleReferredObjects)) {
			addNewObjsMenu.setEnabled(false);
			return;
		}
		// Sorts the returned array in place, which needs its elements to be mutually comparable.
		Arrays.sort(notYetVisibleReferredObjects);
		
		// The separator is added only when the "All" item was actually added.
		if (addMenuItemForAction(addNewObjsMenu, ACT_ADD_ALL_OBJECTS, "action.label.All", notYetVisibleReferredObjects)) {
			addNewObjsMenu.addSeparator();
		}

		for (int i = 0; i < notYetVisibleReferredObjects.length; i++) {
			addActionToMenu(addNewObjsMenu, addObjectAction, notYetVisibleReferredObjects[i].getName(), notYetVisibleReferredObjects[i]);
		}		
	}
}
