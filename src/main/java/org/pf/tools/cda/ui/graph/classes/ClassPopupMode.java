/*
 * Gives the popup menu the classes that a class refers to and that can still be added to the
 * graph.
 */
package org.pf.tools.cda.ui.graph.classes;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

/**
 * Popup menu mode for classes in the map.
 *
 */
public class ClassPopupMode extends AnalyzableElementPopupMode {

	public ClassPopupMode (Graph2DViewManipulator manipulator, ClassGraphViewBuilder builder) {
		super(manipulator, builder);
	}
	
	
	protected IAnalyzableElement[] getNotYetVisibleReferredObjects (IAnalyzableElement theClass) {
		ClassInformation[] referredClasses = ((ClassInformation) theClass).getReferredClassesArray();
		
		// The initial capacity is the referred count, since the filtered list can never hold more
		// than that.
		List onlyNotVisibleClasses = new ArrayList(referredClasses.length);
		
		for (int i = 0; i < referredClasses.length; i++) {
			// Only complete classes are kept, the same test the view builder uses before adding
			// classes to the graph.
			if (referredClasses[i].isComplete() && notYetInGraph(referredClasses[i])) {
				onlyNotVisibleClasses.add(referredClasses[i]);
			}
		}
		
		// When nothing is left, the shared empty array is returned instead of a new one.
		if (onlyNotVisibleClasses.isEmpty()) {
			return ClassInformation.EMPTY_ARRAY;
		}
		else {
			return (ClassInformation[]) coll().toArray(onlyNotVisibleClasses);
		}
	}	
	
}
