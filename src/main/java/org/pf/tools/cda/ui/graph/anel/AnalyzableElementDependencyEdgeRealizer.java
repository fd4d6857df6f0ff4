/*
 * Describes a dependency edge through the dependency a subclass supplies: source and target come
 * from it, and the tooltip reads source name, the localized "dependency.type.needs" text, then
 * target name.
 */
package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.DependencyEdgeRealizer;

public abstract class AnalyzableElementDependencyEdgeRealizer extends DependencyEdgeRealizer {

	@Override
	public String getToolTipText() {
		return getSourceModel().getName() + " " + Module.getText("dependency.type.needs") + " " + getTargetModel().getName();
	}

	public IAnalyzableElement getSourceModel() {
		return getDependency().getSourceElement();
	}
	
	public IAnalyzableElement getTargetModel() {
		return getDependency().getTargetElement();
	}
	
	
	public abstract AnalyzableElementDependency<IAnalyzableElement, IAnalyzableElement> getDependency();
	
}
