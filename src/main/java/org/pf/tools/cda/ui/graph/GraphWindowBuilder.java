/*
 * Assembles the graph window frame for a GraphWindowController. The toolbar holds the navigation
 * button followed by the graph view builder's buttons, and the controller's GraphViewPanel sits
 * below it. createGraphViewFrame builds the frame and sets its title. It then lays out the graph,
 * fits it and updates the view, timing the first two steps when debug is on.
 */
package org.pf.tools.cda.ui.graph;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JFrame;
import javax.swing.JToolBar;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;

///----------------------------------------------------------------------------
public class GraphWindowBuilder extends AbstractUIBuilder {
	
	///-------------------------------- Constructor ---------------------------
	public GraphWindowBuilder(GraphWindowController controller) {
		super(controller);
	}
	
	///----------------------- frame building related stuff -----------------------
	///
	public JFrame createGraphViewFrame() {
		long start = 0;
		JToolBar toolBar = createToolBar();
		GraphViewPanel graphViewPanel = myController().getGraphViewPanel();
		JFrame win = createFrameOn(graphViewPanel, toolBar);
		win.setTitle(getGraphViewBuilder().prepareTitle(myController().getWindowTitle()));
		
		if (Global.isDebugOn()) {
			System.out.println("Before doGraphLayout()");
			start = System.currentTimeMillis();
		}
		
		graphViewPanel.doGraphLayout();
		
		if (Global.isDebugOn()) {
			System.out.println("doGraphLayout() needed: "+(System.currentTimeMillis()-start)+" ms");
			// Resetting start here makes the next reading cover fitContent alone, not layout plus
			// fit.
			start = System.currentTimeMillis();
			System.out.println("Before fitContent()");
		}
		
		// Fitting comes after layout, so it works on the laid-out graph.
		graphViewPanel.fitContent();
		
		if (Global.isDebugOn()) {
			System.out.println("fitContent() needed: "+(System.currentTimeMillis()-start)+" ms");
		}
		graphViewPanel.updateView();
		return win;
	}

	protected JFrame createFrameOn(GraphViewPanel graphViewPanel, JToolBar toolBar) {
		// One column, at least 200px wide and growing. The rows are the toolbar at its preferred
		// height, the graph panel at least 100px high and taking the spare height, and a 2px
		// bottom strip that is left empty.
		FormLayout layout = new FormLayout("fill:200px:grow","pref,fill:100px:grow,bottom:2px");
		JFrame win = new JFrame();
		win.getContentPane().setLayout(layout);
		win.setSize(getWindowWidth(), getWindowHeight());
		// Centering comes after setSize, so it uses the final window size.
		swing().centerFrame(win);
		win.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		// Runs after createToolBar has added the navigation button, so that button sits before the
		// graph view builder's buttons.
		myController().getGraphViewBuilder().addButtonsToToolBar(toolBar);
		win.getContentPane().add(toolBar, xy(1,1));
		win.getContentPane().add(graphViewPanel, xy(1,2));
		return win;
	}

	protected JToolBar createToolBar() {
		JToolBar toolBar = createEmptyToolBar();
		addNavigationButtons(toolBar);
		return toolBar;
	}

	protected JToolBar createEmptyToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		return toolBar;
	}

	protected void addNavigationButtons(JToolBar toolBar) {
		// This key is the one GraphWindowController.registerActions binds to gotoMainWindow.
		addActionButtonsToToolBar(toolBar,new String[]{"sub-window.actGotoMainWindow"});
	}
	
	protected int getWindowWidth() {
		return Global.getWindowWidth();
	}
	
	protected int getWindowHeight() {
		return Global.getWindowHeight();
	}
	
	///---------------------------------- Accessors ---------------------------
	///

	protected GraphViewBuilder getGraphViewBuilder() {
		return getGraphViewController().getGraphViewBuilder();
	}
	
	protected GraphViewController getGraphViewController() {
		return myController().getGraphViewController();
	}
	
	protected GraphWindowController myController() {
		return (GraphWindowController) getController();
	}
}
