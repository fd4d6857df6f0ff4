/*
 * Builds package dependency diagrams on the shared view builder. It supplies a transfer handler
 * for the class-package flavour, the window titles, the refersTo test, the filtered rule for
 * adding a package's direct dependencies, and an edit mode whose popup is a PackagePopupMode. It
 * also places the controller's dependency-colouring toggle on the toolbar after the shared
 * buttons.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.I.j;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JToolBar;

import org.pf.text.StringFilter;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

public class PackageGraphViewBuilder extends AnalyzableElementGraphViewBuilder {
	
	protected static final DataFlavor[] CLASS_PACKAGE_FLAVOR_ARRAY = new DataFlavor[] {
			AnalyzableElementTransferable.CLASS_PACKAGE,
			};	
	
	
	
	public PackageGraphViewBuilder(PackageGraphViewController controller) {
		super(controller);
	}

	
	/**
	 * The order matters here: the shared buttons come first, then a separator, then the local
	 * toggle button.
	 */
	public void addButtonsToToolBar(JToolBar toolBar) {
		super.addButtonsToToolBar(toolBar);
		toolBar.addSeparator();
		addLocalButtons(toolBar);
	}
	
	protected void customizeGraphView(j graphView) {
		graphView.setTransferHandler(
			new LocalTransferHandler(this, CLASS_PACKAGE_FLAVOR_ARRAY));
	}	
	
	
	protected String getDefaultWindowTitle() {
		return Module.getText("window.title.PackageDiagram");
	}
	
	protected String getWindowTitle(IAnalyzableElement element) {
		return Module.getText("window.title.PackageDiagram_0", element.getName());
	}	
	
		
	protected void addLocalButtons(JToolBar toolBar) {
		
		String[] actionIds;
		// This is the id that PackageGraphViewController registers for toggleDependencyColoring.
		actionIds = new String[] {
			PackageGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING,
		};
		addActionButtonsToToolBar(toolBar, actionIds);
	}	
	
	
	protected boolean refersTo(IAnalyzableElement originObject, IAnalyzableElement referredObject) {
		return ((ClassPackage)originObject).refersTo((ClassPackage)referredObject);
	}
	
	/**
	 * The cast makes Java pick the ClassPackage overload; without it the call would resolve to
	 * this same method again and recurse.
	 */
	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, IAnalyzableElement element) {
		addDirectDependenciesToGraph(graphManipulator, (ClassPackage)element);
	}
	
	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, ClassPackage classPackage) {
		// Referred packages whose names match the workset's view filters are left out of the
		// graph. For example, a referred package whose name a filter matches adds no node, while
		// every other referred package is added.
		StringFilter viewFilters = classPackage.getWorkset().getViewFilters();

		ClassPackage[] referredPackages = classPackage.getDirectReferredPackages();
		for (int i=0; i < referredPackages.length; i++) {
			if (!viewFilters.matches(referredPackages[i].getName())) {
				graphManipulator.addObjectToGraph(referredPackages[i]);
			}
		}
	}

	
	protected DefaultEditMode createEditMode(Graph2DViewManipulator graphViewManipulator) {
		ClassPackageEditMode editMode = new ClassPackageEditMode();
		editMode.setPopupMode(new PackagePopupMode(graphViewManipulator, this));		
		return editMode;
	}
	
	
	protected PackageGraphViewController myController() {
		return (PackageGraphViewController)getController();
	}
}
