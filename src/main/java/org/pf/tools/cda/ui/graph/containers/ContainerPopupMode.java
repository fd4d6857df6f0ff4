/*
 * Supplies the popup menus of a container diagram. The constructor registers two dynamic actions
 * that call showClassDependenciesInTable and showClassDependenciesInGraph by name, each with a
 * ClassContainerDependency. getEdgePopup puts menu items for both actions under a details submenu,
 * bound to the clicked edge's dependency. getNotYetVisibleReferredObjects lists the referred
 * containers that could still be added to the graph.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.A.H;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

public class ContainerPopupMode extends AnalyzableElementPopupMode {

	protected static final String ACT_SHOW_CLASS_DETAILS_TABLE = "actShowClassDetailsTable";
	protected static final String ACT_SHOW_CLASS_DETAILS_GRAPH = "actShowClassDetailsGraph";
	
	
	public ContainerPopupMode(Graph2DViewManipulator graphViewManipulator, ContainerGraphViewBuilder viewBuilder) {
		super(graphViewManipulator, viewBuilder);
		// The actions must be registered here, because the edge popup builds its menu items from
		// these action ids.
		initActions();
	}
	
	public JPopupMenu getEdgePopup(H edge) {
		
		// The cast requires the edge's realizer to extend AnalyzableElementDependencyEdgeRealizer,
		// as ContainerDependencyEdgeRealizer does.
		AnalyzableElementDependency dep = 
			((AnalyzableElementDependencyEdgeRealizer)getGraph().X(edge)).getDependency();
			
		JPopupMenu popupMenu = new JPopupMenu();
		final JMenu detailsSubmenu = new JMenu(getText("action.label.ShowDetails")); 
		addMenuItemForAction(
			detailsSubmenu, 
			ACT_SHOW_CLASS_DETAILS_TABLE, 
			getText("action.label.ShowClassDetailsTable"), 
			dep);
		addMenuItemForAction(
			detailsSubmenu, 
			ACT_SHOW_CLASS_DETAILS_GRAPH, 
			getText("action.label.ShowClassDetailsGraph"), 
			dep);
		popupMenu.add(detailsSubmenu);
			
		return popupMenu;
	}	

	protected IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement originObject) {
		GenericClassContainer container = (GenericClassContainer)originObject;
		
		GenericClassContainer[] referredContainers = container.getDirectReferredContainers();			
		// A null or empty array returns the shared empty array instead of building a list.
		if (coll().isNullOrEmpty(referredContainers)) {
			return GenericClassContainer.EMPTY_BASE_ARRAY;
		}				
		else {				
			List referredObjects = new ArrayList(referredContainers.length);
			for (int i=0; i < referredContainers.length; i++) {
				// Keeps only containers that were found and are not yet in the graph. For example,
				// with three referred containers, one not found and one already shown, the result
				// holds one.
				if (
					!referredContainers[i].isNotFoundContainer() &&
					notYetInGraph(referredContainers[i])) {
					referredObjects.add(referredContainers[i]);
				}
			}
			
			return GenericClassContainer.collectionToArray(referredObjects);
		}
	}
	
	
	protected void initActions() {
		DynamicAction action;

		action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_TABLE, 
			this, 
			"showClassDependenciesInTable", 
			ClassContainerDependency.class);
		getActionRegistry().registerAction(action);

		action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_GRAPH, 
			this, 
			"showClassDependenciesInGraph", 
			ClassContainerDependency.class);
		getActionRegistry().registerAction(action);
	}	
	
	
	/**
	 * Both handlers are reached through the method-name strings given in initActions, so renaming
	 * either method means changing its string there too.
	 */
	protected void showClassDependenciesInTable(ClassContainerDependency containerDependency) {
		getGlobalActionHandler().launchContainerDetailsWindow(containerDependency);
	}
	
	protected void showClassDependenciesInGraph(ClassContainerDependency containerDependency) {
		getGlobalActionHandler().launchDetailsGraphWindow(containerDependency);
	}
}
