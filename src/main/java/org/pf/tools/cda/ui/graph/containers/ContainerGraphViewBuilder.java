/*
 * Builds container dependency diagrams on the shared analyzable-element view builder by supplying
 * the container-specific parts. These are a transfer handler that accepts only the class-container
 * flavour, the window titles, the refersTo test, the rule for adding a node's direct dependencies,
 * and an edit mode whose popup is a ContainerPopupMode. Elements that arrive as IAnalyzableElement
 * are cast to GenericClassContainer, so any other element type fails with a ClassCastException.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.I.j;

import java.awt.datatransfer.DataFlavor;

import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

public class ContainerGraphViewBuilder extends AnalyzableElementGraphViewBuilder {
	
	protected static final DataFlavor[] CLASS_CONTAINER_FLAVOR_ARRAY = new DataFlavor[] {
			AnalyzableElementTransferable.CLASS_CONTAINER,
			};	
	
	
	
	public ContainerGraphViewBuilder(ContainerGraphViewController controller) {
		super(controller);
	}
	
	
	protected void customizeGraphView(j graphView) {
		graphView.setTransferHandler(
			new LocalTransferHandler(this, CLASS_CONTAINER_FLAVOR_ARRAY));
	}
	

	protected String getDefaultWindowTitle() {
		return Module.getText("window.title.ContainerDiagram");
	}
	
	protected String getWindowTitle(IAnalyzableElement element) {
		return Module.getText("window.title.ContainerDiagram_0", element.getName());
	}
	
	
	protected boolean refersTo(IAnalyzableElement originObject, IAnalyzableElement referredObject) {
		return ((GenericClassContainer)originObject).refersTo((GenericClassContainer)referredObject);
	}
	

	/**
	 * The cast makes Java pick the more specific overload below; without it the call would resolve
	 * to this same method again and recurse.
	 */
	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, IAnalyzableElement element) {
		addDirectDependenciesToGraph(graphManipulator, (GenericClassContainer)element);
	}	

	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, GenericClassContainer classContainer) {
		
		GenericClassContainer[] referredContainers = classContainer.getDirectReferredContainers();
		for (int i=0; i < referredContainers.length; i++) {
			// Containers flagged as not found get no node. Every other directly referred container
			// is added, and unlike the package builder no view filter is applied.
			if (!referredContainers[i].isNotFoundContainer()) {
				graphManipulator.addObjectToGraph(referredContainers[i]);
			}
		}
	}

	
	protected DefaultEditMode createEditMode(Graph2DViewManipulator graphViewManipulator) {
		ClassContainerEditMode editMode = new ClassContainerEditMode();
		editMode.setPopupMode(new ContainerPopupMode(graphViewManipulator, this));		
		return editMode;
	}
}
