/*
 * Controls the dependency path window. It holds the ClassDependencyPathsData passed in at
 * construction and creates a DependencyPathViewBuilder for itself. In initView the builder turns
 * the workset and those paths into the associated view. The builder reads the paths back through
 * getDependencyPaths when it prepares the title.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.ui.graph.GraphViewController;

public class DependencyPathViewController extends GraphViewController<DependencyPathViewBuilder> {

  private static final String CONTEXT_ID = "graph-paths";

  /**
   * The action contexts available in this view.
   */
  private static final String[] ACTION_CONTEXT_IDS = {"graph", CONTEXT_ID};

  private ClassDependencyPathsData dependencyPaths = null;

  protected ClassDependencyPathsData getDependencyPaths() {
    return dependencyPaths;
  }

  protected void setDependencyPaths(ClassDependencyPathsData dependencyPaths) {
    this.dependencyPaths = dependencyPaths;
  }

  public DependencyPathViewController(String name, ClassDependencyPathsData pathsData) {
    super(name);
    // The paths must be stored before initView or prepareTitle run, since both read them through
    // getDependencyPaths.
    setDependencyPaths(pathsData);
  }

  //********************************************************************************************************************
  // GraphViewController Overwrites
  //********************************************************************************************************************

  @Override
  protected String[] getActionContextIds() {
    return ACTION_CONTEXT_IDS;
  }

  protected void initView() {
    try {
      // beReady sits in finally so the busy state ends even when building the view throws.
      beBusy();
      setAssociatedView(getViewBuilder().buildView(getWorkset(), getDependencyPaths()));
    } finally {
      beReady();
    }
  }

  //********************************************************************************************************************
  // Internal helpers
  //********************************************************************************************************************

  protected DependencyPathViewBuilder getViewBuilder() {
    // Returns the builder that newViewBuilder created for this controller.
    return getGraphViewBuilder();
  }

  @Override
  protected DependencyPathViewBuilder newViewBuilder() {
    return new DependencyPathViewBuilder(this);
  }
}
