/*
 * Singleton that chooses the graph realizer for model elements. One overload builds a node
 * realizer for a single element, the other an edge realizer for a dependency between two.
 * ClassInformation, ClassPackage and ClassContainer each get their own realizer type, and any
 * other type is rejected with IllegalArgumentException.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassInformationRealizer;
import org.pf.tools.cda.ui.graph.containers.ClassContainerRealizer;
import org.pf.tools.cda.ui.graph.containers.ContainerDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.packages.ClassPackageRealizer;
import org.pf.tools.cda.ui.graph.packages.PackageDependencyEdgeRealizer;

public class RealizerFactory {

	///---------------------------- Constants ---------------------------------
	///
	private static RealizerFactory soleInstance = new RealizerFactory();

	/**
	 * Returns the one instance created when the class is initialised; the private constructor
	 * keeps others from being made.
	 */
	public static RealizerFactory instance() {
		return soleInstance;
	}
	
	///-------------------------------- Constructor ---------------------------
	///
	private RealizerFactory() {
		super();
	}

	///-------------------- Factory methods
	public AnalyzableElementRealizer newRealizerOn(IAnalyzableElement el) {
		// Checks run in order and the first match wins. A null element matches none and then fails
		// with NullPointerException at el.getClass().
		if (el instanceof ClassInformation) {
			return new ClassInformationRealizer((ClassInformation) el);
		}
		if (el instanceof ClassPackage) {
			return new ClassPackageRealizer((ClassPackage)el);
		}
		if (el instanceof ClassContainer) {
			return new ClassContainerRealizer((ClassContainer)el);
		}
		throw new IllegalArgumentException(
				"Type of IAnalyzableElement not yet supported: "+el.getClass().getName());
	}
	
	public AnalyzableElementDependencyEdgeRealizer newRealizerOn(IAnalyzableElement fromEl, IAnalyzableElement toEl) {
		// Only fromEl picks the edge type; toEl is cast to that same type, so a toEl of another
		// kind throws ClassCastException.
		if (fromEl instanceof ClassInformation) {
			return new ClassDependencyEdgeRealizer((ClassInformation)fromEl, (ClassInformation)toEl);
		}
		if (fromEl instanceof ClassPackage) {
			return new PackageDependencyEdgeRealizer((ClassPackage)fromEl, (ClassPackage)toEl);
		}
		if (fromEl instanceof ClassContainer) {
			return new ContainerDependencyEdgeRealizer((ClassContainer)fromEl, (ClassContainer)toEl);
		}
		throw new IllegalArgumentException(
				"Type of IAnalyzableElement not yet supported: "+fromEl.getClass().getName());
	}
	
}
