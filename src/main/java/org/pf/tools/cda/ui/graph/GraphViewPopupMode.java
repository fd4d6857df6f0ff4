/*
 * Builds popup menu entries for a graph view from a per-instance ActionRegistry of DynamicActions,
 * alongside the Graph2DViewManipulator it is given. The constructor creates the registry and then
 * registers the add and remove object actions, whose targets are the two empty hook methods below.
 * Each menu helper looks an action up by key, wraps it in a menu item carrying its data, and
 * reports through its boolean result whether anything was added. getGraph, getText and
 * getGlobalActionHandler give subclasses the graph, localized labels and application-wide actions.
 */
package org.pf.tools.cda.ui.graph;

import A.I.G;
import A.I.X;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.ActionRegistry;
import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.util.CollectionUtil;

public abstract class GraphViewPopupMode extends X {
	
	///-------------------------------- Constants -----------------------------
	protected static final String ACT_REMOVE_OBJECT = "actRemoveObjectFromView";
	protected static final String ACT_ADD_OBJECT = "actAddObjectToView";
	

	///-------------------------------- Attributes ----------------------------
	private ActionRegistry actionRegistry;
	private Graph2DViewManipulator graph2DViewManipulator;
	
	
	///-------------------------------- Accessors -----------------------------
	
	protected ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	protected void setActionRegistry(ActionRegistry actionRegistry) {
		this.actionRegistry = actionRegistry;
	}

	protected Graph2DViewManipulator getGraphManipulator() {
		return graph2DViewManipulator;
	}

	protected void setGraphManipulator(Graph2DViewManipulator graphManipulator) {
		this.graph2DViewManipulator = graphManipulator;
	}

	
	///------------------------------- Constructors ---------------------------

	public GraphViewPopupMode(Graph2DViewManipulator graphManipulator) {
		// The registry must exist before initCommonActions runs, because registration goes through
		// getActionRegistry.
		this.actionRegistry = new ActionRegistry();
		this.graph2DViewManipulator = null;
		setGraphManipulator(graphManipulator);
		initCommonActions();
	}


	///------------------------ Action related stuff --------------------------
	///
	protected void initCommonActions() {
		DynamicAction act;
		// Each action names its target method as a string together with its parameter type, so
		// these arguments must keep matching addObjectToView and removeObjectFromView.
		act = new DynamicAction(ACT_ADD_OBJECT, this, "addObjectToView", IAnalyzableElement.class);
 		getActionRegistry().registerAction(act);
		act = new DynamicAction(ACT_REMOVE_OBJECT, this, "removeObjectFromView", IAnalyzableElement.class);
		getActionRegistry().registerAction(act);
	}

	
	/**
	 * Adds an element to a {@code JMenu} if the given {@code action} is not <code>null</code>.
	 */
	protected boolean addActionToMenu(JMenu menu, DynamicAction action, String labelKey, IAnalyzableElement o) {
		if (action!=null) {
			// Unlike addMenuItemForAction, labelKey is handed over as given rather than resolved
			// through getText, and the item's icon is picked for the element o.
			JMenuItem mi = ActionTriggerFactory.createMenuItemWithHotkey(action, labelKey, o);
			mi.setIcon(ImageProvider.instance().getIconFor(o));
			menu.add(mi);
			return true;
		}
		return false;
	}

	/**
	 * Empty here, so what ACT_ADD_OBJECT does depends on a subclass overriding this method.
	 */
	protected void addObjectToView(IAnalyzableElement o) {
	}

	protected void removeObjectFromView(IAnalyzableElement o) {
	}
	
	protected boolean addMenuItemForAction(JPopupMenu popupMenu, String actLookupKey, String labelKey,  Object data) {
		DynamicAction act = findAction(actLookupKey);
		// A key with no registered action leaves the menu unchanged and yields false.
		if (act!=null) {
			popupMenu.add(ActionTriggerFactory.createMenuItemWithHotkey(act, getText(labelKey), data));
			return true;
		}
		return false;
	}

	protected boolean addMenuItemForAction(JMenu menu, String actLookupKey, String labelKey,  Object data) {
		DynamicAction act = findAction(actLookupKey);
		if (act!=null) {
			menu.add(ActionTriggerFactory.createMenuItemWithHotkey(act, getText(labelKey), data));
			return true;
		}
		return false;
	}

	protected DynamicAction findAction(String actLookupKey) {
		return getActionRegistry().findAction(actLookupKey);
	}
	
	/**
	 * @return The global {@code IGlobalActionHandler} to be used 
	 * 	within the methods of the {@code GraphViewPopupMode}.
	 */
	protected IGlobalActionHandler getGlobalActionHandler() {
		return Global.getGlobalActionHandler();
	}
	
	protected G getGraph() {
		// Throws NullPointerException if no manipulator was set.
		return getGraphManipulator().getGraph();
	}

	protected String getText(String subKey) {
		return Module.getText(subKey);
	}
	
	protected CollectionUtil coll() {
		return CollectionUtil.current();
	}
}
