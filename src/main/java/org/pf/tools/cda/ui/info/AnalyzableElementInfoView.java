/*
 * Shows information about an analyzable element in two tabs: an overview panel supplied by the
 * caller at index 0 and a dependency slot at index 1. The dependency tab starts disabled and is
 * enabled only once a DependencyInfoView is placed in its slot. The tab's enabled state therefore
 * also serves as the flag for whether a dependency view exists.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pf.application.ApplicationContext;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dependency.DependencyInfoView;

public class AnalyzableElementInfoView extends JPanel {

  /**
   * Index of the slot tab that init adds second; every dependency method relies on this order.
   */
  private static final int TAB_DEPENDENCIES = 1;

  private JTabbedPane tabs = null;

  protected JTabbedPane getTabs() {
    return tabs;
  }

  protected void setTabs(JTabbedPane tabs) {
    this.tabs = tabs;
  }

  public AnalyzableElementInfoView(JPanel infoOverviewPanel) {
    super(new FormLayout("fill:pref:grow", "fill:pref:grow"));
    init(infoOverviewPanel);
  }

  public DependencyInfoView getDependencyView() {
    DynamicPanelSlot depTab = getDependencyTab();
    if (depTab == null) {
      return null;
    }
    // The cast assumes the slot only holds a DependencyInfoView, which setDependencyView ensures
    // for panels set through it.
    return (DependencyInfoView)depTab.getPanel();
  }

  public void setDependencyView(DependencyInfoView depView) {
    DynamicPanelSlot depTab = getDependencyTab();
    // A null view disables the tab but leaves any previous panel in the slot.
    if (depTab == null || depView == null) {
      disableTab(TAB_DEPENDENCIES);
    } else {
      depTab.setPanel(depView);
      enableTab(TAB_DEPENDENCIES);
    }
  }

  public boolean hasDependencyView() {
    return getTabs().isEnabledAt(TAB_DEPENDENCIES);
  }

  public boolean selectDependencyTab() {
    if (hasDependencyView()) {
      getTabs().setSelectedIndex(TAB_DEPENDENCIES);
      return true;
    }
    return false;
  }

  public boolean isDependencyTabSelected() {
    // Checks only the selected index, not whether the tab is enabled.
    if (getTabs().getSelectedIndex() == TAB_DEPENDENCIES) {
      return true;
    }
    return false;
  }

  protected void init(JPanel infoOverviewPanel) {
    JTabbedPane tabs;
    CellConstraints cc = new CellConstraints();
    tabs = new JTabbedPane();
    setTabs(tabs);
    tabs.add(getText("text.label.InfoOverview"), infoOverviewPanel);
    tabs.add(getText("text.label.InfoDependencies"), new PanelSlot());
    // The tab stays disabled until setDependencyView supplies a view.
    disableTab(TAB_DEPENDENCIES);
    add(tabs, cc.xy(1, 1));
  }

  protected DynamicPanelSlot getDependencyTab() {
    return (DynamicPanelSlot)getTabs().getComponentAt(TAB_DEPENDENCIES);
  }

  protected void enableTab(int index) {
    getTabs().setEnabledAt(index, true);
  }

  protected void disableTab(int index) {
    getTabs().setEnabledAt(index, false);
  }

  protected String getText(String key) {
    return Module.getText(key);
  }


  protected ApplicationContext appContext() {
    return ApplicationContext.current();
  }
}
