/*
 * Drives the tree of worksets in the main window: it adds and removes workset nodes, vetoes or
 * defers expansion, reacts to selection changes and turns registered actions into searches,
 * analyses and sub-window launches on the selected element. Long-running jobs (dependency
 * analysis, cycle detection, dependants, implementors, duplicate classes) run on background
 * threads with a progress dialog, and this controller receives their results through the handler
 * interfaces it implements, then opens a result window or shows the dependencies. Search
 * specifications and dependency results are kept in the cache of the selected element's workset.
 * Busy/ready state, status text and window management are all delegated to the main controller.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.IActionExecutionPreProcessor;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.dependency.analyzer.ClassDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.ClassDuplicatesDetector;
import org.pf.tools.cda.dependency.analyzer.ContainerDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzerThread;
import org.pf.tools.cda.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.dependency.analyzer.InterfaceImplementorsDetector;
import org.pf.tools.cda.dependency.analyzer.MonitoredDependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.PackageDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.FindImplementorsOfResult;
import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.processing.AllClassesProcessingThread;
import org.pf.tools.cda.processing.ClassesProcessingThread;
import org.pf.tools.cda.processing.ContainersProcessingThread;
import org.pf.tools.cda.processing.IElementsProcessingResultHandler;
import org.pf.tools.cda.processing.PackagesProcessingThread;
import org.pf.tools.cda.processing.ProcessingResult;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.tree.CDATreeController;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Besides acting as the tree controller, it is the expansion veto listener, the receiver of
 * analysis, processing and workset-initialization events, the pre-check run before actions
 * execute, and the listener for workset property changes.
 */
public class TreeController extends CDATreeController 
							implements TreeWillExpandListener, IAnalysisResultHandler, 
									   IWorksetInitializationListener, IElementsProcessingResultHandler,
									   IActionExecutionPreProcessor, PropertyChangeListener {
	/**
	 * Used to look up the action configurer, and with a trailing dot it prefixes every action id
	 * below, e.g. "tree.actFindClass".
	 */
	private static final String CONTEXT_ID="tree";
	private static final String CONTEXT=CONTEXT_ID+".";
	protected static final String ACT_EDIT_WORKSET=CONTEXT+"actEditWorkset";
	protected static final String ACT_CLOSE_WORKSET=CONTEXT+"actCloseWorkset";
	protected static final String ACT_EDIT_WORKSET_COMPONENTS=CONTEXT+"actEditWorksetComponents";	
	protected static final String ACT_ANALYZE_ELEMENT=CONTEXT+"actAnalyzeElement";
	protected static final String ACT_FIND_CLASS=CONTEXT+"actFindClass";
	protected static final String ACT_REPEAT_LAST_SEARCH=CONTEXT+"actRepeatLastSearch";
	protected static final String ACT_FIND_PACKAGE=CONTEXT+"actFindPackage";
	protected static final String ACT_SAVE_WORKSET=CONTEXT+"actSaveWorkset";      
	protected static final String ACT_SAVE_WORKSET_AS=CONTEXT+"actSaveWorksetAs";
	protected static final String ACT_NAVIGATE_BACKWARD=CONTEXT+"actBackNavigation";
	protected static final String ACT_NAVIGATE_FORWARD=CONTEXT+"actForwardNavigation";
	protected static final String ACT_OPEN_GRAPH_VIEW=CONTEXT+"actOpenGraphViewOnElement";
	protected static final String ACT_OPEN_CHILDREN_GRAPH_VIEW=CONTEXT+"actOpenGraphViewOnChildren";
	protected static final String ACT_OPEN_GRAPH_DEPENDENCY_VIEW=CONTEXT+"actOpenGraphDependencyViewOnElement";
	protected static final String ACT_OPEN_GRAPH_HIERARCHY_VIEW=CONTEXT+"actOpenGraphHierarchyViewOnElement";
	protected static final String ACT_FIND_DIRECT_IMPLEMENTORS=CONTEXT+"actFindDirectImplementors";
	protected static final String ACT_FIND_ALL_IMPLEMENTORS=CONTEXT+"actFindAllImplementors";
	protected static final String ACT_FIND_DEPENDANTS=CONTEXT+"actFindDependants";
	protected static final String ACT_FIND_DUPLICATE_CLASSES=CONTEXT+"actFindDuplicateClasses";
	protected static final String ACT_TOGGLE_VIEW_FILTER=CONTEXT+"actToggleViewFilter";
	protected static final String ACT_REFRESH_SELECTED_ELEMENT=CONTEXT+"actRefresh";
	/**
	 * Ends with a dash because a plugin id is appended to it, giving "tree.actLaunchSubWindow-"
	 * followed by the plugin id.
	 */
	protected static final String ACT_LAUNCH_SUB_WINDOW=CONTEXT+"actLaunchSubWindow"+"-";
	protected static final String ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES=CONTEXT+"actDetectCircularDependencies";	
	protected static final String ACT_TOGGLE_THIRD_PARTY_MARKER=CONTEXT+"actToggleThirdPartyLibrary";	
	
	/**
	 * actionAboutToBeExecuted cancels any action in this list while the selected workset still has
	 * unresolved dependencies.
	 */
	protected static final String[]	ACTIONS_DEPENDING_ON_RESOLVED_WORKSET = 
								{	ACT_ANALYZE_ELEMENT,
									ACT_OPEN_GRAPH_VIEW,
									ACT_OPEN_CHILDREN_GRAPH_VIEW, 
									ACT_OPEN_GRAPH_DEPENDENCY_VIEW,
									ACT_OPEN_GRAPH_HIERARCHY_VIEW,
									ACT_FIND_DIRECT_IMPLEMENTORS,
									ACT_FIND_ALL_IMPLEMENTORS,
									ACT_FIND_DEPENDANTS,
									ACT_FIND_DUPLICATE_CLASSES,
									ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES,
									ACT_EDIT_WORKSET_COMPONENTS
								};
	
	/**
	 * Keys inside the workset cache section "cache.section.searching"; the last-search key holds
	 * whichever specification was stored most recently under any of the other three.
	 */
	private static final String CK_CLASS_SEARCH_SPEC="class.search.specification";
	private static final String CK_PACKAGE_SEARCH_SPEC="package.search.specification";
	private static final String CK_CONTAINER_SEARCH_SPEC="container.search.specification";
	private static final String CK_LAST_SEARCH_SPEC="last.search.specification";
	
	/**
	 * Processing type ids handed to the processing threads and returned in
	 * handleElementsProcessingResult, where they select the result type and window title; they
	 * also prefix the ids of result windows.
	 */
	private static final String PT_FIND_ALL_IMPLEMENTORS="findImplementorsOfInterface";
	private static final String PT_FIND_DIRECT_IMPLEMENTORS="findDirectImplementorsOfInterface";
	private static final String PT_FIND_DEPENDANTS="findDependants";
	private static final String PT_FIND_DUPLICATE_CLASSES="findDuplicateClasses";
	
	/**
	 * Dialog id passed to the cycle detection options dialog.
	 */
	private static final String TEMP_DIALOG="TemporaryDialog";
	
	/**
	 * Prints at most one fraction digit, e.g. 42.857 becomes "42.9".
	 */
	private static final DecimalFormat DEC_FORMATTER = new DecimalFormat("###.#");
	
	/**
	 * Divider position of the main split pane, saved before a dependency analysis starts so
	 * handleResultOfAnalyzer can put it back after showing the result.
	 */
	private int lastDividerLocation;
	
	public int getLastDividerLocation() { return lastDividerLocation; }
	protected void setLastDividerLocation(int location) { lastDividerLocation = location; }
	
	/**
	 * A null workset is ignored. The root path is expanded so the new node becomes visible, and
	 * this controller listens to the workset so a change of its dirty flag repaints the node;
	 * removeWorkset undoes the listener registration.
	 */
	public void addWorksetToTree(Workset ws) {
		if (ws!=null) {
			WorksetTreeNode node =  new WorksetTreeNode(ws);
			getRootTreeNode().addNewSubNode(node);
			TreePath path=new TreePath(getRootTreeNode());
			getTreeView().expandPath(path);
			ws.addPropertyChangeListener(this);
		}
	}
	/**
	 * Does nothing when no node holds this exact workset instance. The listener is removed and the
	 * selection cleared before the node is released, and the navigation actions are then updated
	 * from the removed node.
	 */
	public void removeWorkset(Workset ws) {
		WorksetTreeNode node = findWorksetTreeNode(ws);
		if (node!=null) {
			ws.removePropertyChangeListener(this);
			getTreeModel().removeNodeFromParent(node);
			setSelectedElementPath(null);
			node.release();
			updateNavigationActions(node);
		}
	}

	/**
	 * Rebuilds the tree after a workset has changed: the selection is dropped and the node
	 * collapsed before it is reset, a fresh tree model is built from the root, and finally the
	 * workset path is selected again. Does nothing if the workset is not in the tree.
	 */
	public void selectWorksetAfterChanges(Workset ws) {
		TreePath path = getRootTreeNode().pathToUserObject(ws);
		if (path!=null) {
			unselect();
			getTreeView().collapsePath(path);
			WorksetTreeNode wsNode = (WorksetTreeNode)path.getLastPathComponent();
			wsNode.reset();
			updateNavigationActions(wsNode);
			enableWorksetActions(ws);		
			getTreeView().setModel(getRootTreeNode().newTreeModel());
			getTreeView().setSelectionPath(path);
		}
	}
	
	/**
	 * Walks the selected path from the root and returns the first workset on it, or null when
	 * nothing or only the root is selected.
	 */
	public Workset getSelectedWorkset() {
		return getWorksetFromPath(getSelectedElementPath());
	}
	
	/**
	 * Assumes the selected user object is a model object; the cast fails otherwise.
	 */
	public AModelObject getSelectedModelObject() {
		return (AModelObject)getSelectedObject();
	}
	
	/**
	 * No veto is ever raised for collapsing.
	 */
	public void treeWillCollapse(TreeExpansionEvent aEvent) throws ExpandVetoException {
		// allow any tree node to collapse at any time
	}

	/**
	 * A workset node whose containers are still being scanned cannot expand yet: it is flagged
	 * with wantsToExpand and the UI is put into busy state, and initializationEvent later clears
	 * the busy state and performs the deferred expansion. Any node that is allowed to expand gets
	 * hasChildren() called; its return value is discarded.
	 */
	public void treeWillExpand(TreeExpansionEvent aEvent) throws ExpandVetoException {
		CDATreeNode node = (CDATreeNode)aEvent.getPath().getLastPathComponent();
		if (node.isWorksetNode()) {
			// only disallow if workset container initialization is not 
			// yet complete
			WorksetTreeNode wsNode = (WorksetTreeNode)node;
			if (!wsNode.areAllContainersInitialized()) {
				beBusy();
				wsNode.wantsToExpand(true);
				throw new ExpandVetoException(aEvent, "Containers of workset not yet fully scanned.");	
			}
		}
		node.hasChildren();
	}
	
	/**
	 * When the given node is the last component of the event path, the status line and the main
	 * controller's selection are cleared and nothing else happens. Otherwise the current selection
	 * is read again; a workset whose containers are not yet scanned only gets its name in the
	 * status line. For any other node the selection goes into its workset's history, navigation
	 * actions are refreshed, a class is loaded if needed, and only then is the main controller
	 * told.
	 */
	protected void postSelectionChangedProcessing(TreeSelectionEvent aEvent, CDATreeNode node) {
		boolean noPreviouslySelectedNode = node==aEvent.getPath().getLastPathComponent();
		if (noPreviouslySelectedNode) {
			getStatusLine().setText("");
			getMainController().setSelectedElement(null);
			return;
		}
		node = getSelectedTreeNode();
		if (node!=null) {
			AModelObject obj = (AModelObject)node.getUserObject();
			getStatusLine().setText(obj.getName());
			if (node.isWorksetNode()) {
				// return if containers are not yet initialized.
				if (!((WorksetTreeNode)node).areAllContainersInitialized()) {
					return;
				}
			}
			WorksetTreeNode wsNode =  node.getWorksetNode();
			wsNode.rememberSelection(node);			
			updateNavigationActions(wsNode);
			loadClassFileIfNecessary(obj);
			
			// notify main controller after preprocessing
			getMainController().setSelectedElement(obj);
			
			if (obj instanceof Workset) {
				worksetSelected((Workset)obj);
			} else {
				disableWorksetActions();
			}
		}
	}	
	
	/**
	 * Searches onward from the current selection with the most recent specification, so repeated
	 * calls step from one match to the next. getLastSearchSpec passes default type 0, so no empty
	 * specification is created and nothing happens until some search spec has been stored for this
	 * workset.
	 */
	public void repeatLastSearch() {
		Workset ws = getSelectedWorkset();
		if (ws!=null) {
			SearchSpecification lastSearch = getLastSearchSpec();
			if (lastSearch!=null) {
				this.findElementByName(getSelectedElementPath(), lastSearch);
			}
		}
	}

	
	/**
	 * Lookup runs in busy state and the finally block restores ready state even if the lookup
	 * throws; the main window is raised and the path selected only when the element was found.
	 */
	public void gotoElement(IAnalyzableElement elem) {
		beBusy();
		TreePath path = null;
		try {
			path = new TreeGotoEngine(getRootTreeNode()).lookup(elem);
		} finally {
			beReady();
		}
		if (path!=null) {
			getMainController().toFront();
			select(path);
		}
	}
	
	/**
	 * The dialog edits a copy, so the cached specification changes only when the
	 * acceptNewClassSearchSpec callback stores the result.
	 */
	public void findClassByName() {
		Workset ws = getSelectedWorkset();
		if (ws!=null) { 
			SearchSpecification spec = getFindClassSpec();
			spec = spec.copy();
			launchModalDialog(new SearchSpecDialogController("FIND_CLASS_DIALOG", spec), "acceptNewClassSearchSpec");
		}
	}

	/**
	 * Same flow as findClassByName, with the package specification and callback
	 * acceptNewPackageSearchSpec.
	 */
	public void findPackageByName() {
		Workset ws = getSelectedWorkset();
		if (ws!=null) { 
			SearchSpecification spec = getFindPackageSpec();
			spec = spec.copy();
			launchModalDialog(new SearchSpecDialogController("FIND_PACKAGE_DIALOG", spec), "acceptNewPackageSearchSpec");
		}
	}

	/**
	 * Same flow as findClassByName, with the container specification and callback
	 * acceptNewContainerSearchSpec.
	 */
	public void findContainerByName() {
		Workset ws = getSelectedWorkset();
		if (ws!=null) { 
			SearchSpecification spec = getFindContainerSpec();
			spec = spec.copy();
			launchModalDialog(new SearchSpecDialogController("FIND_CONTAINER_DIALOG", spec), "acceptNewContainerSearchSpec");
		}
	}

	
	/**
	 * Skips the dialog: the new specification is stored as both class and last search spec, and
	 * the search starts at the current root, i.e. the selected workset node or the tree root.
	 */
	public void findClassNamed(String name) {
		if (name!=null) {
			SearchSpecification spec = SearchSpecification.newClassSearch(name, true);
			setFindClassSpec(spec);
			findElementByName(new TreePath(determineCurrentRoot()), spec);
		}
	}
	
	/**
	 * Package counterpart of findClassNamed, storing the package and last search specs.
	 */
	public void findPackageNamed(String name) {
		if (name!=null) {
			SearchSpecification spec = SearchSpecification.newPackageSearch(name, true);
			setFindPackageSpec(spec);
			findElementByName(new TreePath(determineCurrentRoot()), spec);
		}
	}

	/**
	 * Container counterpart of findClassNamed, storing the container and last search specs.
	 */
	public void findContainerNamed(String name) {
		if (name!=null) {
			SearchSpecification spec = SearchSpecification.newContainerSearch(name, true);
			setFindContainerSpec(spec);
			findElementByName(new TreePath(determineCurrentRoot()), spec);
		}
	}

	/**
	 * Returns the next matching path after the given one, or null; busy state is reset in finally
	 * even if the search throws.
	 */
	public TreePath findElement(TreePath path, SearchSpecification spec) {
		beBusy();
		try {
			return new TreeSearchEngine(getRootTreeNode()).findNext(path,spec);
		} finally {
			beReady();
		}
	}

	
	/**
	 * Worksets come back in the order of their nodes under the root.
	 */
	public Workset[] getAllWorksets() {
		WorksetTreeNode[] wsNodes = getRootTreeNode().getWorksetNodes();
		Workset[] worksets = new Workset[wsNodes.length];
		for(int i=0; i<wsNodes.length; i++) {
			worksets[i] = wsNodes[i].getWorkset();
		}
		return worksets;
	}
	
	
	/**
	 * Selects and returns the found path, or returns null without changing the selection.
	 */
	public TreePath findAndSelectElementByName(TreePath relativeTo, SearchSpecification spec) {
		TreePath fullPath = findElement(relativeTo, spec);
		if (fullPath==null) {
			return null;
		}
		select(fullPath);
		return fullPath;
	}
	
	/**
	 * Returns true only when an asynchronous analysis has been started. It returns false when
	 * nothing analyzable is selected, when a workset is selected, or when a cached result was
	 * found and shown at once. The cache section used here is the one handleResultOfAnalyzer
	 * fills, so each element is analyzed once per workset until its cache entry is gone. The busy
	 * state set here is cleared by handleResultOfAnalyzer or by the cancellation callback.
	 */
	public boolean analyzeAndShowDependencies(IAnalysisResultHandler resultHandler) {
		IAnalyzableElement elem = getSelectedAnalyzableElement();
		if (elem!=null) {
			if (elem instanceof Workset) {
				// worksets are not analyzed here
				return false;
			}
			Workset ws = getSelectedWorkset();
			DependencyInfo info = (DependencyInfo)ws.findInCache("cache.section.dependencies.result", elem); 
			if (info==null) {
				beBusy();
				analyzeCurrentElement(ws, elem, resultHandler);
				return true;
			} else {
				showDependencies(info);
			}
		}
		return false;
	}

	/**
	 * Returning false stops the action. Only actions listed in
	 * ACTIONS_DEPENDING_ON_RESOLVED_WORKSET are checked, and only when a workset is selected whose
	 * dependencies are not all resolved; in that case the resolution percentage is shown instead.
	 */
	public boolean actionAboutToBeExecuted(DynamicAction action, Object arg) {
		if (str().contains(ACTIONS_DEPENDING_ON_RESOLVED_WORKSET, action.getId())) {
			Workset ws = getSelectedWorkset();
			if (ws!=null && !ws.areAllDependenciesResolved()) {
				displayWorksetNotResolved(ws);
				return false;
			}
		}
		return true;
	}

	/**
	 * Dispatches on the element type of the finished processing job; elements of any other type
	 * are ignored.
	 */
	public void handleElementsProcessingResult(String processingTypeId, IAnalyzableElement element, ProcessingResult result) {
		if (element instanceof ClassInformation) {
			handleClassProcessingResult((ClassInformation)element, processingTypeId, result);	
		} else if (element instanceof ClassPackage) {
			handlePackageProcessingResult((ClassPackage)element, processingTypeId, result);
		} else if (element instanceof GenericClassContainer) {
			handleContainerProcessingResult((GenericClassContainer)element, processingTypeId, result);
		} else if (element instanceof Workset) {
			handleWorksetProcessingResult((Workset)element, processingTypeId, result);
		}
	}

	/**
	 * A cancelled job only clears the busy state; no result window is opened.
	 */
	public void handleElementsProcessingCancellation(String processingTypeId, IAnalyzableElement element) {
		beReady();
	}


	/**
	 * Only POST_CONTAINER_SCANNING is handled: it ends the busy state set in treeWillExpand and
	 * performs an expansion that was vetoed earlier, then clears the flag so later scans do not
	 * expand it again.
	 */
	public void initializationEvent(EventType eventType, Workset ws) {
		switch(eventType) {
			case POST_CONTAINER_SCANNING:
				beReady();
				WorksetTreeNode node = findWorksetTreeNode(ws);
				if (node.wantsToExpand()) {
					TreePath path = new TreePath(node.getPath());
					getTreeView().expandPath(path);
					node.wantsToExpand(false);
				}
				break;
				
		}		
	}

	
	/**
	 * Plain dependency results go to the cache and the dependency view; cycle detection results
	 * open a graph view. Other analyzer types are ignored.
	 */
	public void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer analyzer) {
		if (analyzer instanceof DependencyAnalyzer) {
			handleResultOfAnalyzer((DependencyAnalyzer)analyzer);
		} else if (analyzer instanceof CircularDependenciesDetector) {
			handleResultOfAnalyzer((CircularDependenciesDetector)analyzer);
		}
	}

	/**
	 * Cancellation only clears the busy state.
	 */
	public void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer analyzer) {
		beReady();
	}

	// for dirty model objects
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the workset's own row is repainted so its dirty marking is redrawn; other property
		// changes are ignored.
		if (evt.getSource() instanceof Workset) {
			if ("dirty".equals(evt.getPropertyName())) {
				TreePath path = getRootTreeNode().pathToUserObject((Workset)evt.getSource());
				Rectangle bounds = getTreeView().getPathBounds(path);
				getTreeView().repaint(bounds);
			}
		}
	}
	
	
	/**
	 * A null result, as produced for an unknown processing type, opens nothing. The id combines
	 * processing type and element, so a later request for the same search can bring this window to
	 * front through bringWindowToFront instead of searching again.
	 */
	protected void launchResultWindow(String id, IAnalyzableElement element, ASearchResult result, String titleMsgId) {
		if (result!=null) { 	
			result.setTitle(getText(titleMsgId, element.getName()));
			result.setId(createSearchId(id, element));
			getMainController().launchSearchResultWindow(result);
		}
	}	
	
	/**
	 * The collected elements of the processing job become the containers listed as users of the
	 * given container.
	 */
	protected void handleContainerProcessingResult(GenericClassContainer container, String type, ProcessingResult result) {
		GenericClassContainer[] refered = GenericClassContainer.collectionToArray(result.getCollectedElements());	
		launchResultWindow(type, container, new ContainerSearchResult(container, refered), "window.title.UsageOf_0" );
	}	
	
	/**
	 * The collected elements become the packages listed as users of the given package.
	 */
	protected void handlePackageProcessingResult(ClassPackage aPackage, String type, ProcessingResult result) {
		ClassPackage[] refered = ClassPackage.collectionToArray(result.getCollectedElements());	
		launchResultWindow(type, aPackage, new PackagesSearchResult(aPackage, refered), "window.title.UsageOf_0" );
	}	
	
	/**
	 * Both implementor searches produce an implementors result whose title depends on direct or
	 * all; dependants produce a class list titled as usage. Any other type leaves the result null
	 * so no window opens.
	 */
	protected void handleClassProcessingResult(ClassInformation info, String type, ProcessingResult result) {
		String msgId = null;
		ASearchResult searchResult = null;
		
		ClassInformation[] refered = ClassInformation.collectionToArray(result.getCollectedElements());
		
		if (PT_FIND_ALL_IMPLEMENTORS.equals(type) || PT_FIND_DIRECT_IMPLEMENTORS.equals(type)) {
			msgId = PT_FIND_ALL_IMPLEMENTORS.equals(type) ? 
						"window.title.AllImplementorsOf_0" : "window.title.DirectImplementorsOf_0";
			searchResult = new FindImplementorsOfResult(info, refered);
		} else if (PT_FIND_DEPENDANTS.equals(type)) {
			msgId = "window.title.UsageOf_0";
			searchResult = new ClassesSearchResult(info, refered);
		}
		
		launchResultWindow(type, info, searchResult, msgId );
	}
	
	/**
	 * The other data is a map whose values are collections of classes; all of them are flattened
	 * into one list, sized at twice the map size, e.g. 5 entries give an initial capacity of 10.
	 * The result window has graph view disabled and ignores packages. Other processing types are
	 * ignored.
	 */
	protected void handleWorksetProcessingResult(Workset ws, String type, ProcessingResult result) {
		if (PT_FIND_DUPLICATE_CLASSES.equals(type)) {
			String msgId = "window.title.DuplicateClassesIn_0";
			
			Map data=(Map)result.getOtherData();
			List allClases = new ArrayList(data.size()*2);
			Iterator it = data.values().iterator();
			while (it.hasNext()) {
				Collection col = (Collection)it.next();
				allClases.addAll(col);
			}
			ClassInformation[] refered = ClassInformation.collectionToArray(allClases);
			
			ClassesSearchResult searchResult = new ClassesSearchResult(ws, refered);
			searchResult.setSupportsGraphView(false);
			searchResult.setIgnorePackages(true);
			launchResultWindow(type, ws, searchResult, msgId );	
		} 
	}
	
	/**
	 * Searches by name start here: the workset node on the selected path, or the invisible root
	 * when no workset is selected.
	 */
	protected CDATreeNode determineCurrentRoot() {
		TreePath selectedPath = getSelectedElementPath(); 
		if (selectedPath!=null) {
			WorksetTreeNode node = getWorksetNodeFromPath(selectedPath);
			if (node != null) {
				return node;
			}
		}
		// workset is not selected
		return getRootTreeNode();
	}
	
	/**
	 * Passes no extra handler; the result still reaches this controller, which the analyzer thread
	 * receives as its handler in analyzeWith.
	 */
	protected void showDependencies() {
		analyzeAndShowDependencies(null);
	}

	protected void showDependencies(DependencyInfo info) {
		getMainController().showDependencies(info);
	}

	protected void refreshSelectedElement() {
		AModelObject obj = getSelectedModelObject();
		if (obj!=null) {
			getMainController().refreshElement(obj);
		}
	}
	protected void handleResultOfAnalyzer(CircularDependenciesDetector detector) {
		getMainController().launchGraphViewOnCircularDependencies(detector);	
	}	
	
	/**
	 * A non-null result is cached per element in its workset. It is shown, and the divider
	 * restored, only if the analyzed element is still the selected one (identity comparison); the
	 * ready state is restored in both cases.
	 */
	protected void handleResultOfAnalyzer(DependencyAnalyzer analyzer) {
		IAnalyzableElement element = analyzer.getAnalyzedElement();
		DependencyInfo info = analyzer.getResult();
		if (info != null) {
			element.getWorkset().storeInCache("cache.section.dependencies.result", 
											  element, 
											  info);
		}
		if (element == getSelectedAnalyzableElement()) {
			showDependencies(info);
			// set old dividerlocation
			Global.getMainSplitPane().setDividerLocation(getLastDividerLocation());	
		}
		getMainController().beReady();
	}
	
	/**
	 * The progress dialog is sized by the number of elements the analyzer will visit. The thread
	 * gets this controller plus the optional extra handler and runs asynchronously, so this method
	 * returns before the analysis ends.
	 */
	protected void analyzeWith(MonitoredDependencyAnalyzer analyzer, IAnalysisResultHandler handler) {
		int n = analyzer.getNumberOfElementsToAnalyze();
		analyzer.setProgressMonitor(new ProgressCounterDialog("window.title.AnalyzingDependencies", 
				  											  "text.label.TotalNumberOfClasses_0",
				  											  "text.label.AnalyzedClasses_0", n));
		DependencyAnalyzerThread thread = new DependencyAnalyzerThread(analyzer, this); 
		thread.addResultHandler(handler);
		thread.start();	
	}
	
	/**
	 * The divider position must be saved before the analysis starts, because showing the result
	 * may move it.
	 */
	protected void analyzeCurrentElement(Workset ws, IAnalyzableElement elem, IAnalysisResultHandler resultHandler) {
		// remember current divider location
		setLastDividerLocation(Global.getMainSplitPane().getDividerLocation());
		analyzeWith(new DependencyAnalyzer(elem), resultHandler);	
	}
	
	/**
	 * If a cycle graph window for this element is already open it is raised. Otherwise an options
	 * dialog is started and the detector is created only when the user accepts it. For a container
	 * marked as a third-party library the option to ignore third-party libraries starts switched
	 * off, since otherwise the selected container itself would be skipped.
	 */
	protected void detectCircularDependencies() {
		final IAnalyzableElement elem = getSelectedAnalyzableElement();
		if (elem!=null) {
			String id = getMainController().getGraphViewOnCircularDependenciesControllerId(elem);
			if (!getMainController().bringWindowToFront(id)) {
				// let the user edit the options
				CycleDetectionOptions options = new CycleDetectionOptions();
				if (elem instanceof ClassContainer) {
					if (((ClassContainer)elem).isThirdPartyLibrary()) {
						options.setIgnoreThirdPartyLibraries(false);
					}
				}
				CycleDetectionOptionsDialogController dialog = 
					new CycleDetectionOptionsDialogController(TEMP_DIALOG, options);			
				dialog.start();
				if (dialog.wasAccepted()) {
					CircularDependenciesDetector detector = new CircularDependenciesDetector(elem);
					detector.setIgnoreCyclesInSamePackage(options.ignoreCyclesInSamePackage());
					detector.setIgnoreCyclesInSamePackageBranch(options.ignoreCyclesInSamePackageBranch());
					detector.setIgnoreCyclesInSameContainer(options.ignoreCyclesInSameContainer());
					detector.setIgnoreThirdPartyLibraries(options.ignoreThirdPartyLibraries());
					analyzeWith(detector, null);
				}
			}
		}
	}
	
	/**
	 * The accepted specification is stored even when invalid, which also makes it the last search
	 * spec; the search then runs through repeatLastSearch only if it is valid.
	 */
	protected void acceptNewClassSearchSpec(SearchSpecification spec) {
		if (spec!=null) {
			setFindClassSpec(spec);
			if (spec.isValid()) {
				repeatLastSearch();
			}
		}
	}
	
	/**
	 * Package counterpart of acceptNewClassSearchSpec.
	 */
	protected void acceptNewPackageSearchSpec(SearchSpecification spec) {
		if (spec!=null) {
			setFindPackageSpec(spec);
			if (spec.isValid()) {
				repeatLastSearch();
			}
		}
	}

	/**
	 * Container counterpart of acceptNewClassSearchSpec.
	 */
	protected void acceptNewContainerSearchSpec(SearchSpecification spec) {
		if (spec!=null) {
			setFindContainerSpec(spec);
			if (spec.isValid()) {
				repeatLastSearch();
			}
		}
	}
	
	/**
	 * Mode 1 is passed unchanged to the main controller, which interprets it.
	 */
	protected void openGraphViewOnSelectedElement() {
		openGraphViewOnSelectedElement(1);	
	}

	/**
	 * Opens the graph view with mode 2.
	 */
	protected void openGraphDependenciesViewOnSelectedElement() {
		openGraphViewOnSelectedElement(2);	
	}

	/**
	 * Opens the graph view with mode 3.
	 */
	protected void openGraphHierarchyViewOnSelectedElement() {
		openGraphViewOnSelectedElement(3);	
	}

	/**
	 * Does nothing when the selection is not an analyzable element.
	 */
	protected void openGraphViewOnSelectedElement(int graphViewMode) {
		IAnalyzableElement elem = getSelectedAnalyzableElement();
		if (elem!=null) {
			getMainController().launchGraphViewOn(elem, graphViewMode);
		}
	}

	/**
	 * Uses any selected model object, not only analyzable ones.
	 */
	protected void openGraphViewOnChildrenOfSelectedElement() {
		AModelObject elem = getSelectedModelObject();
		if (elem!=null) {
			getMainController().launchGraphViewOnChildrenOf(elem);
		}
	}
	
	/**
	 * Does nothing when nothing is selected.
	 */
	protected void launchPluggedInSubWindow(ASubWindowPlugin plugin) {
		AModelObject elem = getSelectedModelObject();
		if (elem!=null) {
			getMainController().launchPluggedInSubWindow(plugin, elem);
		}
	}
	
	
	/**
	 * An existing duplicates window for the workset is raised instead of searching again. The
	 * progress total is the number of classes in the workset, and the result arrives in
	 * handleWorksetProcessingResult.
	 */
	protected void findDuplicateClasses() {
		Workset ws = getSelectedWorkset();
		if (ws!=null) {
			String id = createSearchId(PT_FIND_DUPLICATE_CLASSES, ws);
			if (!(getMainController().bringWindowToFront(id))) {
				ProgressCounterDialog dlg = 
					new ProgressCounterDialog(	getText("window.title.DuplicateClassesIn_0", ws.getName()),	
												"text.label.TotalNumberOfClasses_0", 
												"text.label.AnalyzedClasses_0", 
												ws.getNumberOfContainedClasses());  

				ClassDuplicatesDetector detector = new  ClassDuplicatesDetector();
				new AllClassesProcessingThread(	PT_FIND_DUPLICATE_CLASSES, 
												ws, 
												detector, 
												dlg, 
												this).start();
			}
		}
	}
	
	/**
	 * Non-analyzable selections are ignored. If a usage window for the element is already open it
	 * is raised; otherwise the search matching the element type starts, and any other analyzable
	 * type starts nothing.
	 */
	protected void findDependantsOf() {
		Object selection = getSelectedModelObject();
		if (!(selection instanceof IAnalyzableElement)) {
			return;
		}
		IAnalyzableElement elem = (IAnalyzableElement)selection;
		String id = createSearchId(PT_FIND_DEPENDANTS, elem);
		if (!(getMainController().bringWindowToFront(id))) {
			if (elem instanceof ClassInformation) {
				findDependantsOf((ClassInformation)selection);
			} else if (selection instanceof ClassPackage) {
				findDependantsOf((ClassPackage)selection);
			} else if (selection instanceof GenericClassContainer) {
				findDependantsOf((GenericClassContainer)selection);
			}
		}
	}
	
	/**
	 * Progress is counted over every class in the element's workset; results come back through
	 * handleClassProcessingResult.
	 */
	protected void findDependantsOf(ClassInformation info) {
		int numberOfClasses = info.getWorkset().getNumberOfContainedClasses();
		ProgressCounterDialog dlg = 
			new ProgressCounterDialog(	getText("window.title.UsageOf_0", info.getName()),	
										"text.label.TotalNumberOfClasses_0", 
										"text.label.AnalyzedClasses_0", numberOfClasses);
		ClassDependantsDetector detector = new ClassDependantsDetector(dlg, info);
		new ClassesProcessingThread(PT_FIND_DEPENDANTS, info, detector, dlg, this).start();
	}
	
	/**
	 * Progress is counted over the packages of the workset; results come back through
	 * handlePackageProcessingResult.
	 */
	protected void findDependantsOf(ClassPackage aPackage) {
		int numberOfPackages = aPackage.getWorkset().getNumberOfContainedPackages();
		ProgressCounterDialog dlg = 
			new ProgressCounterDialog(	getText("window.title.UsageOf_0", aPackage.getName()),	
										"text.label.TotalNumberOfPackages_0", 
										"text.label.AnalyzedPackages_0", numberOfPackages);
		PackageDependantsDetector detector = new PackageDependantsDetector(dlg, aPackage);
		new PackagesProcessingThread(PT_FIND_DEPENDANTS, aPackage, detector, dlg, this).start();
	}
	
	/**
	 * Progress is counted over the class containers of the workset; results come back through
	 * handleContainerProcessingResult.
	 */
	protected void findDependantsOf(GenericClassContainer container) {
		int numberOfContainers = container.getWorkset().getNumberOfClassContainers();
		ProgressCounterDialog dlg = 
			new ProgressCounterDialog(	getText("window.title.UsageOf_0", container.getName()),	
										"text.label.TotalNumberOfContainers_0", 
										"text.label.AnalyzedContainers_0", numberOfContainers);
		ContainerDependantsDetector detector = new ContainerDependantsDetector(dlg, container);
		new ContainersProcessingThread(PT_FIND_DEPENDANTS, container, detector, dlg, this).start();
	}

	
	/**
	 * Acts only on a selected interface. Direct and all-implementors searches use different window
	 * ids, so both windows can be open for the same interface.
	 */
	protected void findImplementorsOf(boolean directOnly) {
		Object selection = getSelectedModelObject();
		if (selection instanceof ClassInformation) {
			ClassInformation info = (ClassInformation)selection;
			if (info.isInterface()) {
				if (directOnly) {
					String id = createSearchId(PT_FIND_DIRECT_IMPLEMENTORS, info);
					if (!(getMainController().bringWindowToFront(id))) {
						findDirectImplementorsOfInterface(info);
					}
				} else {
					String id = createSearchId(PT_FIND_ALL_IMPLEMENTORS, info);
					if (!(getMainController().bringWindowToFront(id))) {
						findAllImplementorsOfInterface(info);
					}				
				}
			}
		}
	}

	protected void findDirectImplementorsOf() {
		findImplementorsOf(true);
	}
	
	protected void findAllImplementorsOf() {
		findImplementorsOf(false);
	}
	
	/**
	 * The detector flag true restricts it to direct implementors; the result is handled in
	 * handleClassProcessingResult.
	 */
	protected void findDirectImplementorsOfInterface(ClassInformation info) {
		int numberOfClasses = info.getWorkset().getNumberOfContainedClasses();
		ProgressCounterDialog dlg = 
			new ProgressCounterDialog(	getText("window.title.FindDirectImplementorsOf_0", info.getName()),	
										"text.label.TotalNumberOfClasses_0", 
										"text.label.AnalyzedClasses_0", 
										numberOfClasses);  
		InterfaceImplementorsDetector detector = new InterfaceImplementorsDetector(dlg, info, true);
		new ClassesProcessingThread(PT_FIND_DIRECT_IMPLEMENTORS, info, detector, dlg, this).start();
	}
	
	/**
	 * The detector flag false asks it for all implementors, not only direct ones.
	 */
	protected void findAllImplementorsOfInterface(ClassInformation info) {
		int numberOfClasses = info.getWorkset().getNumberOfContainedClasses();
		ProgressCounterDialog dlg = 
			new ProgressCounterDialog(	getText("window.title.FindAllImplementorsOf_0", info.getName()),	
										"text.label.TotalNumberOfClasses_0", 
										"text.label.AnalyzedClasses_0", 
										numberOfClasses);  
		InterfaceImplementorsDetector detector = new InterfaceImplementorsDetector(dlg, info, false);
		new ClassesProcessingThread(PT_FIND_ALL_IMPLEMENTORS, info, detector, dlg, this).start();
	}
	

	/**
	 * Only a selected workset node opens the component editor.
	 */
	protected void editWorksetComponents() {
		CDATreeNode node = getSelectedTreeNode();
		if (node instanceof WorksetTreeNode) {
			WorksetTreeNode wsNode = (WorksetTreeNode)node;
			getMainController().launchComponentEditorWindow(wsNode.getWorkset());
		}
	}
	
	/**
	 * Collapsing before the structure change and re-expanding after it keeps the node open if it
	 * was open before; nodeStructureChanged makes the tree re-read the node's children under the
	 * new filter.
	 */
	protected void toggleDisplayFiltering(ClassContainerTreeNode node) {
		TreePath fullPath = new TreePath(node.getPath());
		
		boolean expanded = getTreeView().isExpanded(fullPath);
		if (expanded) {
			getTreeView().collapsePath(fullPath);
		}
		
		node.toggleDisplayFilterEnabled();
		getTreeModel().nodeStructureChanged(node);
		
		if (expanded) {
			getTreeView().expandPath(fullPath);
		}
	}
	
	/**
	 * Flips the third-party flag only on ClassContainer instances; other containers are left
	 * unchanged.
	 */
	protected void toggleThirdPartyLibraryMarker(ClassContainerTreeNode node) {
		if (node.getClassContainer() instanceof ClassContainer) {
			ClassContainer cc = (ClassContainer)node.getClassContainer();
			cc.changeThirdPartyFlag(!cc.isThirdPartyLibrary());
		}
	}
	
	/**
	 * Non-class selections are ignored.
	 */
	protected void loadClassFileIfNecessary(Object selection) {
		if (selection instanceof ClassInformation) {
			((ClassInformation)selection).loadIfNecessary();
		}
	}

	protected void editWorkset() {
		getMainController().editWorkset(getSelectedWorkset());
	}

	protected void closeWorkset() {
		getMainController().closeWorkset(getSelectedWorkset());
	}

	protected void saveWorkset() {
		saveSelectedWorkset(false);
	}

	protected void saveWorksetAs() {
		saveSelectedWorkset(true);
	}
	
	/**
	 * Saving changes the workset's new and dirty state, so the workset actions are re-evaluated
	 * afterwards to update the Save action.
	 */
	protected void saveSelectedWorkset(boolean showFileChooser) {
		Workset ws = getSelectedWorkset();
		if (ws!=null) {
			getMainController().saveWorkset(ws, showFileChooser);
			// update workset actions
			worksetSelected(ws);
		}
		
	}
	
	
	/**
	 * The export id is used both to derive the action id and as the action's argument.
	 */
	protected void exportSelectedElement(String exportId) {
		triggerAction(Global.createExporterActionId(exportId), exportId);
	}
	
	/**
	 * A failed search shows a not-found message instead of changing the selection.
	 */
	protected void findElementByName(TreePath relativeTo, SearchSpecification spec) {
		if (findAndSelectElementByName(relativeTo, spec)==null) {
			displayElementNotFound(spec);
		}
	}
	
	/**
	 * Clearing first ensures the found path is the only selection; it is scrolled into view. Null
	 * is ignored.
	 */
	protected void select(TreePath fullPath) {
		if (fullPath!=null) {
			getTreeView().clearSelection();
			getTreeView().addSelectionPath(fullPath);
			getTreeView().scrollPathToVisible(fullPath);
		}
	}
	
	/**
	 * Matches by instance identity among the root's direct children and returns null if none
	 * matches; every child of the root is expected to be a workset node.
	 */
	protected WorksetTreeNode findWorksetTreeNode(Workset ws) {
		int n = getRootTreeNode().getChildCount();
		for(int i=0; i<n; i++) {
			WorksetTreeNode subnode = (WorksetTreeNode)getRootTreeNode().getChildAt(i);
			if (ws==subnode.getWorkset()) {
				return subnode;
			}
		}
		return null;
	}
	
	/**
	 * Moves through the selection history of the workset that contains the current selection;
	 * nothing happens when no workset is selected or the history has no entry in that direction.
	 */
	protected void gotoSelection(boolean back) {
		CDATreeNode node = determineCurrentRoot();
		if (node!=null && node.isWorksetNode()) {
			WorksetTreeNode wsNode = (WorksetTreeNode)node;
			node = back ? wsNode.getPreviouslySelectedNode() : wsNode.getNextSelectedNode();	
			if (node!=null) {
				select(new TreePath(node.getPath()));
			}
		}
	}

	protected void gotoPreviousSelection() {
		gotoSelection(true);
	}

	protected void gotoNextSelection() {
		gotoSelection(false);
	}
	
	/**
	 * Removing the selected path fires a selection change like any other.
	 */
	protected void unselect() {
		if (getSelectedElementPath()!=null) {
			getTreeView().removeSelectionPath(getSelectedElementPath());
		}
	}
	
	protected IAnalyzableElement getSelectedAnalyzableElement() {
		AModelObject obj = getSelectedModelObject();
		if (obj instanceof IAnalyzableElement) {
			return (IAnalyzableElement)obj;
		}
		return null;
	}
	
	/**
	 * Returns null when the path contains no workset node.
	 */
	protected Workset getWorksetFromPath(TreePath path) {
		WorksetTreeNode wsNode = getWorksetNodeFromPath(path);
		if (wsNode!=null) {
			return wsNode.getWorkset();
		}
		return null;
	}
	
	/**
	 * Returns the first workset node from the root downward, e.g. for [root, workset, container,
	 * package] it returns the workset node.
	 */
	protected WorksetTreeNode getWorksetNodeFromPath(TreePath path) {
		if (path!=null) {
			Object[] path_comps = path.getPath();
			for(int i=0; i<path_comps.length; i++) {
				CDATreeNode node = (CDATreeNode)path_comps[i];
				if (node.isWorksetNode()) {
					return (WorksetTreeNode)node;
				}
			}
		}
		return null;
	}
	
	/**
	 * Search types other than class, package and container show no message.
	 */
	protected void displayElementNotFound(SearchSpecification spec) {

		switch(spec.getSearchType()) {
			case SearchSpecification.CLASS: 
				displayElementNotFound(spec.getPattern(), "msg.class_0_not_found", "window.title.FindClass");
				break;
			case SearchSpecification.PACKAGE:
				displayElementNotFound(spec.getPattern(), "msg.package_0_not_found", "window.title.FindPackage");
				break;
			case SearchSpecification.CONTAINER:
				displayElementNotFound(spec.getPattern(), "msg.container_0_not_found", "window.title.FindContainer");	
				break;
		}
	}
	
	/**
	 * The pattern is the only argument inserted into the message text.
	 */
	protected void displayElementNotFound(String pattern, String format, String title) {
		JOptionPane.showMessageDialog(	getParentFrame(), 
										getText(format, new Object[]{pattern}), 
										getText(title), 
										JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Resolved share as a percentage, e.g. 300 resolved of 700 classes gives 42.857…, shown as
	 * "42.9 %".
	 */
	protected void displayWorksetNotResolved(Workset ws) {
		double percentage = 100.0 * 
							ws.getResolvedClassesCounter() / 
							ws.getNumberOfContainedClasses();
		String percentageAsStirng = DEC_FORMATTER.format(percentage) + " %";
		JOptionPane.showMessageDialog(	getParentFrame(), 
										getText("msg.workset_0_not_resolved_1", 
												new Object[]{ws.getName(), percentageAsStirng}), 
										getText("window.title.WorksetNotReady"), 
										JOptionPane.INFORMATION_MESSAGE);		
	}
	
	protected void configurePluginAction(DynamicAction action, IPluginActionInfo actionInfo ) {
		Global.configurePluginAction(action,actionInfo);	
	}
	
	
	/**
	 * Registers one action per exporter plugin; each one calls exportSelectedElement with a String
	 * argument.
	 */
	protected void registerExportActions() {
		IPluginActionInfo[] allExporter = 
			Global.getRegisteredActionPlugins(AModelExporterUIPlugin.class);
		
		for(int i=0; i<allExporter.length; i++) {
			DynamicAction action = registerAction(createExporterActionId(allExporter[i].getPluginId()),
										  "exportSelectedElement", String.class);
			configurePluginAction(action, allExporter[i]);	
		}
	}
	
	/**
	 * Registers one action per sub-window plugin; each calls launchPluggedInSubWindow with an
	 * ASubWindowPlugin argument.
	 */
	protected void registerPluginSubWindowActions() {
		IPluginActionInfo[] allSubWindowPlugins =
			Global.getRegisteredActionPlugins(ASubWindowPlugin.class);
		for(int i=0; i<allSubWindowPlugins.length; i++) {
			DynamicAction action = registerAction(createSubWindowPluginActionId(allSubWindowPlugins[i].getPluginId()), 
											      "launchPluggedInSubWindow", ASubWindowPlugin.class);
			configurePluginAction(action, allSubWindowPlugins[i]);	
		}
	}
	
	/**
	 * Maps each action id to the method it invokes by name. The navigation actions start disabled
	 * and are enabled by updateNavigationActions once a selection history exists; plugin actions
	 * are registered last.
	 */
	protected void registerActions() {
		super.registerActions();
		registerAction(ACT_EDIT_WORKSET, "editWorkset");
		registerAction(ACT_CLOSE_WORKSET, "closeWorkset");
		registerAction(ACT_ANALYZE_ELEMENT, "showDependencies");
		registerAction(ACT_SAVE_WORKSET, "saveWorkset");
		registerAction(ACT_SAVE_WORKSET_AS, "saveWorksetAs");
		registerAction(ACT_FIND_CLASS, "findClassByName");
		registerAction(ACT_REPEAT_LAST_SEARCH, "repeatLastSearch");
		registerAction(ACT_FIND_PACKAGE, "findPackageByName");
		registerAction(ACT_FIND_ALL_IMPLEMENTORS, "findAllImplementorsOf");
		registerAction(ACT_FIND_DIRECT_IMPLEMENTORS, "findDirectImplementorsOf");
		registerAction(ACT_FIND_DEPENDANTS, "findDependantsOf");
		registerAction(ACT_FIND_DUPLICATE_CLASSES, "findDuplicateClasses");
		registerAction(ACT_REFRESH_SELECTED_ELEMENT, "refreshSelectedElement");
		registerAction(ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES, "detectCircularDependencies");
		registerAction(ACT_OPEN_GRAPH_VIEW, "openGraphViewOnSelectedElement");
		registerAction(ACT_OPEN_GRAPH_DEPENDENCY_VIEW, "openGraphDependenciesViewOnSelectedElement");
		registerAction(ACT_OPEN_GRAPH_HIERARCHY_VIEW, "openGraphHierarchyViewOnSelectedElement");
		registerAction(ACT_OPEN_CHILDREN_GRAPH_VIEW, "openGraphViewOnChildrenOfSelectedElement");
		registerAction(ACT_TOGGLE_VIEW_FILTER, "toggleDisplayFiltering", ClassContainerTreeNode.class);
		registerAction(ACT_TOGGLE_THIRD_PARTY_MARKER, "toggleThirdPartyLibraryMarker", ClassContainerTreeNode.class);
		registerAction(ACT_NAVIGATE_FORWARD, "gotoNextSelection").setEnabled(false);
		registerAction(ACT_NAVIGATE_BACKWARD, "gotoPreviousSelection").setEnabled(false);
		
		registerExportActions();
		registerPluginSubWindowActions();
	}
	
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
	}
	
	/**
	 * Appends the plugin id to the sub-window action prefix.
	 */
	protected String createSubWindowPluginActionId(String pluginId) {
		return ACT_LAUNCH_SUB_WINDOW + pluginId; 
	}
	
	/**
	 * Prefixes the exporter action id built by Global with "tree.".
	 */
	protected String createExporterActionId(String pluginId) {
		return CONTEXT+Global.createExporterActionId(pluginId);
	}
	
	protected DynamicAction findExportAction(String exportPluginId) {
		return findAction(createExporterActionId(exportPluginId));
	}
	
	protected DynamicAction findSubWindowPluginAction(String pluginId) {
		return findAction(createSubWindowPluginActionId(pluginId));
	}
	
	/**
	 * The root node exists from initialization on, before any workset is added.
	 */
	protected void initialize() {
		super.initialize();
		setRootTreeNode(new RootTreeNode());
	}	
	
	/**
	 * Hotkeys are taken from actions that are already registered, so this must run after
	 * registerActions.
	 */
	protected void initBeforeStart() {
		super.initBeforeStart(); 
		registerHotkeysFromRegisteredActions();
	}
	
	protected void worksetSelected(Workset ws) {
		enableWorksetActions(ws);
	}
	
	
	/**
	 * Save is enabled only for a workset that is not new and has unsaved changes; with no workset
	 * it is disabled.
	 */
	protected void updateSaveWorksetAction(Workset ws) {
		if (ws==null) {
			setEnabledStateOfAction(ACT_SAVE_WORKSET, false);
		} else {
			setEnabledStateOfAction(ACT_SAVE_WORKSET, !(ws.isNew()) && ws.isDirty());
		}
	}
	
	/**
	 * Save As, Edit and Close are always enabled for a selected workset, while Save depends on its
	 * state.
	 */
	protected void enableWorksetActions(Workset ws) {
		enableAction(ACT_EDIT_WORKSET);
		enableAction(ACT_CLOSE_WORKSET);
		enableAction(ACT_SAVE_WORKSET_AS);
		updateSaveWorksetAction(ws);
	}
	
	/**
	 * Called when the selection is not a workset, so all four workset actions are turned off.
	 */
	protected void disableWorksetActions() {
		disableAction(ACT_EDIT_WORKSET);
		disableAction(ACT_CLOSE_WORKSET);
		disableAction(ACT_SAVE_WORKSET);
		disableAction(ACT_SAVE_WORKSET_AS);
	}
	
	/**
	 * Enables back and forward navigation from the history kept by the workset node.
	 */
	protected void updateNavigationActions(WorksetTreeNode wsNode) {
		if (wsNode.canNavigateBack()) {
			enableAction(ACT_NAVIGATE_BACKWARD);
		} else {
			disableAction(ACT_NAVIGATE_BACKWARD);
		}
		if (wsNode.canNavigateForward()) {
			enableAction(ACT_NAVIGATE_FORWARD);
		} else {
			disableAction(ACT_NAVIGATE_FORWARD);
		}
	}
	
	/**
	 * Creates the popup menu builder the first time it is needed and reuses it afterwards.
	 */
	protected TreePopupMenuBuilder popupMenuBuilder() {
		if (getPopupMenuBuilder()==null) {
			setPopupMenuBuilder(new PopupMenuBuilder(this));
		}
		return getPopupMenuBuilder();
	}
	
	protected SearchSpecification getFindClassSpec() {
		return getSearchSpec(CK_CLASS_SEARCH_SPEC, SearchSpecification.CLASS);
	}
	
	protected SearchSpecification getFindPackageSpec() {
		return getSearchSpec(CK_PACKAGE_SEARCH_SPEC, SearchSpecification.PACKAGE);
	}
		
	protected SearchSpecification getFindContainerSpec() {
		return getSearchSpec(CK_CONTAINER_SEARCH_SPEC, SearchSpecification.CONTAINER);
	}

	/**
	 * Default type 0 means no empty specification is created when nothing is cached.
	 */
	protected SearchSpecification getLastSearchSpec() {
		return getSearchSpec(CK_LAST_SEARCH_SPEC, 0);
	}
	
	/**
	 * Returns null without a selected workset. For a non-zero default type a missing entry is
	 * replaced by a new empty specification, which is stored through setSearchSpec and therefore
	 * also becomes the last search spec; e.g. the first call to getFindClassSpec makes the empty
	 * class spec the one repeatLastSearch would use.
	 */
	protected SearchSpecification getSearchSpec(String cacheKey, int defaultType) {
		Workset ws = getSelectedWorkset();
		if (ws!=null) {
			SearchSpecification result =  
				(SearchSpecification)ws.findInCache("cache.section.searching", cacheKey);
			if (result==null && defaultType!=0) {
				result = new SearchSpecification(defaultType);
				setSearchSpec(ws, result, cacheKey);
			}
			return result;
		}
		return null;
	}
	
	protected void setFindClassSpec(SearchSpecification spec) {
		setSearchSpec(spec, CK_CLASS_SEARCH_SPEC);
	}

	protected void setFindPackageSpec(SearchSpecification spec) {
		setSearchSpec(spec, CK_PACKAGE_SEARCH_SPEC);
	}

	protected void setFindContainerSpec(SearchSpecification spec) {
		setSearchSpec(spec, CK_CONTAINER_SEARCH_SPEC);
	}
	
	/**
	 * Stores the specification into the currently selected workset.
	 */
	protected void setSearchSpec(SearchSpecification spec, String cacheKey) {
		setSearchSpec(getSelectedWorkset(), spec, cacheKey);
	}
	
	/**
	 * Stores the specification under its own key and under the last-search key; a null spec or
	 * workset stores nothing.
	 */
	protected void setSearchSpec(Workset ws, SearchSpecification spec, String cacheKey) {
		if (spec!=null && ws!=null) {
			ws.storeInCache("cache.section.searching", cacheKey, spec);
			ws.storeInCache("cache.section.searching", CK_LAST_SEARCH_SPEC, spec);
		}	
	}

	/**
	 * Builds window ids such as "findDependants:" followed by the element id.
	 */
	protected String createSearchId(String processingTypeId, IAnalyzableElement element) {
		return processingTypeId + ":" + Global.createElementId(element);
	}
	
	/**
	 * The status line belongs to the main controller.
	 */
	protected JTextField getStatusLine() {
		return getMainController().getStatusLine();
	}
	
	
	/**
	 * Busy and ready state are held by the main controller, so every beBusy here needs a matching
	 * beReady on the result or cancellation path.
	 */
	protected void beBusy() {
		getMainController().beBusy();
	}
	
	protected void beReady() {
		getMainController().beReady();
	}
}
