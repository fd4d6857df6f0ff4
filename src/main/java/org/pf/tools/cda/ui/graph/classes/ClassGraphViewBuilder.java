package org.pf.tools.cda.ui.graph.classes;

import A.I.j;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JToolBar;

import org.pf.tools.cda.dependency.analyzer.WorksetAnalyzer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

/**
 * A class graph builder.
 */
public class ClassGraphViewBuilder extends AnalyzableElementGraphViewBuilder {

	// Classes that can be dropped onto the view.
	protected static final DataFlavor[] CLASS_INFORMATION_FLAVOR_ARRAY 
		= new DataFlavor[] {AnalyzableElementTransferable.CLASS_INFORMATION};

	/**
	 * Constructor.
	 */
	public ClassGraphViewBuilder (ClassGraphViewController controller) {
		super(controller);
	}

	
	// Override inherited methods.
	
	public void addButtonsToToolBar (JToolBar toolBar) {
		super.addButtonsToToolBar(toolBar);
		
		// Local buttons are appended after the inherited ones, and the separator keeps the two
		// groups apart visually.
		toolBar.addSeparator();
		
		addLocalButtons(toolBar);
	}
	
	/**
	 * Replaces any transfer handler already on the view, so drops are accepted only in the class
	 * information flavor.
	 */
	protected void customizeGraphView (j view) {
		// Make myself a drop target for class information beans.
		view.setTransferHandler(new LocalTransferHandler(this, CLASS_INFORMATION_FLAVOR_ARRAY));
	}
	
		
	protected String getDefaultWindowTitle () {
		return Module.getText("window.title.ClassDiagram");
    }
	
	
	/**
	 * Returns the window title of the graph view.
	 */
	protected String getWindowTitle (IAnalyzableElement base) {
		// The title embeds the base element's name, so base must not be null.
		return Module.getText("window.title.ClassDiagram_0", base.getName());
	}
	
	

	protected void addLocalButtons (JToolBar toolBar) {
		addActionButtonsToToolBar(toolBar, 
			new String[] {ClassGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING});
	}
	
	protected boolean refersTo (IAnalyzableElement fromClass, IAnalyzableElement toClass) {
		// Both arguments are cast, so anything other than ClassInformation throws
		// ClassCastException.
		return(((ClassInformation) fromClass).refersTo((ClassInformation) toClass));
	}
	
	
	/**
	 * Fills the passed graph with the class's direct dependencies.
	 */
	protected void addDirectDependenciesToGraph (Graph2DManipulator manipulator, IAnalyzableElement theClass) {
		addClassesToGraph(manipulator, ((ClassInformation) theClass).getReferredClassesArray());
	}

	
	/**
	 * Fills the passed graph with the class's whole hierarchy.
	 */
	protected void addHierarchyDependenciesToGraph (Graph2DManipulator manipulator, IAnalyzableElement theClass) {
		// The cast makes the call resolve to the more specific ClassInformation overload. Without
		// it the call would resolve to this method again and recurse forever.
		addHierarchyDependenciesToGraph(manipulator, (ClassInformation)theClass);
	}
	
	protected void addHierarchyDependenciesToGraph (Graph2DManipulator manipulator, ClassInformation theClass) {
		addClassesToGraph(manipulator, WorksetAnalyzer.instance().findWholeHierarchy(theClass));
	}

	
	/**
	 * Fills the passed graph with the passed classes.
	 */
	protected void addClassesToGraph (Graph2DManipulator manipulator, ClassInformation[] classes) {
		for (int i = 0; i < classes.length; i++) {
			// Incomplete classes are skipped, so the graph can get fewer nodes than the array
			// holds. A null element throws here.
			if (classes[i].isComplete()) {
				manipulator.addObjectToGraph(classes[i]);
			}
		}
	}
	
	
	/**
	 * Create a mode for editing the graph.
	 */
	protected DefaultEditMode createEditMode (Graph2DViewManipulator manipulator) {
		ClassInfoEditMode editMode = new ClassInfoEditMode();
		
		// The popup mode is given this builder so that its menu entries can add elements through
		// it.
		editMode.setPopupMode(new ClassPopupMode(manipulator, this));
		
		return editMode;
	}

	
	protected ClassGraphViewController myController () {
		return (ClassGraphViewController) getController();
	}
}
