/*
 * Provides the node popup for the dependency path view: for the clicked node it offers an action
 * that opens a dependency graph view on the node's model element, plus an item that goes to that
 * element.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import A.A.X;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.MainGraphViewPopupMode;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

public class DependencyPathPopupMode extends MainGraphViewPopupMode {

  public DependencyPathPopupMode(Graph2DViewManipulator g2DViewManipulator) {
    super(g2DViewManipulator);
    // Registers the action that getNodePopup refers to by its id.
    registerOpenGraphViewOnAction();
  }

  public JPopupMenu getNodePopup(X node) {
    AnalyzableElementRealizer elemRealizer = (AnalyzableElementRealizer)getGraph().f(node);
    IAnalyzableElement refObj = elemRealizer.getModel();
    JPopupMenu popupMenu = new JPopupMenu();
    addMenuItemForAction(popupMenu, "actOpenGraphViewOn", "action.label.ShowGraphDependencyViewOnElement", refObj);
    addGotoElementMenuItem(popupMenu, refObj);
    return popupMenu;
  }
}
