/*
 * Builds the right-click menus for the package dependency graph and supplies the packages that may
 * still be added around a package node. The constructor registers two actions, and getEdgePopup
 * offers them in a submenu with the clicked edge's dependency as argument. Invoking either action
 * forwards that dependency to the global action handler, one for a table window and one for a
 * graph window. getNotYetVisibleReferredObjects narrows a package's direct references by the
 * workset's view filters and by what the graph already contains.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.A.H;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.text.StringFilter;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

public class PackagePopupMode extends AnalyzableElementPopupMode {

  protected static final String ACT_SHOW_CLASS_DETAILS_TABLE = "actShowClassDetailsTable";
  protected static final String ACT_SHOW_CLASS_DETAILS_GRAPH = "actShowClassDetailsGraph";

  public PackagePopupMode(Graph2DViewManipulator g2DViewManipulator, PackageGraphViewBuilder builder) {
    super(g2DViewManipulator, builder);
    initActions();
  }

  /**
   * The object that getGraph().X returns for the edge must be an
   * AnalyzableElementDependencyEdgeRealizer, or the cast throws ClassCastException; its dependency
   * is handed to both menu items as the action argument.
   */
  public JPopupMenu getEdgePopup(H edge) {
    AnalyzableElementDependencyEdgeRealizer edgeRealizer = (AnalyzableElementDependencyEdgeRealizer) getGraph().X(edge);
    AnalyzableElementDependency dependency = edgeRealizer.getDependency();
    JPopupMenu popupMenu = new JPopupMenu();
    JMenu menu = new JMenu(getText("action.label.ShowDetails"));
    addMenuItemForAction(menu, ACT_SHOW_CLASS_DETAILS_TABLE, getText("action.label.ShowClassDetailsTable"), dependency);
    addMenuItemForAction(menu, ACT_SHOW_CLASS_DETAILS_GRAPH, getText("action.label.ShowClassDetailsGraph"), dependency);
    popupMenu.add(menu);
    return popupMenu;
  }

  @Override
  protected IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement originObject) {
    // Callers must pass a ClassPackage because the cast is unchecked. Example: with referred
    // packages a, b and c, where the view filter matches b and a is already in the graph, only c
    // is returned.
    ClassPackage pkg = (ClassPackage) originObject;
    ClassPackage[] referredPackages = pkg.getDirectReferredPackages();
    if (coll().isNullOrEmpty(referredPackages)) {
      return ClassPackage.EMPTY_ARRAY;
    }
    StringFilter viewFilters = originObject.getWorkset().getViewFilters();
    List list = new ArrayList(referredPackages.length);
    for (int i = 0; i < referredPackages.length; i++) {
      // A name that matches the view filters is hidden, so it is skipped even when it is not yet
      // in the graph.
      if (!viewFilters.matches(referredPackages[i].getName())) {
        if (notYetInGraph(referredPackages[i])) {
          list.add(referredPackages[i]);
        }
      }
    }
    return ClassPackage.collectionToArray(list);
  }

  protected void initActions() {
    DynamicAction action;
    // The method name strings bind each action to the show methods below, which take a
    // ClassPackageDependency argument, so renaming those methods means changing these strings too.
    action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_TABLE, this, "showClassDependenciesInTable", ClassPackageDependency.class);
    getActionRegistry().registerAction(action);
    action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_GRAPH, this, "showClassDependenciesInGraph", ClassPackageDependency.class);
    getActionRegistry().registerAction(action);
  }


  protected void showClassDependenciesInTable(ClassPackageDependency dependency) {
    getGlobalActionHandler().launchPackageDetailsWindow(dependency);
  }

  protected void showClassDependenciesInGraph(ClassPackageDependency dependency) {
    getGlobalActionHandler().launchDetailsGraphWindow(dependency);
  }
}
