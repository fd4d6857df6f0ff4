/*
 * Handles drops of analyzable elements onto a graph view. The dropped object is read through the
 * first import flavor that yields data. It is added only if the builder accepts it, it belongs to
 * the view's workset, and it is not already shown.
 */
package org.pf.tools.cda.ui.graph.anel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferHandler;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;

public class LocalTransferHandler extends AnalyzableElementTransferHandler {

	private AnalyzableElementGraphViewBuilder viewBuilder = null;
	
	protected AnalyzableElementGraphViewBuilder getViewBuilder() {
		return viewBuilder;
	}

	protected void setViewBuilder(AnalyzableElementGraphViewBuilder viewBuilder) {
		this.viewBuilder = viewBuilder;
	}


	public LocalTransferHandler(AnalyzableElementGraphViewBuilder aViewBuilder, DataFlavor[] importFlavor) {
		super(importFlavor);
		setViewBuilder(aViewBuilder);
	}
	
	
	@Override
	public boolean importData(JComponent aComp, Transferable transferable) {
		// Targets other than CDAGraphView and data other than IAnalyzableElement are ignored; the
		// method returns false in every case, even after adding.
		if (! (aComp instanceof CDAGraphView)) {
			return false;
		}			
		CDAGraphView gView = (CDAGraphView) aComp;
		Object importedData = getTransferData(transferable);

		if (importedData instanceof IAnalyzableElement) {
			IAnalyzableElement ae = (IAnalyzableElement) importedData;
			
			if (getViewBuilder().canObjectBeAdded(ae)) {
				// Worksets are compared with equals; for a different workset a dialog names both
				// worksets and nothing is added.
				if (gView.getWorkset().equals(ae.getWorkset())) {
					Graph2DManipulator g2d = new Graph2DManipulator(gView.getGraph2D());
					if (!g2d.isElementInGraph(ae)) {
						g2d.addObjectToGraph(ae);
						getViewBuilder().updateLayout();					
					}
				}
				else {
					displayObjectFromWrongWorkset(gView, ae.getWorkset().getName());
				}
			}	
		}
		return false;
	}
	
	
	protected void displayObjectFromWrongWorkset(CDAGraphView gView, String wrongWorksetName) {
		JOptionPane.showMessageDialog(gView, 
				Module.getText("msg.wrong_workset_0_for_drop", wrongWorksetName),
				Module.getText("window.title.Wrong_workset_0", gView.getWorkset().getName()),
				JOptionPane.INFORMATION_MESSAGE);		
	}
	

	/**
	 * Flavors are tried in the order getImportFlavors returns them; one that throws or yields null
	 * is skipped, and null comes back when none gives data.
	 */
	protected Object getTransferData(Transferable transferable) {
		DataFlavor[] flavors = getImportFlavors();
		for (int i = 0; i < flavors.length; i++) {
			Object data;
			try {
				data = transferable.getTransferData(flavors[i]);
			}
			catch (Exception ex) {
				continue;
			}
			if (data != null) {
				return data;
			}
		}	
		return null;
	}
}
