/*
 * Shows information for a workset or an analyzable element inside one panel slot that serves as
 * this controller's view. Info views for elements are built once and kept in the element's workset
 * cache, and each entry may carry a DependencyViewController. showInfoFor must have cached an
 * element's view before showDependencies can add a dependency tab to it. Only the controller of
 * the entry on screen is started as a sub controller, and the table accessors answer only while
 * that entry's dependency tab is selected. The goto actions pass the chosen element to the global
 * goto-in-tree action.
 */
package org.pf.tools.cda.ui.info;

import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.pf.application.ApplicationContext;
import org.pf.file.FileLocator;
import org.pf.file.FileUtil;
import org.pf.gui.action.DynamicAction;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.dependency.DependencyViewController;
import org.pf.tools.cda.ui.table.ITablePresentation;

public class InfoController extends ViewController {

  private static final String CONTEXT_ID = "info";

  //********************************************************************************************************************
  // Actions
  //********************************************************************************************************************
  protected static final String ACT_GOTO_THIS_CLASS_IN_TREE = "actGotoThisClassInTree";
  protected static final String ACT_GOTO_THIS_PACKAGE_IN_TREE = "actGotoThisPackageInTree";
  protected static final String ACT_GOTO_THIS_CONTAINER_IN_TREE = "actGotoThisContainerInTree";


  private DependencyViewController dependencyController;
  /**
   * Set by showInfoFor and showDependencies before any view work, so it is updated even when
   * showDependenciesView returns early.
   */
  private IAnalyzableElement analyzableElement = null;
  private Workset workset = null;

  protected DependencyViewController getDependencyController() {
    return dependencyController;
  }

  protected void setDependencyController(DependencyViewController dependencyController) {
    this.dependencyController = dependencyController;
  }

  protected IAnalyzableElement getAnalyzableElement() {
    return analyzableElement;
  }

  protected void setAnalyzableElement(IAnalyzableElement analyzableElement) {
    this.analyzableElement = analyzableElement;
  }

  protected Workset getWorkset() {
    return workset;
  }

  protected void setWorkset(Workset workset) {
    this.workset = workset;
  }

  public void showInfoFor(Workset workset) {
    setWorkset(workset);
    // The workset overview is rebuilt on every call rather than cached, and it replaces whatever
    // the slot showed; the stored element and dependency controller stay as they were.
    JPanel overviewPanel = getOverviewViewBuilder().buildOverviewPanel(workset);
    getPanelContainer().setPanel(overviewPanel);
  }

  public void showInfoFor(IAnalyzableElement anel) {
    setAnalyzableElement(anel);
    setWorkset(anel.getWorkset());
    // On a cache miss the info view is built and stored, so later calls for the same element reuse
    // it together with any dependency controller attached to it.
    InfoViewCacheEntry cached = getFromCache(anel);
    if (cached == null) {
      cached = putInfoViewToCache(anel, getInfoViewBuilder().buildInfoViewFor(anel));
    }
    showCacheEntry(cached);
  }

  public void showDependencies(DependencyInfo dependencyInfo) {
    setAnalyzableElement(dependencyInfo.getAnalyzedElement());
    showDependenciesView(dependencyInfo);
  }

  public DynamicPanelSlot getPanelContainer() {
    // The associated view is the slot set in initialize, so this cast holds once initialize has
    // run.
    return (DynamicPanelSlot) getAssociatedView();
  }

  public JTable getVisibleTableView(IAnalyzableElement anel) {
    InfoViewCacheEntry cached = getFromCache(anel);
    if (cached == null) {
      return null;
    }
    // Returns null for an uncached element or while the overview tab is selected; only a selected
    // dependency tab yields its table.
    if (cached.getInfoView().isDependencyTabSelected()) {
      return cached.getDependencyViewController().getDependencyTableView();
    }
    return null;
  }

  public ITablePresentation getTablePresentation(IAnalyzableElement anel) {
    InfoViewCacheEntry cached = getFromCache(anel);
    if (cached == null) {
      return null;
    }
    if (cached.getInfoView().isDependencyTabSelected()) {
      return cached.getDependencyViewController().getTablePresentation();
    }
    return null;
  }


  //********************************************************************************************************************
  // ViewController Overrides
  //********************************************************************************************************************
  @Override
  protected void initialize() {
    super.initialize();
    // The container slot must be the associated view before any showInfoFor call, because all
    // showing goes through getPanelContainer.
    setPanelContainer(getInfoViewBuilder().createInfoContainerPanel());
  }

  @Override
  protected void registerActions() {
    super.registerActions();
    // Each id is bound to the method named in the second argument, which takes the given bean
    // class; all three actions share the find-in-tree icon.
    registerActionWithIcon(ACT_GOTO_THIS_CLASS_IN_TREE, "gotoClassInTree", ClassInformation.class, ImageProvider.instance().getFindInTreeIcon());
    registerActionWithIcon(ACT_GOTO_THIS_PACKAGE_IN_TREE, "gotoPackageInTree", ClassPackage.class, ImageProvider.instance().getFindInTreeIcon());
    registerActionWithIcon(ACT_GOTO_THIS_CONTAINER_IN_TREE, "gotoContainerInTree", GenericClassContainer.class, ImageProvider.instance().getFindInTreeIcon());
  }

  protected IActionConfigurer getActionConfigurer() {
    return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
  }

  /**
   * Register an action with given <code>id</code> for <code>beanClass</code> onto the <code>receiverMethodName</code> of <code>this</code>.
   * Then set icon onto the action to <code>icon</code> if it is not null.
   */
  protected DynamicAction registerActionWithIcon(String id, String receiverMethodName, Class beanClass, ImageIcon icon) {
    DynamicAction dynAction = registerAction(id, receiverMethodName, beanClass);
    // A null from registerAction is returned as is, without setting an icon.
    if (dynAction != null && icon != null) {
      dynAction.setIcon(icon);
    }
    return dynAction;
  }

  @Override
  protected void initBeforeStart() {
    super.initBeforeStart();
  }

  protected void showCacheEntry(InfoViewCacheEntry cachedEntry) {
    // The previous dependency controller is stopped and detached first, so at most one controller
    // from this cache runs as a sub controller at a time.
    if (getDependencyController() != null) {
      getDependencyController().stop();
      removeSubController(getDependencyController());
    }
    // An entry without a dependency controller shows only its overview; the field still refers to
    // the controller stopped above.
    if (cachedEntry.hasDependencyController()) {
      setDependencyController(cachedEntry.getDependencyViewController());
      addSubController(getDependencyController());
      getDependencyController().start();
    }
    getPanelContainer().setPanel(cachedEntry.getInfoView());
  }

  protected void showDependenciesView(DependencyInfo depData) {
    IAnalyzableElement analyzedElement = depData.getAnalyzedElement();
    InfoViewCacheEntry cached;
    DependencyViewController dependencyController;
    AnalyzableElementInfoView infoView;

    // Returns silently when the element is null or has no cached info view yet, so dependencies
    // appear only for elements already shown through showInfoFor.
    if (analyzedElement == null) {
      return;
    }
    setWorkset(analyzedElement.getWorkset());
    cached = getFromCache(analyzedElement);
    if (cached == null) {
      return;
    }
    infoView = cached.getInfoView();
    // The DependencyViewController and its view are created only once per cache entry; later calls
    // reuse them and ignore the new depData.
    if (!cached.hasDependencyController()) {
      dependencyController = new DependencyViewController(depData);
      infoView.setDependencyView(dependencyController.getDependencyInfoView());
      cached.setDependencyViewController(dependencyController);
    }
    showCacheEntry(cached);
    // This runs after showCacheEntry so the tab of the info view now on screen is selected;
    // nothing happens if that tab is still disabled.
    infoView.selectDependencyTab();
  }

  //********************************************************************************************************************
  // Actions
  //********************************************************************************************************************


  protected void findClassInTree(ClassInformation classInfo) {
    // Unlike the goto methods, this passes only the class name to the find action.
    triggerAction(Global.actFindNamedClass(), classInfo.getClassName());
  }

  protected void gotoClassInTree(ClassInformation classInfo) {
    triggerAction(Global.actGotoElementInTree(), classInfo);
  }

  protected void gotoPackageInTree(ClassPackage pkg) {
    triggerAction(Global.actGotoElementInTree(), pkg);
  }

  protected void gotoContainerInTree(GenericClassContainer container) {
    triggerAction(Global.actGotoElementInTree(), container);
  }

  //********************************************************************************************************************
  // Helpers
  //********************************************************************************************************************

  protected InfoViewCacheEntry getFromCache(IAnalyzableElement anel) {
    if (anel != null) {
      // Entries live in the "cache.section.info.views" section of the element's own workset, keyed
      // by the element, so each workset keeps its own views.
      return (InfoViewCacheEntry) anel.getWorkset().findInCache("cache.section.info.views", anel);
    }
    return null;
  }

  protected InfoViewCacheEntry putInfoViewToCache(IAnalyzableElement anel, AnalyzableElementInfoView infoView) {
    InfoViewCacheEntry entry = new InfoViewCacheEntry(infoView);
    anel.getWorkset().storeInCache("cache.section.info.views", anel, entry);
    return entry;
  }

  /**
   * Get the String contained in the manifest file of given <code>container</code>.
   * @return the String contained in the manifest file of given <code>container</code>.
   *         <code>null</code> if the manifest could not be read.
   */
  protected String getManifestFor(ClassContainer container) {
    String manifest = null;
    if (container != null) {
      FileLocator mfLocator;
      // Example: a container named lib/x.jar gives the locator path
      // lib/x.jar/META-INF/MANIFEST.MF.
      mfLocator = FileLocator.create(container.getName() + "/" + "META-INF/MANIFEST.MF");
      try {
        manifest = fileUtil().readTextFrom(mfLocator);
      } catch (IOException e) {
        // A read failure is not logged; callers only see null, the same result as for a null
        // container.
        manifest = null;
      }
    }
    return manifest;
  }

  protected void setPanelContainer(DynamicPanelSlot panelContainer) {
    setAssociatedView(panelContainer);
  }

  protected InfoViewBuilder getInfoViewBuilder() {
    // A new builder is created on each call, so builders keep no state between calls.
    return new InfoViewBuilder(this);
  }

  protected OverviewInfoViewBuilder getOverviewViewBuilder() {
    return new OverviewInfoViewBuilder(this);
  }

  protected Logger getLogger() {
    return ApplicationContext.current().getLogger();
  }

  protected FileUtil fileUtil() {
    return FileUtil.current();
  }
}
