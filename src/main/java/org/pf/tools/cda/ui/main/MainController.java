package org.pf.tools.cda.ui.main;

import java.awt.Rectangle;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.keyboard.Hotkey;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.Controller;
import org.pf.mvc.control.MainWindowController;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.control.file.FileDialogController;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.core.init.AWorksetInitializationEventCallback;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.dependency.path.ClassDependencyPathAnalyzer;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.export.BackgroundExportRunnable;
import org.pf.tools.cda.global.Preferences;
import org.pf.tools.cda.io.workset.WorksetReader;
import org.pf.tools.cda.io.workset.WorksetReaderException;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.io.workset.WorksetWriterException;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.processing.IRunnableTerminationListener;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.comp.editor.ComponentEditorWindowController;
import org.pf.tools.cda.ui.dependency.cycles.CircularDependenciesWindowController;
import org.pf.tools.cda.ui.dependency.table.classes.ClassDependencyTableModel;
import org.pf.tools.cda.ui.dependency.table.classes.DependencyListWindowController;
import org.pf.tools.cda.ui.graph.GraphViewController;
import org.pf.tools.cda.ui.graph.GraphWindowController;
import org.pf.tools.cda.ui.graph.classes.ClassGraphViewController;
import org.pf.tools.cda.ui.graph.containers.ContainerGraphViewController;
import org.pf.tools.cda.ui.graph.packages.PackageGraphViewController;
import org.pf.tools.cda.ui.graph.pathtracker.DependencyPathViewController;
import org.pf.tools.cda.ui.info.InfoController;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.plugin.support.ExtensionSubWindowController;
import org.pf.tools.cda.ui.search.SearchResultWindowController;
import org.pf.tools.cda.ui.table.ITablePresentation;
import org.pf.tools.cda.ui.wswizard.WorksetWizardController;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.tools.cda.util.FileUtil;
import org.pf.tools.cda.xpi.PluginConfiguration;
import org.pf.util.CollectionUtil;
import org.calvero.odem.IExplorationModelObject;

/**
 * MVC controller implementation for the application's main window.
 */
public class MainController extends MainWindowController implements IRunnableTerminationListener {

    //==================================================================================================================
    // Class Constants

    private static final String WORKSET_FILE_PATTERN         = "*.ws";
    private static final String MODAL_DIALOG                 = "modal.dialog.controller";
    private static final String WORKSET_DTD_FILENAME         = "workset.dtd";
    private static final String CONTEXT_ID                   = "main";
    private static final String CONTEXT                      = "main.";
    public static final String ACT_NEW_WORKSET               = CONTEXT + "actNewWorkset";
    public static final String ACT_OPEN_WORKSET              = CONTEXT + "actOpenWorkset";
    public static final String ACT_CLOSE_WORKSET             = CONTEXT + "actCloseWorkset";
    public static final String ACT_SAVE_WORKSET              = CONTEXT + "actSaveWorkset";
    public static final String ACT_SAVE_WORKSET_AS           = CONTEXT + "actSaveWorksetAs";
    public static final String ACT_SHOW_ABOUT                = CONTEXT + "actShowAbout";
    public static final String ACT_FIND_CLASS                = CONTEXT + "actFindClass";
    public static final String ACT_REPEAT_LAST_SEARCH        = CONTEXT + "actRepeatLastSearch";
    public static final String ACT_FIND_PACKAGE              = CONTEXT + "actFindPackage";
    public static final String ACT_FIND_CONTAINER            = CONTEXT + "actFindContainer";
    public static final String ACT_FIND_NAMED_CLASS          = CONTEXT + "actFindNamedClass";
    public static final String ACT_FIND_NAMED_PACKAGE        = CONTEXT + "actFindNamedPackage";
    public static final String ACT_FIND_NAMED_CONTAINER      = CONTEXT + "actFindNamedContainer";
    public static final String ACT_TRACK_DEPENDENCY          = CONTEXT + "actTrackDependency";
    public static final String ACT_WINDOW_TO_FRONT           = CONTEXT + "actWindowToFront";
    public static final String ACT_CLOSE_ALL_SUB_WINDOWS     = CONTEXT + "actCloseAllSubWindows";
    public static final String ACT_GOTO_ELEMENT              = CONTEXT + "actGotoElement";
    public static final String ACT_AUTO_WINDOW_POS           = CONTEXT + "actAutoWindowPositioning";
    public static final String ACT_INSPECT_MAIN_CONTROLLER   = CONTEXT + "actInspectMainController";
    public static final String ACT_INSPECT_FOCUS_OWNER       = CONTEXT + "actInspectFocusOwner";
    private static final String BG_EXPORT_THREAD             = "Export-Thread";
    private static final String SCT_DEPENDENCY_PATHS         = "classDependencyPaths";
    private static final String SCT_CLASS_DIAGRAM            = "classDiagram";
    private static final String SCT_PACKAGE_DIAGRAM          = "packageDiagram";
    private static final String SCT_CONTAINER_DIAGRAM        = "containerDiagram";
    private static final String SCT_CLASSES_DIAGRAM          = "classesDiagram";
    private static final String SCT_PACKAGES_DIAGRAM         = "packagesDiagram";
    private static final String SCT_CONTAINERS_DIAGRAM       = "containersDiagram";
    private static final String SCT_PACKAGE_DETAILS          = "packageDetails";
    private static final String SCT_CONTAINER_DETAILS        = "containerDetails";
    private static final String SCT_CONTAINER_DETAILS_GRAPH  = "containerDetailsGraph";
    private static final String SCT_COMPONENT_EDITOR         = "componentEditor";
    private static final String SCT_CLASS_SEARCH_RESULT      = "classSearchResultDiagram";
    private static final String SCT_PACKAGE_SEARCH_RESULT    = "packageSearchResultDiagram";
    private static final String SCT_CONTAINER_SEARCH_RESULT  = "containerSearchResultDiagram";
    private static final String SCT_PLUGIN_WINDOW            = "pluggedInWindow";
    private static final String SCT_CIRCULAR_DEPENDENCIES_BROWSER = "circularDependenciesBrowser";
    private static final String DEFAULT_GRAPH_VIEW_ID        = "DEFAULT_GRAPH_VIEW_ID";
    protected final static SubWindowController[] EMPTY_SUB_WINDOW_CONTROLLERS = new SubWindowController[0];

    // Class constants
    //==================================================================================================================
    // Member Variables

    private FileDialogController fileDialogController;
    private TreeController treeController;
    private InfoController infoController;
    private JTextField statusLine;
    /**
     * Holds only sub windows that started successfully. Entries leave through subWindowClosed.
     */
    private List subWindowControllers = new ArrayList();
    private DynamicMenuBuilder dynamicMenuBuilder;
    /**
     * Null means the window is at its own bounds. Otherwise it holds the bounds that
     * autoWindowPositioning restores on its next call.
     */
    private Rectangle lastWindowBounds = null;

    // Member Variables
    //==================================================================================================================
    // Properties

    protected FileDialogController getFileDialogController() {
        return fileDialogController;
    }

    protected void setFileDialogController(FileDialogController fileDialogController) {
        this.fileDialogController = fileDialogController;
    }

    public TreeController getTreeController() {
        return treeController;
    }

    protected void setTreeController(TreeController treeController) {
        this.treeController = treeController;
    }

    protected InfoController getInfoController() {
        return infoController;
    }

    protected void setInfoController(InfoController infoController) {
        this.infoController = infoController;
    }

    public JTextField getStatusLine() {
        return statusLine;
    }

    protected void setStatusLine(JTextField statusLine) {
        this.statusLine = statusLine;
    }

    public List getSubWindowControllers() {
        return subWindowControllers;
    }

    protected void setSubWindowControllers(List subWindowControllers) {
        this.subWindowControllers = subWindowControllers;
    }

    protected DynamicMenuBuilder getDynamicMenuBuilder() {
        return dynamicMenuBuilder;
    }

    protected void setDynamicMenuBuilder(DynamicMenuBuilder dynamicMenuBuilder) {
        this.dynamicMenuBuilder = dynamicMenuBuilder;
    }

    protected Rectangle getLastWindowBounds() {
        return lastWindowBounds;
    }

    protected void setLastWindowBounds(Rectangle lastWindowBounds) {
        this.lastWindowBounds = lastWindowBounds;
    }

    // Properties
    //==================================================================================================================
    // Public Methods

    /**
     * Edit the specified workset using the workset wizard.
     *
     * @param workset Workset to be edited.
     */
    public void editWorkset(final Workset workset) {
        editWorksetWithWizard(workset);
    }

    /**
     * Closes all sub windows for the specified workset and removes the workset from the tree.
     * @param workset Workset to be removed.
     */
    public void closeWorkset(final Workset workset) {
        // run later in the event dispatch thread, which owns the tree and the sub window list
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // first close sub windows for workset and dispose workset
                closeSubWindowsForWorkset(workset);
                workset.release();
                // now remove workset from tree
                getTreeController().removeWorkset(workset);
                disableSaveWorkset();
                System.gc();
            }
        });
    }

    /**
     * Close all sub windows of the specified workset.
     * @param workset Workset owner of sub windows.
     */
    public void closeSubWindowsForWorkset(Workset workset) {
        SubWindowController[] controllers = getSubWindowControllersForWorkset(workset);
        for (int i = 0; i < controllers.length; i++) {
            controllers[i].close();
        }
    }

    /**
     * Returns false if the user cancels the file choice or the writer fails. A writer failure is
     * logged and shown in an error dialog. The busy state always ends through finally. The DTD is copied next
     * to the file whose name the workset holds after writing.
     */
    public boolean saveWorkset(Workset workset, boolean saveAs) {
        // save as => get filename
        String fname = null;
        if (saveAs) {
            // Each character in the first list maps to the underscore at the same position, so
            // both strings must stay the same length. For example, "My Set/v2" is proposed as
            // "My_Set_v2".
            fname = userSelectFileNameForSave(str().replaceEach(workset.getName(), " /\\:*?", "______"));
            if (fname == null) {
                // cancel
                return false;
            }
        }
        WorksetWriter writer = new WorksetWriter();
        try {
            beBusy();
            if (saveAs) {
                writer.saveWorksetAs(workset, fname);
            } else {
                writer.saveWorkset(workset);
            }
            enableSaveWorkset(workset, true);
            copyDTDIfNecessary(workset.getFilename());
            getWindow().repaint();
        } catch (WorksetWriterException e) {
            getLogger().logException(e);
            displayErrorDialog(e.getMessage());
            return false;
        } finally {
            beReady();
        }
        return true;
    }

    /**
     * Auto load all worksets configured in the preferences file.
     */
    public void autoLoadWorksets() {
        // Files load in order. A file that fails shows an error dialog, and loading continues with
        // the next file.
        String[] fileNames = prefs().getAutoLoadWorksets();
        for (int i = 0; i < fileNames.length; i++) {
            openWorksetFile(fileNames[i]);
        }
    }

    /**
     * Set the selected element. Forwards the new element to the info panel.
     *
     * @param element AModelObject or FilterSetting selected in the element tree.
     */
    public void setSelectedElement(Object element) {
        // Any non-null selection enables export. Only a workset selection can enable the save
        // actions; any other selection disables them.
        if (element instanceof IAnalyzableElement) {
            getInfoController().showInfoFor((IAnalyzableElement)element);
        }
        // is a workset?
        if (element instanceof Workset) {
            enableSaveWorkset((Workset)element, true);
            getInfoController().showInfoFor((Workset)element);
        } else {
            disableSaveWorkset();
        }
        // if anything is selected, export structure and metrics may be exported
        if (element == null) {
            setEnableStateOfExportActions(false);
        } else {
            setEnableStateOfExportActions(true);
        }
    }

    /**
     * Refresh the display for the specified element.
     * @param element Element to refresh.
     */
    public void refreshElement(Object element) {
        if (element instanceof Workset) {
            getInfoController().showInfoFor((Workset)element);
        }
    }

    public void showDependencies(DependencyInfo dependencyInfo) {
        getInfoController().showDependencies(dependencyInfo);
    }

    public ITablePresentation getTablePresentation() {
        // Returns null when nothing is selected, when the selection is not an analyzable element,
        // or when it cannot have dependencies.
        ITablePresentation tablePresentation = null;
        AModelObject modelObject = getSelectedModelObject();
        if (modelObject instanceof IAnalyzableElement) {
            if (modelObject.canHaveDependencies()) {
                tablePresentation = getInfoController().getTablePresentation((IAnalyzableElement)modelObject);
            }
        }
        return tablePresentation;
    }

    // Public Methods
    //==================================================================================================================
    // Overwritten superclass methods
    // Controller

    @Override
    public void subControllerClosed(Controller controller) {
        // The workset wizard uses MODAL_DIALOG as its ID. It is started again inside the loop in
        // editWorksetWithWizard and removed there by removeSubController, so its closings are not
        // passed to the superclass.
        if (!MODAL_DIALOG.equals(controller.getId())) {
            // only instruct superclass, if not modal
            super.subControllerClosed(controller);
        }
    }

    // Overwritten superclass methods
    //==================================================================================================================
    // Methods

    public String getGraphViewOnCircularDependenciesControllerId(IAnalyzableElement analyzedElement) {
        return createSubControllerId(SCT_CIRCULAR_DEPENDENCIES_BROWSER, analyzedElement);
    }

    public void launchGraphViewOnCircularDependencies(CircularDependenciesDetector analyzer) {
        String ctrlId = getGraphViewOnCircularDependenciesControllerId(analyzer.getAnalyzedElement());
        // if exists, only bring to front
        if (!bringWindowToFront(ctrlId)) {
            ClassGraphViewController graphCtrl = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID);
            CircularDependenciesResult result = analyzer.getResult();
            GraphWindowController ctrl = new CircularDependenciesWindowController(ctrlId, this, result, graphCtrl);
            ctrl.setWindowTitle("Circular Dependencies");
            launchSubWindowController(ctrl);
        }
    }

    public void launchSearchResultWindow(ASearchResult searchResult) {
        launchSubWindowController(new SearchResultWindowController(this, searchResult));
    }

    public void launchComponentEditorWindow(Workset workset) {
        // Keyed by workset name, so there is one editor window per name.
        String ctrlId = SCT_COMPONENT_EDITOR + ':' + workset.getName();
        // if exists, only bring to front
        if (!bringWindowToFront(ctrlId)) {
            launchSubWindowController(new ComponentEditorWindowController(ctrlId, this, workset));
        }
    }

    public void launchPackageDetailsWindow(ClassPackageDependency packageDependency) {
        String ctrlId = createSubControllerId(SCT_PACKAGE_DETAILS, packageDependency.getSource(), packageDependency.getTarget());
        // if exists, only bring to front
        if (!bringWindowToFront(ctrlId)) {
            ClassDependencyTableModel tableModel =
                    new ClassDependencyTableModel(
                            packageDependency,
                            packageDependency.getSource().getName(),
                            packageDependency.getTarget().getName());
            launchSubWindowController(
                    new DependencyListWindowController(
                        ctrlId,
                        this,
                        packageDependency.getSource().getWorkset(),
                        tableModel));
        }
    }

    public void launchContainerDetailsWindow(ClassContainerDependency containerDependency) {
        String ctrlId = createSubControllerId(SCT_CONTAINER_DETAILS, containerDependency.getSource(), containerDependency.getTarget());
        // if exists, only bring to front
        if (!bringWindowToFront(ctrlId)) {
            ClassDependencyTableModel tableModel =
                    new ClassDependencyTableModel(
                            containerDependency,
                            containerDependency.getSource().getName(),
                            containerDependency.getTarget().getName());
            launchSubWindowController(
                    new DependencyListWindowController(
                        ctrlId,
                        this,
                        containerDependency.getSource().getWorkset(),
                        tableModel));
        }
    }

    public void launchDetailsGraphWindow(AnalyzableElementDependency accDependency) {
        String ctrlId = createSubControllerId(SCT_CONTAINER_DETAILS_GRAPH, accDependency.getSourceElement(), accDependency.getTargetElement());
        // if exists, only bring to front
        if (!bringWindowToFront(ctrlId)) {
            ClassGraphViewController graphCtrl = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID, accDependency.getClassDependencies());
            String title = getText("window.title.DependencyDetails_0", accDependency.getSourceElement().getName() + " --> " + accDependency.getTargetElement().getName());
            launchSubWindowControllerOn(ctrlId, accDependency.getWorkset(), graphCtrl, title);
        }
    }

    public void launchGraphViewOn(IAnalyzableElement analyzedElement, int graphMode) {
        // launch diagram?
        if (analyzedElement instanceof ClassInformation) {
            launchGraphViewOnClass((ClassInformation)analyzedElement, graphMode);
        } else if (analyzedElement instanceof ClassPackage) {
            launchGraphViewOnPackage((ClassPackage)analyzedElement, graphMode);
        } else if (analyzedElement instanceof GenericClassContainer) {
            launchGraphViewOnContainer((GenericClassContainer)analyzedElement, graphMode);
        }
    }

    public void launchGraphViewOnSearchResult(ASearchResult searchResult) {
        // launch diagram window
        if (searchResult instanceof ClassesSearchResult) {
            launchGraphViewOnClassSearchResult((ClassesSearchResult)searchResult);
        } else if (searchResult instanceof PackagesSearchResult) {
            launchGraphViewOnPackageSearchResult((PackagesSearchResult)searchResult);
        } else if (searchResult instanceof ContainerSearchResult) {
            launchGraphViewOnContainerSearchResult((ContainerSearchResult)searchResult);
        }
    }

    public void launchGraphViewOnChildrenOf(AModelObject modelObject) {
        // classes on package
        if (modelObject instanceof Workset) {
            launchGraphViewOnChildren((Workset)modelObject);
        } else if (modelObject instanceof ClassContainer) {
            launchGraphViewOnChildren((ClassContainer)modelObject);
        } else if (modelObject instanceof ClassPackage) {
            launchGraphViewOnChildren((ClassPackage)modelObject);
        }
    }

    public void launchPluggedInSubWindow(ASubWindowPlugin plugin, AModelObject modelObject) {
        // The plugin ID is part of the ID, so each plugin gets its own window per model object:
        // "pluggedInWindow:" + plugin ID + ":" + element ID.
        String subCtrlId = createSubControllerId(SCT_PLUGIN_WINDOW + ':' + plugin.getPluginId(), modelObject);
        if (!bringWindowToFront(subCtrlId)) {
            // compose searchCriteria and launch controller
            launchSubWindowController(new ExtensionSubWindowController(subCtrlId, this, modelObject, plugin));
        }
    }

    public Workset loadWorksetFromFile(String filename) throws WorksetReaderException {
        Workset workset = null;
        // A null filename skips loading and busy handling, and null is returned. If the reader
        // returns null, nothing is added to the tree.
        if (filename != null) {
            beBusy();
            try {
                workset = WorksetReader.readWorkset(filename);

                if (workset != null) {
                    // set workset's global variables
                    setGlobalVariables(workset);
                    // add to tree
                    AWorksetInitializationEventCallback addWorkset = new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                        public void invoke(Workset workset) {
                            getTreeController().addWorksetToTree(workset);
                        }
                    };
                    // dummy
                    AWorksetInitializationEventCallback dummy = new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_DEPENDENCY_RESOLVING) {
                        public void invoke(Workset workset) {
                            // NOP
                        }
                    };
                    initWorkset(workset, new AWorksetInitializationEventCallback[] {addWorkset, dummy});
                }
            } finally {
                beReady();
            }
        }
        return workset;
    }

    public void gotoAnalyzableElement(IAnalyzableElement analyzedElement) {
        getTreeController().gotoElement(analyzedElement);
    }

    /**
     * Returns true only if a window with this ID is already open. Launchers create a window only
     * on false, which keeps IDs unique in the list.
     */
    public boolean bringWindowToFront(String subCtrlId) {
        boolean windowExists;
        SubWindowController ctrl = findSubWindowControllerById(subCtrlId);
        if (ctrl != null) {
            controllerToFront(ctrl);
            windowExists = true;
        } else {
            windowExists = false;
        }
        return windowExists;
    }

    /**
     * Remove the sub window controller from the internal list of sub windows.
     *
     * @param subWindowController Sub window controller to remove.
     */
    public void subWindowClosed(SubWindowController subWindowController) {
        // Removing the entry frees the ID, so a later request opens a new window instead of
        // looking for a closed one.
        getSubWindowControllers().remove(subWindowController);
    }

    // Methods
    //==================================================================================================================
    // IRunnableTerminationListener Implementation

    /**
     * Called when a runnable has been finished.
     *
     * @param runnable Runnable that has just been finished.
     * @param canceled Flag telling if runnable has been canceled.
     */
    public void runnableFinished(Runnable runnable, boolean canceled) {
        // This ends the busy state started in exportSelectedElement, whether the export was
        // canceled or completed.
        beReady();
    }

    // IRunnableTerminationListener implementation
    //==================================================================================================================
    // Superclass Overrides

    protected void basicStart() {
        // The superclass starts first, then the tree and info controllers, and the window is shown
        // last so it appears fully initialized.
        super.basicStart();

        // start sub controllers after component has been opened
        getTreeController().start();
        getInfoController().start();

        // After everything has been started and initialized, make the window visible
        showView();
    }

    /**
     * Initialization of main controller. Creates menu builder and child controllers.
     */
    protected void initialize() {
        // The tree and info controllers exist only from here on. getSelectedWorkset and
        // getSelectedModelObject therefore check for a null tree controller.
        super.initialize();

        setDynamicMenuBuilder(new DynamicMenuBuilder(this));

        // Create child controllers
        // - tree area
        setTreeController(new TreeController());
        addSubController(getTreeController());

        // - info area
        setInfoController(new InfoController());
        addSubController(getInfoController());
    }

    protected void configurePluginAction(DynamicAction action, IPluginActionInfo pluginInfo) {
        Global.configurePluginAction(action, pluginInfo);
    }

    protected void registerExportActions() {
        IPluginActionInfo[] pluginInfos = getExporterPlugins();
        for (int i = 0; i < pluginInfos.length; i++) {
            // The action ID is derived from the plugin ID, and the handler receives that plugin ID
            // as its String argument. Each action starts disabled; setSelectedElement enables
            // export once something is selected.
            DynamicAction action = registerAction(Global.createExporterActionId(pluginInfos[i].getPluginId()),
                                                     "exportSelectedElement", String.class);
            action.setEnabled(false);
            configurePluginAction(action, pluginInfos[i]);
        }
    }

    protected void registerActions() {
        super.registerActions();

        // register ids
        Global.setActGotoElementInTree(ACT_GOTO_ELEMENT);
        Global.setActFindNamedClass(ACT_FIND_NAMED_CLASS);
        Global.setActFindNamedPackage(ACT_FIND_NAMED_PACKAGE);
        Global.setActFindNamedContainer(ACT_FIND_NAMED_CONTAINER);
        Global.setActTrackDependency(ACT_TRACK_DEPENDENCY);

        // register methods

        //TODO - these stuff and more should be in a map "actionId->bindingInfo"
        // - init code should register actions with menu defs or dyn menu builders
        // - actions should read accelerators from this config
        // some reside in the main menu, other in the main toolbar, some belong to buttons, some to popup menu items
        registerAction(ACT_NEW_WORKSET, "newWorkset");
        registerAction(ACT_OPEN_WORKSET, "openWorksetFile");
        registerAction(ACT_SAVE_WORKSET, "saveWorkset");
        registerAction(ACT_SAVE_WORKSET_AS, "saveWorksetAs");
        registerAction(ACT_SHOW_ABOUT, "displayAboutInfo");
        registerAction(ACT_FIND_CLASS, "findClassDialog");
        registerAction(ACT_FIND_PACKAGE, "findPackageDialog");
        registerAction(ACT_FIND_CONTAINER, "findContainerDialog");
        registerAction(ACT_REPEAT_LAST_SEARCH, "repeatLastSearch");
        registerAction(ACT_CLOSE_ALL_SUB_WINDOWS, "closeAllSubWindows");
        registerAction(ACT_AUTO_WINDOW_POS, "autoWindowPositioning");
        registerAction(ACT_FIND_NAMED_CLASS, "findNamedClassInTree", String.class);
        registerAction(ACT_FIND_NAMED_PACKAGE, "findNamedPackageInTree", String.class);
        registerAction(ACT_FIND_NAMED_CONTAINER, "findNamedContainerInTree", String.class);
        registerAction(ACT_GOTO_ELEMENT, "gotoAnalyzableElement", IAnalyzableElement.class);
        // This reads back the ID stored by Global.setActTrackDependency above, so those setters
        // must run before this registration.
        registerAction(Global.actTrackDependency(), "trackClassDependencyPaths", ClassDependencyPathTrackingSpec.class);

        // register actions needing external action ID
        registerExportActions();

        // Debug actions
        if (Global.isDebugOn()) {
            registerAction(ACT_INSPECT_MAIN_CONTROLLER, "inspectMainController");
        }
        // This is registered in every mode, unlike the debug action above, because
        // registerHotkeysFromRegisteredActions looks it up by ID to bind Shift+Ctrl+Alt+F12.
        registerAction(ACT_INSPECT_FOCUS_OWNER, "inspectFocusOwner");

        // This must run after the save actions are registered, so there are actions to disable.
        disableSaveWorkset();
    }

    protected IActionConfigurer getActionConfigurer() {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }

    protected DynamicAction findExportAction(String exportPluginId) {
        return findAction(Global.createExporterActionId(exportPluginId));
    }

    /**
     * Initialization method called after component has been created and before it is being shown.
     */
    protected void initBeforeStart() {
        super.initBeforeStart();
        // Hotkeys are bound after start-up registration, so the actions they look up already
        // exist.
        registerHotkeysFromRegisteredActions();
    }

    protected void registerHotkeysFromRegisteredActions() {
        DynamicAction action = findAction(ACT_INSPECT_FOCUS_OWNER);
        registerHotkeyAction(Hotkey.fromString("Shift+Ctrl+Alt+F12"), action);

        // do not forget to call superclass
        super.registerHotkeysFromRegisteredActions();
    }

    // Superclass Overrides
    //==================================================================================================================
    // Action Handlers

    /**
     * Create a new workset. Corresponds to menu item "New".
     */
    protected void newWorkset() {
        editWorksetWithWizard(null);
    }

    /**
     * Edit the specified workset. Corresponds to menu item "Edit".
     * If workset is null, a new workset is proposed.
     */
    protected void editWorksetWithWizard(Workset workset) {
        // The wizard edits a copy, or a fresh workset, so a closing without accept or save leaves
        // the original untouched. An edited copy that is not dirty ends the loop whatever action
        // closed the wizard. A false result from accept or save (a new workset whose Save As is
        // canceled) restarts the wizard on the same copy.
        boolean done = false;
        // create workset for editing
        Workset editedWorkset;
        if (workset == null) {
            editedWorkset = createNewWorkset();
            setGlobalVariables(editedWorkset);
        } else {
            editedWorkset = workset.copy();
        }
        WorksetWizardController controller = new WorksetWizardController(MODAL_DIALOG, editedWorkset);
        addSubController(controller);
        while (!done) {
            controller.start();
            if (editedWorkset.isDirty()) {
                // workset has been edited
                if ("actAccept".equals(controller.getClosingActionId())) {
                    // accept changes
                    done = acceptWorksetChanges(workset, editedWorkset);
                } else if ("actSave".equals(controller.getClosingActionId())) {
                    // save changes
                    done = saveWorksetChanges(workset, editedWorkset);
                } else {
                    // just close
                    done = true;
                }
            } else {
                // no changes made by wizard
                done = true;
            }
        }
        // remove wizard
        removeSubController(controller);
    }

    protected Workset createNewWorkset() {
        // A new workset starts with view and ignore filters for java.*, javax.* and com.sun.*.
        Workset workset = new Workset("New Workset");
        // add filter for package 'java'
        addFilterToWorkset(workset, "java.*");
        addFilterToWorkset(workset, "javax.*");
        addFilterToWorkset(workset, "com.sun.*");
        return workset;
    }

    protected void addFilterToWorkset(Workset workset, String pattern) {
        // The view filter stays active. A separate filter from copy() is added as an ignore filter
        // with isActive(false), so changing one filter does not touch the other.
        StringFilter view = new StringFilter(pattern);
        workset.addViewFilter(view);
        StringFilter filter = view.copy();
        filter.isActive(false);
        workset.addIgnoreFilter(filter);

    }

    /**
     * Load a workset from file.
     */
    protected void openWorksetFile() {
        // A canceled dialog yields null, and loadWorksetFromFile then does nothing and returns
        // null.
        String fname = userSelectFileNameForRead();
        openWorksetFile(fname);
    }

    protected void openWorksetFile(String fname) {
        try {
            loadWorksetFromFile(fname);
        } catch (WorksetReaderException e) {
            getLogger().logError(e.getMessage());
            displayErrorDialog(e.getMessage());
        }
    }

    protected String userSelectFileNameForSave(String proposedFileName) {
        String fname = null;
        // The pattern is set again on every save because the load path shares this dialog
        // controller. A proposed name is passed only when one is given.
        fileDialogController().setSearchPattern(WORKSET_FILE_PATTERN);
        if (proposedFileName!=null) {
            // suggest filename
            fileDialogController().setProposedFileName(proposedFileName);
        }
        if (fileDialogController().selectForSave()) {
            fname = fileDialogController().getFullFileName();
        }
        return fname;
    }

    protected String userSelectFileNameForRead() {
        String fname = null;
        // let user select a file
        fileDialogController().clearFileSelection();
        if (fileDialogController().selectForLoad()) {
            fname = fileDialogController().getFullFileName();
        }
        return fname;
    }

    protected FileDialogController fileDialogController() {
        // The controller is created on first use and shared between load and save.
        // prepareProgramExit calls this too, so if no dialog was ever opened, the directory
        // written back is the one read from the preferences.
        if (getFileDialogController()==null) {
            setFileDialogController(new FileChooserDialogController(getFrame()));
            fileDialogController().setDialogTitles(getText("window.title.OpenWorkset"), getText("window.title.SaveWorksetAs"));
            fileDialogController().setSearchPattern(WORKSET_FILE_PATTERN);
            fileDialogController().setDirectory(prefs().getLastWorksetDirectory());
        }
        return getFileDialogController();
    }

    /**
     * Save the selected workset to file.
     */
    protected void saveWorkset() {
        saveWorkset(false);
    }

    /**
     * Save the selected workset to a user selected file.
     */
    protected void saveWorksetAs() {
        saveWorkset(true);
    }

    protected void saveWorkset(boolean saveAs) {
        Workset selectedWorkset = getSelectedWorkset();
        if (selectedWorkset != null) {
            saveWorkset(selectedWorkset, saveAs);
            getTreeController().selectWorksetAfterChanges(selectedWorkset);
        }
    }

    /**
     * Track the class dependency paths for the specified search criteria. The paths are visualized in a window
     * using the ClassDependencyPathAnalyzer.
     *
     * @param spec Criteria pre requirements.
     */
    protected void trackClassDependencyPaths(ClassDependencyPathTrackingSpec spec) {
        // An existing window for the same start and end class is only brought to front. Busy
        // handling wraps only the path search and ends even if the search throws. A path count
        // above the configured maximum asks the user first; a count equal to the maximum proceeds
        // without asking.
        boolean proceed = true;
        String subCtrlId = createSubControllerId(SCT_DEPENDENCY_PATHS, spec.getStartClass(), spec.getEndClass());
        if (!bringWindowToFront(subCtrlId)) {
            ClassDependencyPathAnalyzer analyzer = new ClassDependencyPathAnalyzer(spec.getStartClassNode());

            ClassDependencyPathsData pathsData;
            try {
                beBusy(); //TODO: use RepresentationContext
                pathsData = analyzer.findPathsTo(spec.getEndClass());
            } finally {
                beReady();
            }
            // check for too many dependency paths
            if (pathsData.getNumberOfPaths() > Global.getMaxDependencyPaths()) {
                proceed = askUserWhetherToContinue(pathsData);
            }

            if (proceed) {
                DependencyPathViewController dependencyPathVw = new DependencyPathViewController(DEFAULT_GRAPH_VIEW_ID, pathsData);
                // launch paths graph window
                launchSubWindowControllerOn(subCtrlId, getSelectedWorkset(), dependencyPathVw);
            }
        }
    }

    protected boolean askUserWhetherToContinue(ClassDependencyPathsData pathsData) {
        boolean yesSelected = false;
        String no = Module.getText("action.label.No");
        String numberOfPaths = Integer.toString(pathsData.getNumberOfPaths());
        String msg = Module.getText("msg.too_many_dependency_paths_0", new Object[] {numberOfPaths});
        String title = Module.getText("window.title.DependencyPathsThreshold_0_Exceeded", Integer.toString(Global.getMaxDependencyPaths()));
        String yes = Module.getText("action.label.Yes");
        // The custom option array is {yes, no}, and showOptionDialog returns the index of the
        // chosen option. Picking "yes" therefore returns 0, which equals JOptionPane.YES_OPTION.
        // "No" returns 1, and closing the dialog returns CLOSED_OPTION (-1), so both count as no.
        // Keep "yes" first in the array, or this comparison changes meaning.
        if (JOptionPane.showOptionDialog(getParentFrame(), msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] {yes, no}, no) == JOptionPane.YES_OPTION) {
            yesSelected = true;
        }
        return yesSelected;
    }

    /**
     * Example: base "classSearchResultDiagram" and a result ID of 7 give
     * "classSearchResultDiagram:SR:7".
     */
    protected String createSubControllerId(String baseId, ASearchResult searchResult) {
        return baseId + ":SR:" + searchResult.getId();
    }

    protected String createSubControllerId(String baseId, IExplorationModelObject modelObject) {
        return baseId + ':' + Global.createElementId(modelObject);
    }

    /**
     * Example: "packageDetails:" + the ID of from + "/" + the ID of to. A null target leaves out
     * the slash and the second ID.
     */
    protected String createSubControllerId(String baseId, IAnalyzableElement from, IAnalyzableElement to) {
        String id = baseId + ':' + Global.createElementId(from);
        if (to != null) {
            id += "/" + Global.createElementId(to);
        }
        return id;
    }

    /**
     * A plugin shall export the specified model object. Corresponding to popup menu item "Export to...".
     *
     * @param exportPluginId Plugin ID of exporter plugin to be used for export.
     */
    protected void exportSelectedElement(String exportPluginId) {
        AModelObject selectedElement = getSelectedModelObject();
        if (selectedElement != null) {
            AModelExporterUIPlugin exporterUIPlugin = (AModelExporterUIPlugin)Global.getActionPluginRegistry().getPlugin(exportPluginId);
            if (exporterUIPlugin!=null) {
                PluginConfiguration config = exporterUIPlugin.getConfiguration(getFrame());
                if (config != null) {
                    AModelExporter modelExporter = exporterUIPlugin.createExporter(config);
                    if (modelExporter != null) {
                        // The count covers everything below the element plus its ancestors. A
                        // package with 12 elements beneath it and 2 ancestors gives a total of 14.
                        int totalNumberOfElements = selectedElement.countAllElementsRecursivly() + selectedElement.getNumberOfAncestors();
                        ProgressCounterDialog progressDialog = new ProgressCounterDialog(
                                getText("window.title.Exporting_0", selectedElement.getName()),
                                "text.label.TotalNumberOfExportElements_0",
                                "text.label.ExportedElements_0",
                                totalNumberOfElements);
                        // The busy state set here ends in runnableFinished, because this
                        // controller is passed as the termination listener. No plugin, no
                        // configuration, or no exporter means nothing runs and the busy state is
                        // never entered.
                        beBusy(); //TODO: use RepresentationContext
                        BackgroundExportRunnable backgroundTask = new BackgroundExportRunnable(selectedElement,
                                                                                               progressDialog,
                                                                                               modelExporter,
                                                                                               this);
                        Thread thread = new Thread(backgroundTask, BG_EXPORT_THREAD);
                        thread.start();
                    }
                }
            }
        }
    }

    /**
     * Runs the find class dialog also giving the possibility to search for a package or a container.
     */
    protected void findClassDialog() {
        getTreeController().findClassByName();
    }

    /**
     * Runs the find package dialog also giving the possibility to search for a class or a container.
     */
    protected void findPackageDialog() {
        getTreeController().findPackageByName();
    }

    /**
     * Runs the find container dialog also giving the possibility to search for a class or a package.
     */
    protected void findContainerDialog() {
        getTreeController().findContainerByName();
    }

    protected void repeatLastSearch() {
        getTreeController().repeatLastSearch();
    }

    /**
     * Find a class by name in the element tree.
     *
     * @param name Class name to find.
     */
    protected void findNamedClassInTree(String name) {
        getTreeController().findClassNamed(name);
    }

    /**
     * Find a package by name in the element tree.
     *
     * @param name Package name to find.
     */
    protected void findNamedPackageInTree(String name) {
        getTreeController().findPackageNamed(name);
    }

    /**
     * Find a container by name in the element tree.
     *
     * @param name Container name to find.
     */
    protected void findNamedContainerInTree(String name) {
        getTreeController().findContainerNamed(name);
    }

    // Action Handlers
    //==================================================================================================================
    // Helper methods

    protected void displayAboutInfo() {
        beReady(); //TODO this is really a hack.
        JOptionPane.showMessageDialog(getWindow(), Global.getAboutInfoText(), Global.getProgName(), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Without args the resource text is shown as is. With args, MessageFormat fills the
     * placeholders, so "Cannot read {0}" with {"a.ws"} becomes "Cannot read a.ws". In that case
     * single quotes in the text act as escapes.
     */
    protected void displayErrorDialog(String msgResKey, Object[] args) {
        String msg = getText(msgResKey);
        if (args != null) {
            msg = MessageFormat.format(msg, args);
        }
        displayErrorDialog(msg);
    }

    protected void displayErrorDialog(String msg) {
        JOptionPane.showMessageDialog(getWindow(), msg, getText("text.label.Error"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Initialize workset.
     *
     * @param workset         Workset to initialize.
     * @param initCallback Consumer to execute when initialization has been finished, otherwise null.
     */
    protected void initWorkset(Workset workset, AWorksetInitializationEventCallback initCallback) {
        initWorkset(workset, new AWorksetInitializationEventCallback[] {initCallback});
    }

    /**
     * Initialize workset.
     *
     * @param workset         Workset to initialize.
     * @param initCallbacks Consumers to execute when initialization has been finished, otherwise null.
     */
    protected void initWorkset(Workset workset, AWorksetInitializationEventCallback[] initCallbacks) {
        // The tree controller listens to every initialization. Callbacks are added in array order,
        // and the progress monitor then starts the work.
        WorksetInitializer initializer = new WorksetInitializer(workset);
        initializer.addListener(getTreeController());
        for (int i = 0; i < initCallbacks.length; i++) {
            initializer.addCallback(initCallbacks[i]);
        }
        WorksetInitProgressMonitor progressMonitor = new WorksetInitProgressMonitor(initializer);
        progressMonitor.startInitialization();
    }

    /**
     * Accept the changes made to edited workset.
     *
     * @param original Original workset, otherwise null.
     * @param edited Edited workset.
     *
     * @return True if no more user interaction is required, otherwise false.
     */
    protected boolean acceptWorksetChanges(Workset original, final Workset edited) {
        // A new workset is added to the tree and selected from a callback, once its containers
        // have been looked up in the background. For an existing workset the sub windows close
        // before updateFrom changes it. It is initialized again only when updateFrom returns true;
        // otherwise only the save actions are refreshed.
        boolean done = true;
        if (original == null) {
            initWorkset(edited, new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                public void invoke(Workset workset) {
                    // after workset has been initialized in background (part 1!)
                    getTreeController().addWorksetToTree(edited);
                    // need to select newly created workset explicitly
                    getTreeController().selectWorksetAfterChanges(edited);
                }
            });
        } else {
            closeSubWindowsForWorkset(original);
            if (updateWorksetFrom(original, edited)) {
                initWorkset(original, new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                    public void invoke(Workset workset) {
                        // after workset has been initialized in background (part 1!)
                        getTreeController().selectWorksetAfterChanges(original);
                    }
                });
            } else {
                enableSaveWorkset(original, true);
            }
        }
        return done;
    }

    /**
     * Save the changes made to edited workset into original workset.
     *
     * @param original Original workset, otherwise null.
     * @param edited Edited workset.
     *
     * @return True if no more user interaction is required, otherwise false.
     */
    protected boolean saveWorksetChanges(Workset original, final Workset edited) {
        // For a new workset the Save As dialog comes first. If the user cancels it, false is
        // returned, so the wizard opens again on the edited workset. For an existing workset the
        // sub windows are closed first, because updateFrom changes the original they show. It is
        // saved before being initialized again; if saving fails, the wizard opens again too.
        if (original == null) {
            if (saveWorkset(edited, true)) {
                initWorkset(edited, new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                    public void invoke(Workset workset) {
                        // after workset has been initialized in background (part 1!)
                        getTreeController().addWorksetToTree(edited);
                        // need to select newly created workset explicitly
                        getTreeController().selectWorksetAfterChanges(edited);
                    }
                });
            } else {
                return false;
            }
        } else {
            closeSubWindowsForWorkset(original);
            boolean saved;
            if (updateWorksetFrom(original, edited)) {
                saved = saveWorkset(original, false);
                initWorkset(original, new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                    public void invoke(Workset workset) {
                        // after workset has been initialized in background (part 1!)
                        getTreeController().selectWorksetAfterChanges(original);
                    }
                });
            } else {
                saved = saveWorkset(original, false);
            }
            return saved;
        }
        return true;
    }

    protected boolean updateWorksetFrom(Workset original, Workset edited) {
        beBusy(); //TODO: use RepresentationContext
        try {
            return original.updateFrom(edited);
        } finally {
            beReady();
        }
    }

    protected Workset getSelectedWorkset() {
        // Null until initialize has created the tree controller.
        return getTreeController() != null ? getTreeController().getSelectedWorkset() : null;
    }

    protected AModelObject getSelectedModelObject() {
        return getTreeController() != null ? getTreeController().getSelectedModelObject() : null;
    }

    /**
     * Enable/disable the save function of the selected workset in menu and button.
     *
     * @param workset Workset which the save button shall be applied on.
     * @param enabled Enable/disable flag.
     */
    protected void enableSaveWorkset(Workset workset, boolean enabled) {
        // Plain save requires an enabled flag, a workset that has been stored before (not isNew),
        // and unsaved changes. Save As needs only the flag. For example, a new dirty workset with
        // enabled=true gets Save off and Save As on. With a null workset, both follow the flag.
        boolean localEnable = enabled;
        if (workset != null) {
            // plain save only for already stored worksets with changes
            localEnable = localEnable && !workset.isNew() && workset.isDirty();
        }
        setEnabledStateOfAction(ACT_SAVE_WORKSET, localEnable);
        setEnabledStateOfAction(ACT_SAVE_WORKSET_AS, enabled);
    }

    protected void disableSaveWorkset() {
        enableSaveWorkset(null, false);
    }

    protected void setEnableStateOfExportActions(boolean enable) {
        IPluginActionInfo[] pluginInfos = getExporterPlugins();
        for (int i = 0; i < pluginInfos.length; i++) {
            DynamicAction action = findExportAction(pluginInfos[i].getPluginId());
            if (action != null) {
                action.setEnabled(enable);
            }
        }
    }

    protected void controllerToFront(SubWindowController subController) {
        if (subController!=null) {
            subController.toFront();
        }
    }

    /**
     * This toggles. The first call remembers the current bounds and moves the window to x=0,
     * keeping y and height. If the split pane is found, the width shrinks to its divider location
     * plus 10, so a divider at 300 gives a width of 310. The next call restores the remembered
     * bounds and clears them.
     */
    protected void autoWindowPositioning() {
        Rectangle newBounds;

        if (getLastWindowBounds() == null) {
            // save current bounds
            Rectangle currentBounds = getWindow().getBounds();
            setLastWindowBounds(currentBounds);
            // calculate new bounds
            newBounds = new Rectangle(0, currentBounds.y, currentBounds.width, currentBounds.height);
            JSplitPane component = (JSplitPane)SwingUtil.current().findComponent(getFrame(), "compSplitPane");
            if (component != null) {
                newBounds.width = component.getDividerLocation() + 10;
            }
        } else {
            // get saved bounds
            newBounds = getLastWindowBounds();
            setLastWindowBounds(null);
        }

        // set bounds
        getWindow().setBounds(newBounds);
        getWindow().repaint();
    }

    protected void closeAllSubWindows() {
        Workset workset = getSelectedWorkset();
        if (workset != null) {
            closeSubWindowsForWorkset(workset);
        }
    }

    /**
     * Linear search that returns the first controller with an equal ID, or null.
     */
    protected SubWindowController findSubWindowControllerById(String subCtrlId) {
        SubWindowController subWinCtrl = null;

        Iterator iter = getSubWindowControllers().iterator();
        while (iter.hasNext()) {
            SubWindowController swc = (SubWindowController)iter.next();
            if (subCtrlId.equals(swc.getId())) {
                subWinCtrl = swc;
                break;
            }
        }
        return subWinCtrl;
    }

    protected void inspectMainController() {
        Inspector.inspect("MainController", this);
    }

    /**
     * Copy workset DTD to workset directory, if not already existing to allow editing of workset files.
     *
     * @param fname Workset file name.
     */
    protected void copyDTDIfNecessary(String fname) {
        // The DTD goes into the directory that contains the workset file.
        File file = new File(fname);

        // test directory
        fileUtil().copyFileIfNecessary(file.getParent(), WORKSET_DTD_FILENAME);
    }

    protected void launchGraphViewOnClass(ClassInformation classInfo, int initialGraphMode) {
        // An unsupported graph mode opens nothing.
        if (ClassGraphViewController.supportsGraphMode(initialGraphMode)) {
            String subCtrlId = createSubControllerId(SCT_CLASS_DIAGRAM, classInfo);
            // ff exists, only bring to front
            if (!bringWindowToFront(subCtrlId)) {
                // compose graph view settings
                ClassGraphViewController classGraphCtrl = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID, classInfo, initialGraphMode);
                // launch diagram window
                launchSubWindowControllerOn(subCtrlId, classInfo.getWorkset(), classGraphCtrl);
            }
        }
    }

    protected void launchGraphViewOnPackage(ClassPackage classPackage, int initialGraphMode) {
        if (PackageGraphViewController.supportsGraphMode(initialGraphMode)) {
            String subCtrlId = createSubControllerId(SCT_PACKAGE_DIAGRAM, classPackage);
            // ff exists, only bring to front
            if (!bringWindowToFront(subCtrlId)) {
                // compose search criteria and launch diagram window
                PackageGraphViewController packageGraphCtrl = new PackageGraphViewController(DEFAULT_GRAPH_VIEW_ID, classPackage, initialGraphMode);
                // launch diagram window
                launchSubWindowControllerOn(subCtrlId, classPackage.getWorkset(), packageGraphCtrl);
            }
        }
    }

    protected void launchGraphViewOnContainer(GenericClassContainer classContainer, int initialGraphMode) {
        if (ContainerGraphViewController.supportsGraphMode(initialGraphMode)) {
            String subCtrlId = createSubControllerId(SCT_CONTAINER_DIAGRAM, classContainer);
            // ff exists, only bring to front
            if (!bringWindowToFront(subCtrlId)) {
                // compose search criteria and launch diagram window
                ContainerGraphViewController containerGraphCtrl = new ContainerGraphViewController(DEFAULT_GRAPH_VIEW_ID, classContainer, initialGraphMode);
                // launch diagram window
                launchSubWindowControllerOn(subCtrlId, classContainer.getWorkset(), containerGraphCtrl);
            }
        }
    }

    protected void launchGraphViewOnClassSearchResult(ClassesSearchResult classesSearchResult) {
        String subCtrlId = createSubControllerId(SCT_CLASS_SEARCH_RESULT, classesSearchResult);
        // ff exists, only bring to front
        if (!bringWindowToFront(subCtrlId)) {
            // compose search criteria and launch diagram window
            ClassGraphViewController classGraphCtrl = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID, classesSearchResult);
            // launch diagram window
            launchSubWindowControllerOn(
                    subCtrlId,
                    classesSearchResult.getWorkset(),
                    classGraphCtrl,
                    classesSearchResult.getTitle());
        }
    }

    protected void launchGraphViewOnPackageSearchResult(PackagesSearchResult packagesSearchResult) {
        String subCtrlId = createSubControllerId(SCT_PACKAGE_SEARCH_RESULT, packagesSearchResult);
        // ff exists, only bring to front
        if (!bringWindowToFront(subCtrlId)) {
            // compose search criteria and launch diagram window
            PackageGraphViewController packageGraphCtrl = new PackageGraphViewController(DEFAULT_GRAPH_VIEW_ID, packagesSearchResult);
            // launch diagram window
            launchSubWindowControllerOn(
                    subCtrlId,
                    packagesSearchResult.getWorkset(),
                    packageGraphCtrl,
                    packagesSearchResult.getTitle());
        }
    }

    protected void launchGraphViewOnContainerSearchResult(ContainerSearchResult containerSearchResult) {
        String subCtrlId = createSubControllerId(SCT_CONTAINER_SEARCH_RESULT, containerSearchResult);
        // ff exists, only bring to front
        if (!bringWindowToFront(subCtrlId)) {
            // compose search criteria and launch diagram window
            ContainerGraphViewController containerGraphCtrl = new ContainerGraphViewController(DEFAULT_GRAPH_VIEW_ID, containerSearchResult);
            // launch diagram window
            launchSubWindowControllerOn(
                    subCtrlId,
                    containerSearchResult.getWorkset(),
                    containerGraphCtrl,
                    containerSearchResult.getTitle());
        }
    }

    /**
     * Launches a class graph window with all classes of the selected package as entry points.
     *
     * @param classPackage The selected package.
     */
    protected void launchGraphViewOnChildren(ClassPackage classPackage) {
        ClassInformation[] classInfos = classPackage.getClassInfos();
        // A package without classes opens no window. The same holds for containers without
        // packages and worksets without containers.
        if (!collUtil().isNullOrEmpty(classInfos)) {
            String subCtrlId = createSubControllerId(SCT_CLASSES_DIAGRAM, classPackage);
            // ff exists, only bring to front
            if (!bringWindowToFront(subCtrlId)) {
                // compose title
                String title = getText("window.title.ClassesOfDiagram_0", classPackage.getName());
                // compose search criteria and launch diagram window
                ClassGraphViewController classesGraphCtrl = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID, classInfos);
                // launch diagram window
                launchSubWindowControllerOn(subCtrlId, classPackage.getWorkset(), classesGraphCtrl, title);
            }
        }
    }

    protected void launchGraphViewOnChildren(ClassContainer classContainer) {
        ClassPackage[] packages = classContainer.getPackages();
        if (!collUtil().isNullOrEmpty(packages)) {
            String subCtrlId = createSubControllerId(SCT_PACKAGES_DIAGRAM, classContainer);
            // ff exists, only bring to front
            if (!bringWindowToFront(subCtrlId)) {
                // compose title
                String title = getText("window.title.PackagesOfDiagram_0", classContainer.getName());
                // compose search criteria and launch diagram window
                PackageGraphViewController packagesGraphCtrl = new PackageGraphViewController(DEFAULT_GRAPH_VIEW_ID, packages);
                // launch diagram window
                launchSubWindowControllerOn(subCtrlId, classContainer.getWorkset(), packagesGraphCtrl, title);
            }
        }
    }

    /**
     * Launches a container graph window with all containers in the workset as entry points.
     *
     * @param workset Workset instance.
     */
    protected void launchGraphViewOnChildren(Workset workset) {
        GenericClassContainer[] containers = workset.getClassContainers();
        if (!collUtil().isNullOrEmpty(containers)) {
            // Keyed by workset name rather than an element ID.
            String subCtrlId = SCT_CONTAINERS_DIAGRAM + ':' + workset.getName();
            // ff exists, only bring to front
            if (!bringWindowToFront(subCtrlId)) {
                // compose title
                String title = getText("window.title.ContainersOfDiagram_0", workset.getName());
                // launch diagram window
                launchSubWindowControllerOn(
                        subCtrlId,
                        workset,
                        new ContainerGraphViewController(DEFAULT_GRAPH_VIEW_ID, containers),
                        title);
            }
        }
    }

    protected void launchSubWindowControllerOn(String subCtrlId, Workset workset, GraphViewController graphCtrl) {
        launchSubWindowControllerOn(subCtrlId, workset, graphCtrl, null);
    }

    protected void launchSubWindowControllerOn(String subCtrlId, Workset workset, GraphViewController graphCtrl, String title) {
        GraphWindowController graphWindowController = new GraphWindowController(subCtrlId, this, workset, graphCtrl);
        graphWindowController.setWindowTitle(title);
        launchSubWindowController(graphWindowController);
    }

    /**
     * The view is created before start() so start() can rely on a window. A RuntimeException from
     * either step is logged and disposes the controller, which is dropped without rethrowing. Only a
     * controller that started is added to the list, so a failed launch leaves its ID free and the
     * next request tries again.
     */
    protected void launchSubWindowController(SubWindowController swc) {
        try {
            // create window
            swc.getView();
            // start sub controller
            swc.start();
        } catch (RuntimeException e) {
            getLogger().logException(e);
            swc.dispose();
            return;
        }

        // add sub controller to internal list
        getSubWindowControllers().add(swc);
    }

    protected void acceptWindowCloseRequest() {
        // The order matters. prepareProgramExit writes the directory and auto-load list into the
        // preferences, savePreferences stores them, and only then does the superclass run, since
        // it may end the application before anything after it executes.
        prepareProgramExit();
        savePreferences();
        super.acceptWindowCloseRequest(); // may end application!
    }

    protected void prepareProgramExit() {
        // remember selected workset directory
        prefs().setLastWorksetDirectory(fileDialogController().getDirectory());

        // remember worksets to auto load
        prefs().setAutoLoadWorksets(collectAutoReloadableWorksetFilenames());
    }

    protected void savePreferences() {
        beBusy(); //TODO: use RepresentationContext and attach to context of prefs tool
        prefs().store();
        beReady();
    }

    /**
     * Only worksets marked auto-reloadable are remembered for the next start.
     */
    protected String[] collectAutoReloadableWorksetFilenames() {
        Workset[] worksets = getTreeController().getAllWorksets();
        List fnameList = new ArrayList(worksets.length);
        for (int i = 0; i < worksets.length; i++) {
            if (worksets[i].isAutoReloadable()) {
                fnameList.add(worksets[i].getFilename());
            }
        }
        return str().asStrings(fnameList);
    }

    protected SubWindowController[] getSubWindowControllersForCurrentWorkset() {
        return getSubWindowControllersForWorkset(getSelectedWorkset());
    }

    /**
     * Returns a separate array rather than the live list. closeSubWindowsForWorkset loops over
     * this array, so the list may change while the windows close. A null workset, or no open sub
     * windows, yields the shared empty array. Matching uses equals() on each controller's workset.
     */
    protected SubWindowController[] getSubWindowControllersForWorkset(Workset workset) {
        SubWindowController[] subCtrls = EMPTY_SUB_WINDOW_CONTROLLERS;

        if (workset != null) {
            List subWinCtrls = getSubWindowControllers();
            if (!collUtil().isNullOrEmpty(subWinCtrls)) {
                List foundCtrlList = new ArrayList();
                Iterator iter = subWinCtrls.iterator();
                while (iter.hasNext()) {
                    SubWindowController subCtrl = (SubWindowController)iter.next();
                    if (workset.equals(subCtrl.getWorkset())) {
                        foundCtrlList.add(subCtrl);
                    }
                }
                subCtrls = (SubWindowController[])collUtil().toArray(foundCtrlList, SubWindowController.class);
            }
        }

        return subCtrls;
    }

    protected void inspectFocusOwner() {
        Inspector.inspect("Focus Owner", getWindow().getFocusOwner());
    }

    /**
     * Set workset global variables to workset.
     *
     * @param workset Workset instance.
     */
    protected void setGlobalVariables(Workset workset) {
        workset.setGlobalVariables(org.pf.tools.cda.base.Module.getGlobalVariables());
    }

    protected IPluginActionInfo[] getExporterPlugins() {
        return Global.getRegisteredActionPlugins(AModelExporterUIPlugin.class);
    }

    protected Preferences prefs() {
        return Preferences.instance();
    }

    protected String getText(String key) {
        return Module.getText(key);
    }

    protected String getText(String key, String arg) {
        return Module.getText(key, new String[] {arg});
    }

    protected Object getGlobalObject(String key) {
        return ApplicationContext.current().getGlobalObject(key);
    }

    protected Logger getLogger() {
        return ApplicationContext.current().getLogger();
    }

    protected CollectionUtil collUtil() {
        return CollectionUtil.current();
    }

    protected FileUtil fileUtil() {
        return FileUtil.instance();
    }

    protected StringUtil str() {
        return StringUtil.current();
    }

    // Helper Methods
    //==================================================================================================================
}
