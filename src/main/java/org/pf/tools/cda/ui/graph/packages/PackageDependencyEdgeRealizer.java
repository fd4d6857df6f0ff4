/*
 * Graph edge for a dependency between two packages. It holds a ClassPackageDependency, which
 * getDependency returns, and it can recolour itself by whether both ends sit in the same
 * container.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class PackageDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer {
	
	private ClassPackageDependency packageDependency = null;
	
	public ClassPackageDependency getPackageDependency() {
		return packageDependency;
	}
	protected void setPackageDependency(ClassPackageDependency packageDependency) {
		this.packageDependency = packageDependency;
	}


	public PackageDependencyEdgeRealizer(ClassPackageDependency packageDependency) {
		setPackageDependency(packageDependency);
	}
	
	public PackageDependencyEdgeRealizer(ClassPackage sourcePackage, ClassPackage targetPackage) {
		setPackageDependency(new ClassPackageDependency(sourcePackage, targetPackage));
	}
	
	
	public AnalyzableElementDependency getDependency() {
		return getPackageDependency();
	}	

	
	/**
	 * Compares the containers of source and target with equals. For example, two packages in the
	 * same container get SAME_CONTAINER_COLOR, while a package that depends on one in another
	 * container gets ALIEN_COLOR. The dependency and the source's container must not be null.
	 */
	public void useSpecificColor() {
		if (getSource().getContainer().equals(getTarget().getContainer())) {
			setLineColor(SAME_CONTAINER_COLOR);
		} else {
			setLineColor(ALIEN_COLOR);
		}
	}
	
	
	protected ClassPackage getSource() {
		return getPackageDependency().getSource();
	}
	protected ClassPackage getTarget() {
		return getPackageDependency().getTarget();
	}	
}
