/*
 * Base realizer for a node: it exposes the element behind the node, shows the element's name as
 * the tooltip, and keeps a start-node flag that the popup menu reads. It uses a margin of 8.0.
 */
package org.pf.tools.cda.ui.graph.anel;

import A.I.wA;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;

public abstract class AnalyzableElementRealizer extends wA {

	private boolean isStartNode = false;

	protected boolean isStartNode() {
		return isStartNode;
	}


	protected void setIsStartNode(boolean isStartNode) {
		this.isStartNode = isStartNode;
	}
	
	
	public void beStartNode() {
	}

	
	public void beEndNode() {
	}

	
	public String getToolTipText() {
		return getModel().getName();
	}

	
	public abstract IAnalyzableElement getModel();


	protected double getMargin() {
		return 8.0d;
	}
	
	protected boolean useStereotypeRatherThanIcon() {
		return Global.isShowIconsForClassTypeInGraphOn() == false; 
	}
}
