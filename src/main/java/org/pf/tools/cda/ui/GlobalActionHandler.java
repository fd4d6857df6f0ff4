package org.pf.tools.cda.ui;

import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.io.workset.WorksetReaderException;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.table.ITablePresentation;

/**
 * Implements the global action handler interface for delegating action
 *   editor related action requests to the main controller.
 * 
 */

public class GlobalActionHandler implements IGlobalActionHandler
{
  /** The main controller for handling all requests */
    private MainController mainController = null;

    /**
     * Returns the main controller for handling all requests.
     * 
     * @return the main controller for handling all requests.
     */
    public MainController getMainController()
    {
      return mainController;
    }

    /**
     * Sets the main controller for handling all requests.
     * 
     * @param mainController the main controller for handling all requests.
     */
    public void setMainController(MainController mainController)
    {
      // Every delegating method reads the controller through this field on each call, so a
      // replacement takes effect at once.
      this.mainController = mainController;
    }

    /**
     * Constructor.
     * 
     * @param controller the main controller for handling all requests.
     */
    public GlobalActionHandler(MainController controller)
    {
        // No null check. With a null controller the object can be built, but each delegating
        // method throws a NullPointerException on its first call.
        setMainController(controller);
    }
    
    /**
     * Lookup is left entirely to the main controller, including what is returned for an unknown
     * id.
     */
    public DynamicAction findAction(String actionId)
    {
      return getMainController().findAction(actionId);
    }

    /**
     * Launches a graph view on the given element.
     * 
     * @param element the model element to display.
     * @param viewKind specification of the view to display.
     */
    public void launchGraphViewOn(IAnalyzableElement element, int viewKind)
    {
      getMainController().launchGraphViewOn(element, viewKind);
    }

    /**
     * Launches a details view for the container of the given dependency.
     * 
     * @param dependency the dependency whose terminal elements to use.
     */
    public void launchContainerDetailsWindow(ClassContainerDependency dependency)
    {
      getMainController().launchContainerDetailsWindow(dependency);
    }
    
    /**
     * Launches a details view for the given model.
     * 
     * @param dependency the dependency whose terminal elements to use.
     */
    public void launchDetailsGraphWindow(AnalyzableElementDependency dependency)
    {
      getMainController().launchDetailsGraphWindow(dependency);
    }

    /**
     * Launches a details view for the package of the given dependency.
     * 
     * @param dependency the dependency whose terminal elements to use.
     */
    public void launchPackageDetailsWindow(ClassPackageDependency dependency)
    {
      getMainController().launchPackageDetailsWindow(dependency);
    }
    
    /**
     * Finds and selects the element denoted by the specified search specification, starting at
     * the tree node given by the specified tree path.
     * 
     * @param path the start tree path.
     * @param specification the specification of the element to lookup.
     * @return null on no match or the selection path, denoting the found element.
     */
    public TreePath findElement(TreePath path, SearchSpecification specification)
    {
      // The tree controller is fetched from the main controller on every call rather than cached
      // here.
      return getTreeController().findElement(path, specification);
    }

    /**
     * Finds and selects the element denoted by the specified search specification, starting at
     * the tree node given by the specified tree path.
     * 
     * @param path the start tree path.
     * @param specification the specification of the element to lookup.
     * @return null on no match or the selection path, denoting the found element.
     */
    public TreePath findAndSelectElementByName(TreePath path, SearchSpecification specification)
    {
      // Same as findElement: the result comes straight from the tree controller, with null meaning
      // no match.
      return getTreeController().findAndSelectElementByName(path, specification);
    }

    /**
     * Finds and selects the node and object denoted by the given 
     *  element in the navigation tree.
     * 
     * @param element the model element to lookup.
     */
    public void gotoElement(IAnalyzableElement element)
    {
        getTreeController().gotoElement(element);
    }
    
    /**
     * Returns the association model object associated with the
     * currently selected tree node of the navigation tree.
     * 
     * @return association model object or null if none is 
     *  selected.
     */
    public AModelObject getSelectedModelObject()
    {
      // May return null when nothing is selected, as documented; the value is passed through
      // unchanged.
      return getTreeController().getSelectedModelObject();
    }
    
    /**
     * Returns the currently selected workset, if a workset is
     *   in the context of the currently selected element.
     * 
     * @return the currently selected workset or null
     *   if no such workset exists in the current selection 
     *   context.
     */
    public Workset getSelectedWorkset()
    {
      return getTreeController().getSelectedWorkset();
    }
    
    /**
     * Returns the tree path of the currently selected element of the navigation tree
     * or null if nothing is selected.
     * 
     * @return the tree path of the currently selected element of the navigation tree.
     */
    public TreePath getSelectedElementPath()
    {
      return getTreeController().getSelectedElementPath();
    }
    
    /**
     * Analyzes the dependencies of the currently selected element.
     *  This will be done in a separate thread, if possible.
     * 
     * @param resultHandler the handler for processing the analysis
     *      result.
     */
    public boolean analyzeAndShowDependencies(IAnalysisResultHandler resultHandler)
    {
      // The boolean result is passed back unchanged from the tree controller.
      return getTreeController().analyzeAndShowDependencies(resultHandler);
    }

    /**
     * Opens the workset denoted by the given file.
     * 
     * @param sourceFilePath the file path denoting the workset.
     * @return the resulting workset.
     * @throws WorksetReaderException if import fails
     */
    public Workset loadWorksetFromFile(String sourceFilePath) throws WorksetReaderException
    {
      // A WorksetReaderException from the main controller reaches the caller unchanged.
      return getMainController().loadWorksetFromFile(sourceFilePath);
    }

    /**
     * Closes the given workset, if possible.
     * 
     * @param workset the workset to close.
     */
    public void closeWorkset(Workset workset)
    {
      getMainController().closeWorkset(workset);
    }

    /**
     * Returns a reference to the main tree view controller.
     * 
     * @return a reference to the main tree view controller.
     */
    protected TreeController getTreeController()
    {
      // Every tree-related method goes through here, so they all depend on the main controller
      // being set.
      return getMainController().getTreeController();
    }

    /**
     * Returns the table presentation controller instance or null, 
     *   if no such instance is associated with this application.
     * 
     * @return the table presentation controller instance or null.
     */
    public ITablePresentation getTablePresentation()
    {
      // May be null, as documented; callers must check before use.
      return getMainController().getTablePresentation();
    }
}
