/*
 * Turns the class dependency paths of a ClassDependencyPathsData into a graph and wraps it in a
 * view panel for the path tracker window. createGraph walks each path in order and reuses one node
 * per class name and one edge per ordered class pair, so paths that share classes or steps merge
 * into a single graph. The view gets a data provider that reports each edge's dependency type, an
 * edit mode with the path popup, and a title naming the start and end class taken from the
 * controller. No objects can be added to this view afterwards.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import A.A.H;
import A.A.X;
import A.D.D;
import A.G.F;
import A.I.G;

import java.util.HashMap;
import java.util.Map;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.path.ClassDependencyPath;
import org.pf.tools.cda.dependency.path.ClassDependencyPathElement;
import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.GraphViewBuilder;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.classes.ClassDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassInfoEditMode;
import org.pf.tools.cda.ui.graph.classes.ClassInformationRealizer;

public class DependencyPathViewBuilder extends GraphViewBuilder {

  public DependencyPathViewBuilder(DependencyPathViewController controller) {
    super(controller);
  }

  public GraphViewPanel buildView(Workset workset, ClassDependencyPathsData pathsData) {
    G graph;
    // tm is only set and read when debug is on, to print how long createGraph took.
    long tm = 0;
    if (Global.isDebugOn()) {
      System.out.println("Before createGraph()");
      tm = System.currentTimeMillis();
    }
    graph = createGraph(pathsData);
    if (Global.isDebugOn()) {
      System.out.println("createGraph() needed: " + (System.currentTimeMillis() - tm) + " ms");
    }
    return createGraphViewPanel(workset, graph);
  }


  @Override
  public String prepareTitle(String title) {
    ClassDependencyPathsData dependencyPaths = myController().getDependencyPaths();
    return Module.getText("window.title.PathsFrom_0_to_1",
            new String[]{dependencyPaths.getFromClass().getName(), dependencyPaths.getToClass().getName()});
  }

  @Override
  protected CDAGraphView createGraphView(Workset workset, G graph) {
    CDAGraphView graphView = super.createGraphView(workset, graph);
    // Supplies the dependency type of each edge to the graph
    D typeDP = new D() {
      public Object get(Object edge) {
        ClassDependencyEdgeRealizer edgeRealizer = (ClassDependencyEdgeRealizer) graph.X((H) edge);
        return edgeRealizer.getDependencyType();
      }
    };
    graph.A(F.θ, typeDP);
    return graphView;
  }

  @Override
  public boolean canObjectBeAdded(IAnalyzableElement anObject) {
    return false;
  }

  protected G createGraph(ClassDependencyPathsData pathsData) {
    G graph = new G();
    // classes maps a class name to what graph.B returned for it, and connectors maps a makeID id
    // to its edge realizer; both let repeated classes and steps across paths share one entry.
    Map classes = new HashMap();
    Map connectors = new HashMap();
    // The counters only advance when debug is on and are only used in the final debug message.
    int nodeCount = 0;
    int edgeCount = 0;
    ClassDependencyPath[] paths = pathsData.getPaths();
    X prevNd;
    X thisNd;
    ClassDependencyEdgeRealizer edgeRealizer;
    String id;
    ClassDependencyPathElement prevEl;
    ClassDependencyPathElement thisEl;
    ClassInformationRealizer clsReal;
    ClassDependencyPathElement[] pElements;

    if (Global.isDebugOn()) {
      System.out.println("Paths: " + paths.length);
    }
    for (int i = 0; i < paths.length; i++) {
      // These are reset for each path so that the first element of a path is never linked to the
      // last element of the previous one.
      prevNd = null;
      thisNd = null;
      prevEl = null;
      thisEl = null;
      pElements = paths[i].getPathElements();
      if (Global.isDebugOn()) {
        System.out.println("Elements in path " + i + ": " + pElements.length);
      }
      for (int j = 0; j < pElements.length; j++) {
        thisNd = (X) classes.get(pElements[j].getNameOfClass());
        if (thisNd == null) {
          if (Global.isDebugOn()) {
            nodeCount++;
          }
          clsReal = new ClassInformationRealizer(pElements[j].getClassInfo());
          thisNd = graph.B(clsReal);
          classes.put(pElements[j].getNameOfClass(), thisNd);
          // Start and end marks are set only when a class is first seen. Example: for the paths
          // A->B->C and then B->D, A is marked as start and C and D as end, but B is not marked as
          // start because it already existed.
          if (j == 0) {
            clsReal.beStartNode();
          }
          if (j == (pElements.length - 1)) {
            clsReal.beEndNode();
          }
        }
        thisEl = pElements[j];
        // Each element after the first is linked from its predecessor; an id such as "A->B" that
        // an earlier path already produced reuses that edge instead of duplicating it.
        if (prevNd != null) {
          id = makeID(prevEl, thisEl);
          edgeRealizer = (ClassDependencyEdgeRealizer) connectors.get(id);
          if (edgeRealizer == null) {
            if (Global.isDebugOn()) {
              edgeCount++;
            }
            H graphEdge = graph.A(prevNd, thisNd);
            edgeRealizer = new ClassDependencyEdgeRealizer(prevEl.getClassInfo(),
                    thisEl.getClassInfo());
            graph.A(graphEdge, edgeRealizer);
            connectors.put(id, edgeRealizer);
          }
        }
        prevNd = thisNd;
        prevEl = thisEl;
      }
    }
    if (Global.isDebugOn()) {
      System.out.println("Created " + nodeCount + " nodes and " + edgeCount + " edges.");
    }
    return graph;
  }

  protected String makeID(ClassDependencyPathElement prevEl,
                          ClassDependencyPathElement thisEl) {
    // The id depends on direction, so "A->B" and "B->A" become separate edges.
    return prevEl.getNameOfClass() + "->" + thisEl.getNameOfClass();
  }

  /**
   * Marks as selected each edge of the given path whose makeID id is found in connectors; the map
   * must be keyed like the one in createGraph, and steps without an entry are skipped.
   */
  protected void selectPath(ClassDependencyPath path, Map connectors) {
    ClassDependencyPathElement[] pElements;
    ClassDependencyPathElement prevEl = null;
    ClassDependencyEdgeRealizer edgeRealizer;
    ClassDependencyPathElement thisEl;
    pElements = path.getPathElements();
    for (int j = 0; j < pElements.length; j++) {
      thisEl = pElements[j];
      if (prevEl != null) {
        edgeRealizer = (ClassDependencyEdgeRealizer) connectors.get(makeID(prevEl, thisEl));
        if (edgeRealizer != null) {
          edgeRealizer.setSelected(true);
        }
      }
      prevEl = thisEl;
    }
  }

  @Override
  protected DefaultEditMode createEditMode(Graph2DViewManipulator manipulator) {
    ClassInfoEditMode editMode = new ClassInfoEditMode();
    // Node clicks in this view get the DependencyPathPopupMode menu, built on the same
    // manipulator.
    editMode.setPopupMode(new DependencyPathPopupMode(manipulator));
    return editMode;
  }

  protected DependencyPathViewController myController() {
    // The cast holds only while the controller is a DependencyPathViewController, which is the
    // case when newViewBuilder creates this builder.
    return (DependencyPathViewController) getController();
  }
}
