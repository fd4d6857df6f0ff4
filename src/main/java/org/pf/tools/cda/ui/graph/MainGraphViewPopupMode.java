/*
 * Extends the base popup mode with an action that opens a new graph view on an element. It also
 * adds a menu entry that selects the element in the tree through a global action.
 */
package org.pf.tools.cda.ui.graph;

import javax.swing.JPopupMenu;

import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;

public abstract class MainGraphViewPopupMode extends GraphViewPopupMode {
	
	protected static final String ACT_OPEN_GRAPH_VIEW_ON = "actOpenGraphViewOn";

	
	public MainGraphViewPopupMode(Graph2DViewManipulator graphManipulator) {
		super(graphManipulator);
	}

	///------------------------ Action related stuff --------------------------
	///
	protected void registerOpenGraphViewOnAction() {
		// Not called by the constructor, so the open action exists only once a subclass calls
		// this.
		DynamicAction act = new DynamicAction(ACT_OPEN_GRAPH_VIEW_ON, this, "openGraphViewOnSelectedElement", IAnalyzableElement.class);
		getActionRegistry().registerAction(act);
	}

	protected void addGotoElementMenuItem(JPopupMenu popupMenu, IAnalyzableElement data) {
		DynamicAction act = getGlobalActionHandler().findAction("main.actGotoElement");
		// If the global handler has no main.actGotoElement action, the menu is left unchanged.
		if (act!=null) {
			popupMenu.add(ActionTriggerFactory.createMenuItemWithHotkey(
					act, Module.getText("action.label.SelectInTree"), data));
		}
	}

	protected void openGraphViewOnSelectedElement(IAnalyzableElement el) {
		getGlobalActionHandler().launchGraphViewOn(el, 2);
	}

}
