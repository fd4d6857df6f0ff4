/*
 * Graph edge between two class containers. It holds a ClassContainerDependency, and getDependency
 * returns it to the shared edge logic; the two-container constructor first builds that dependency
 * from source and target.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class ContainerDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer {
	
	private ClassContainerDependency containerDependency = null;
	
	protected ClassContainerDependency getContainerDependency() {
		return containerDependency;
	}
	protected void setContainerDependency(ClassContainerDependency containerDependency) {
		this.containerDependency = containerDependency;
	}
	
	
	public ContainerDependencyEdgeRealizer(ClassContainerDependency dependency) {
		setContainerDependency(dependency);
	}

	/**
	 * Delegates through this(...), so both constructors store the dependency the same way.
	 */
	public ContainerDependencyEdgeRealizer(ClassContainer sourceContainer, ClassContainer targetContainer) {
		this(new ClassContainerDependency(sourceContainer, targetContainer));
	}
	
	
	public AnalyzableElementDependency getDependency() {
		return getContainerDependency();
	}	
}
