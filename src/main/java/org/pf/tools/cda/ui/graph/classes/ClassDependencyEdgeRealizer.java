/*
 * Draws a graph edge for one class dependency, wrapping a ClassInformationDependency that source,
 * target and type accessors read from. The constructor stores the dependency and then calls init,
 * which sets the arrow and line style for extends and implements dependencies. useSpecificColor
 * picks the line color by comparing the packages and containers of the two endpoints.
 */
package org.pf.tools.cda.ui.graph.classes;

import A.I.LA;
import A.I.XA;
import A.I.nA;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

/**
 * Realizer for an edge representing a class dependency.
 *
 */
public class ClassDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer {

	private ClassInformationDependency classDependency = null;
	
	protected ClassInformationDependency getClassDependency () {
		return classDependency;
	}
	
	protected void setClassDependency (ClassInformationDependency dependency) {
		classDependency = dependency;
	}
	
	/**
	 * Constructor.
	 */
	public ClassDependencyEdgeRealizer (ClassInformationDependency dependency) {
		super();
		
		// The dependency must be stored before init runs, because init reads it through
		// getClassDependency.
		setClassDependency(dependency);
		
		init();
	}

	
	/**
	 * Constructor.
	 */
	public ClassDependencyEdgeRealizer (ClassInformation source, ClassInformation target) {
		this(new ClassInformationDependency(source, target));
	}

	
	public nA createCopy (nA realizer) {
		if (realizer instanceof ClassDependencyEdgeRealizer) {
			ClassDependencyEdgeRealizer oldRealizer = (ClassDependencyEdgeRealizer) realizer;
			
			// The copy gets a new dependency built from the same source and target classes instead
			// of sharing the old dependency object.
			return new ClassDependencyEdgeRealizer(oldRealizer.getSource(), oldRealizer.getTarget());
		}
		else {
			return super.createCopy(realizer);
		}
	}

	
	/**
	 * Returns the edge's tool tip text.
	 */
	public String getToolTipText() {
		StringBuffer buffer = new StringBuffer(100);
		
		buffer.append(getSource().getName());
		buffer.append(" ");
		buffer.append(Module.getText(getDependencyType()));
		buffer.append(" ");
		buffer.append(getTarget().getName());
		
		return buffer.toString();
	}
	
	
	/**
	 * Returns a string identifying the dependency type.
	 */
	public String getDependencyType () {
		return getClassDependency().getDependencyType();
	}

	
	/**
	 * Returns the represented AnalyzableElementDependency.
	 */
	public AnalyzableElementDependency getDependency() {
		return getClassDependency();
	}
	
	
	public void useSpecificColor () {
		// The package test comes first, so classes in the same package get SAME_PACKAGE_COLOR
		// whatever their containers are; the container test only separates classes from different
		// packages.
		if (getSource().getClassPackage().equals(getTarget().getClassPackage())) {
			setLineColor(SAME_PACKAGE_COLOR);
		}	
		else {
			if (getSource().getContainer().equals(getTarget().getContainer())) {
				setLineColor(SAME_CONTAINER_COLOR);
			}
			else {
				setLineColor(ALIEN_COLOR);
			}
		}
	}

	
	/**
	 * Initialises the realizer.
	 */
	protected void init () {
		// Extends and implements dependencies get the same target arrow, and only implements also
		// changes the line type; any other dependency keeps the superclass defaults.
		if (getClassDependency().isExtendsDependency()) {
			setTargetArrow(LA.A);
		}
		else {
			if (getClassDependency().isImplementsDependency()) {
				setTargetArrow(LA.A);
				setLineType(XA.N);
			}
		}
	}
	
	
	protected ClassInformation getSource() {
		return(getClassDependency().getSource());
	}
	
	protected ClassInformation getTarget() {
		return(getClassDependency().getTarget());
	}
		
}
