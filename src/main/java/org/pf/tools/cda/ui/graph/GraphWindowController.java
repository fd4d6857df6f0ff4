/*
 * Controls a sub-window showing one graph view. It holds the graph view controller of type GVC as
 * a sub controller and lazily creates a GraphWindowBuilder for its frame. Before start it starts
 * all sub controllers, then basicStart obtains the view, registers hotkeys from the registered
 * actions and gives the graph view keyboard focus. initView initialises the sub views before
 * asking the builder for the frame, and actions are configured under the graph-window and
 * sub-window context ids.
 */
package org.pf.tools.cda.ui.graph;

import A.I.j;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;

///----------------------------------------------------------------------------
public class GraphWindowController<GVC extends GraphViewController> extends SubWindowController {

	///---------------------------- Constants ---------------------------------
	protected final static String GRAPH_WIN_CONTEXT_ID = "graph-window";
	
	///-----------------------------| Properties |-----------------------------
	private GraphWindowBuilder graphWindowBuilder;
	private GVC graphViewController;
	private String windowTitle;
	
	public String getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	///------------------------------- Constructor ----------------------------
	public GraphWindowController(String key, MainController mainController, Workset ws, GVC graphViewController) {
		super(key, mainController, ws);
		this.graphWindowBuilder = null;
		this.windowTitle = null;
		setGraphViewController(graphViewController);
		addSubController(graphViewController);
	}

	///--------------------------- GraphViewController related stuff ---------
	///
	public GraphViewBuilder<GVC> getGraphViewBuilder() {
		return getGraphViewController().getGraphViewBuilder();
	}
	
	///----------------------------- Action related stuff -------------------------
	///
	@Override
	protected void registerActions() {
		super.registerActions();
		// The toolbar button that GraphWindowBuilder adds under this key triggers gotoMainWindow,
		// which brings the main window to the front.
		registerAction("sub-window.actGotoMainWindow", "gotoMainWindow");
	}

	///--------------------------- Start/Init/Exit related stuff -----------------
	///
	@Override
	protected void initBeforeStart() {
		super.initBeforeStart();
		startAllSubController();
	}

	@Override
	protected void basicStart() {
		// The returned value is discarded; only the call is needed, ahead of hotkey registration
		// and the focus request.
		getView();
		registerHotkeysFromRegisteredActions();
		super.basicStart();
		getGraphView().requestFocusInWindow();
	}

	protected void initView() {
		// Sub views come first because createGraphViewFrame takes the GraphViewPanel from the
		// graph view controller and runs its layout.
		initAllSubViews();
		setFrame(getGraphWindowBuilder().createGraphViewFrame());
	}

	///----------------------------- Action implementations ------------------
	///
	@Override
	protected void gotoMainWindow() {
		getMainController().toFront();
	}
	
	///---------------------------- Accessors ---------------------------------
	///
	protected j getGraphView() {
		return getGraphViewPanel().getGraphView();
	}

	protected GraphViewPanel getGraphViewPanel() {
		return getGraphViewController().getGraphViewPanel();
	}

	///----------------------------| Properties |-----------------------------
	///
	protected GraphWindowBuilder getGraphWindowBuilder() {
		// Created on first use and reused afterwards; overriding newWindowBuilder changes which
		// builder is created.
		if (graphWindowBuilder==null) {
			graphWindowBuilder = newWindowBuilder();
		}
		return graphWindowBuilder;
	}

	protected GraphWindowBuilder newWindowBuilder() {
		return new GraphWindowBuilder(this);
	}
	
	///----------------------- Action configuration related stuff -------------
	///
	@Override
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(getActionContextIds());
	}

	protected String[] getActionContextIds() {
		// A new array on each call, listing graph-window before sub-window.
		return new String[]{GRAPH_WIN_CONTEXT_ID, "sub-window"};
	}

	///----------------------------| GraphViewController |--------------------
	///
	protected GVC getGraphViewController() {
		return graphViewController;
	}

	protected void setGraphViewController(GVC graphViewController) {
		this.graphViewController = graphViewController;
	}
}
