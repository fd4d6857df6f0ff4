/*
 * Draws one class container as a graph node. The constructor stores the container and then runs
 * init. init sets the shape, the fill and line colours, and the labels: either a stereotype label
 * above a separate name label, or an icon on the single default label. It then resizes the node
 * around the labels. getModel gives the container to the shared realizer logic, beStartNode
 * recolours the node, and createCopy builds a fresh realizer around the same container.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.I.XA;
import A.I.bA;
import A.I.l;

import java.awt.Color;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

public class ClassContainerRealizer extends AnalyzableElementRealizer {
	
	private static final Color DEFAULT_FILL_COLOR = new Color(213, 213, 156);
	private static final Color DEFAULT_START_COLOR = new Color(180, 180, 40);
	
	private ClassContainer container = null;
	
	protected ClassContainer getContainer() {
		return container;
	}
	protected void setContainer(ClassContainer container) {
		this.container = container;
	}


	/**
	 * setContainer must run before init, because init reads the container for the icon and the
	 * display name; in the other order getContainer would still return null there.
	 */
	public ClassContainerRealizer(ClassContainer container) {
		setContainer(container);
		init();
	}

	public bA createCopy(bA realizer) {
		// The copy is rebuilt from the given realizer's container, so init runs again and a fill
		// colour set by beStartNode is not carried over.
		if (realizer instanceof ClassContainerRealizer) {
			return new ClassContainerRealizer(((ClassContainerRealizer) realizer).getContainer());
		}
		return super.createCopy(realizer);
	}
	
	public IAnalyzableElement getModel() {
		return getContainer();	
	}

	public void beStartNode() {
		setIsStartNode(true);
		setFillColor(DEFAULT_START_COLOR);
	}	
	
	/**
	 * The first setSize to 100 by 80 is only a starting value: the last line of this method
	 * overwrites it with labelWidth and labelHeight, each plus getMargin.
	 */
	protected void init() { 
		final int defFontSize = Global.getGraphFontSize();
		final String defFontFamily = Global.getGraphFontName();		

		final byte labelAlignment = 101;
		final int labelFontStyle = java.awt.Font.PLAIN;			
		
		final int shapeType = 0;
		final double defaultWidth  = 100d;
		final double defaultHeight =  80d;
		setShapeType((byte)shapeType);
		setSize(defaultWidth, defaultHeight);
		
		setFillColor(DEFAULT_FILL_COLOR);
		setLineColor(Color.BLACK);
		setLineType(XA.H);
		
		// ---- Labels ----
		// height taken by the stereotype label above the name label
		double contentOffset = 0d;
		
		l stereotypeLabel = getLabel();
		stereotypeLabel.F((byte)102);
		// Without a stereotype, the default label serves as the name label and also carries the
		// icon, and contentOffset stays 0; with one, a second label is added for the name.
		l nameLabel = stereotypeLabel;
		if (useStereotypeRatherThanIcon()) {
			
			stereotypeLabel.B("<<container>>");
			stereotypeLabel.A(defFontFamily);		
			stereotypeLabel.B(defFontSize-1);

			nameLabel = new l();
			addLabel(nameLabel);

			contentOffset =stereotypeLabel.V();
		} else {
			stereotypeLabel.A(ImageProvider.instance().getIconFor(getContainer()));			
		}
		
		// The text shown is the container's display string under the global class-folder filter,
		// not a plain getName as in the package node.
		nameLabel.B(getContainer().displayString(Global.getClassFolderFilter()));
		nameLabel.A(defFontFamily);
		nameLabel.B(defFontSize);
		nameLabel.A(labelFontStyle);
		nameLabel.F(labelAlignment);
		
		double labelWidth  = nameLabel.c();
		double labelHeight = contentOffset + nameLabel.V();
				
		setSize(labelWidth+getMargin(), labelHeight+getMargin()); 
	}	
}
