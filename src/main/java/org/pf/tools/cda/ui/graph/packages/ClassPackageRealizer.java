/*
 * Draws one class package as a graph node, set up like the container node but with its own
 * colours, a package stereotype and the package name as label text. The constructor stores the
 * package before init, which sizes the node around the labels plus margin. getModel exposes the
 * package, beStartNode recolours the node, and getToolTipText shows the package name followed by
 * its container name in parentheses.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.I.XA;
import A.I.bA;
import A.I.l;

import java.awt.Color;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

public class ClassPackageRealizer extends AnalyzableElementRealizer {
	
	private static final Color DEFAULT_FILL_COLOR    = new Color(190, 230, 230);
	private static final Color DEFAULT_START_COLOR = new Color(120, 210, 230);

	private ClassPackage classPackage = null;
	
	protected ClassPackage getClassPackage() {
		return classPackage;
	}
	protected void setClassPackage(ClassPackage classPackage) {
		this.classPackage = classPackage;
	}

	
	
	/**
	 * The package is set first because init reads it for the icon and the name label.
	 */
	public ClassPackageRealizer(ClassPackage classPackage) {
		setClassPackage(classPackage);
		init();
	}
	
	public bA createCopy(bA realizer) {
		// The copy is rebuilt from the given realizer's package, so init runs again and a
		// start-node fill colour is not carried over.
		if (realizer instanceof ClassPackageRealizer) {
			return new ClassPackageRealizer(((ClassPackageRealizer) realizer).getClassPackage());
		}
		return super.createCopy(realizer);
	}
	
	
	public IAnalyzableElement getModel() {
		return getClassPackage();	
	}

	public void beStartNode() {
		setIsStartNode(true);
		setFillColor(DEFAULT_START_COLOR);
	}	
	

	/**
	 * For example, a package a.b in container lib.jar gives the tip "a.b (lib.jar)"; getModel
	 * returns the same package, so both parts come from it.
	 */
	public String getToolTipText() {
		StringBuffer toolTip = new StringBuffer(100);
		
		toolTip.append(getModel().getName());
		toolTip.append(" (");
		toolTip.append(getClassPackage().getContainerName());
		toolTip.append(")");
		
		return toolTip.toString();
	}	
	
	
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
		l nameLabel = stereotypeLabel;
		// In stereotype mode the default label shows "<<package>>" and a new label is added for
		// the name; otherwise the default label carries both the package icon and the name.
		if (useStereotypeRatherThanIcon()) {
			
			stereotypeLabel.B("<<package>>");
			stereotypeLabel.A(defFontFamily);		
			stereotypeLabel.B(defFontSize-1);

			nameLabel = new l();
			addLabel(nameLabel);
			
			contentOffset = stereotypeLabel.V();
		} 
		else {
			stereotypeLabel.A(ImageProvider.instance().getIconFor(getClassPackage()));			
		}
		
		nameLabel.B(getClassPackage().getName());
		nameLabel.A(defFontFamily);
		nameLabel.B(defFontSize);
		nameLabel.A(labelFontStyle);
		nameLabel.F(labelAlignment);
		
		double labelWidth  = nameLabel.c();
		double labelHeight = contentOffset + nameLabel.V();
				
		// Overwrites the 100 by 80 size set earlier, so the node's size comes from the labels plus
		// getMargin.
		setSize(labelWidth+getMargin(), labelHeight+getMargin()); 
	}
}
