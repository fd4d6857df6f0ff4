package org.pf.tools.cda.ui.graph.classes;

import A.I.XA;
import A.I.bA;
import A.I.l;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

/**
 * This is the default graph node realizer, that is used for class information objects in the graph.
 * It places the class name in a tiny box.
 */
public class ClassInformationRealizer extends AnalyzableElementRealizer {
	
	private static final Color DEFAULT_FILL_COLOR = new Color(255, 255, 192);

	private ClassInformation classInfo = null;
	
	protected ClassInformation getClassInfo () {
		return classInfo;
	}
	
	protected void setClassInfo (ClassInformation information) {
		classInfo = information;
	}
	
	
	/**
	 * Constructor.
	 * @param	info	The class information represented by the corresponding node.
	 */	
	public ClassInformationRealizer (ClassInformation info) {
		super();
		setClassInfo(info);
		// init() must run after setClassInfo(), because it reads the class info for the name style
		// and the label texts.
		init();
	}

	public bA createCopy (bA realizer) {
		if (realizer instanceof ClassInformationRealizer) {
			return new ClassInformationRealizer(((ClassInformationRealizer) realizer).getClassInfo());
		}
		return super.createCopy(realizer);
	}
	
	/**
	 * Returns the corresponding class information.
	 */
	public IAnalyzableElement getModel() {
		return(getClassInfo());
	}
	
	public void beStartNode() {
		setIsStartNode(true);
		
		// Only the start node is flagged; an end node just gets the same fill color.
		setFillColor(Color.ORANGE);
	}

	public void beEndNode() {
		setFillColor(Color.ORANGE);
	}

	public String getToolTipText() {
		StringBuffer buffer = new StringBuffer(100);
		
		buffer.append(getClassInfo().getModifierString());
		buffer.append(" ");
		
		buffer.append(getClassInfo().getClassName());
		
		buffer.append(" (");
		buffer.append(getClassInfo().getContainerName());
		buffer.append(")");
		
		return buffer.toString();
	}
	

	protected void init () {
		// Label sizes are accumulated here so that the node can be resized to fit them at the end.
		double totalHeight = 0.0;
		double cellWidth = 0.0;
		
		int graphFontSize = Global.getGraphFontSize();
		String graphFontName = Global.getGraphFontName();
		
		// Abstract classes get a different class name style.
		int classNameStyle = getClassInfo().isAbstract() ? Font.BOLD | Font.ITALIC : Font.BOLD;
		
		setShapeType((byte) 0);
		// This size is provisional and is overwritten by the measured label size plus margin at
		// the end of init().
		setSize(100, 80);
		setFillColor(DEFAULT_FILL_COLOR);
		setLineColor(Color.BLACK);
		setLineType(XA.H);

		// The layout is a bit elaborated.
		// Depending on what options are set in the configuration
		// a label is arranged at the top part of the node.
		// It shows either the class' icon or the Java stereotype.
		//
		// The label with the package name and the label with the class name
		// is arranged either beneath the first label in two lines or in
		// one line.
		
		// Add label showing the class's package, the class name and the icon or the Java stereotype.

		l topLabel = getLabel();

		topLabel.F((byte) 102);

		// When the icon is used, nextLabel is the top label itself, so the name text shares one
		// label with the icon. With a stereotype, the names go into a separate new label.
		l nextLabel = topLabel;
		
		if (useStereotypeRatherThanIcon()) {
			topLabel.B(getClassInfo().getStereotype());
			topLabel.A(graphFontName);
			// Relative font sizes: with a graph font of 12, the stereotype is 11, the package 10
			// and the class name 12.
			topLabel.B(graphFontSize - 1);
			
			nextLabel = new l();
			addLabel(nextLabel);
			
			// Only the stereotype label adds its own height, because the icon shares a line with
			// the following text.
			totalHeight += topLabel.V();
		}
		else {
			topLabel.A(ImageProvider.instance().getIconFor(getClassInfo()));
		}
		
		if (showPackageSeparate()) {
			nextLabel.B(getClassInfo().getPackageName());
			nextLabel.A(graphFontName);
			nextLabel.B(graphFontSize - 2);

			l classLabel = createNodeLabel();
			
			classLabel.B(getClassInfo().getJustClassName());
			classLabel.A(graphFontName);
			classLabel.B(graphFontSize);
			classLabel.A(classNameStyle);
			classLabel.F((byte) 101);

			addLabel(classLabel);
			
			// The width is the wider of the package label plus 2 and the class label. For example,
			// a package of 80 and a class of 70 gives 82.
			cellWidth = Math.max(nextLabel.c() + 2, classLabel.c());
			totalHeight += nextLabel.V() + classLabel.V();
		}
		else {
			nextLabel.B(getClassInfo().getClassName());
			nextLabel.A(graphFontName);
			nextLabel.B(graphFontSize);
			nextLabel.A(classNameStyle);
			nextLabel.F((byte) 101);
			
			cellWidth = nextLabel.c();
			totalHeight += nextLabel.V();
		}
		// Adjust node size. That is why we stored
		// some variables before.
		setSize(cellWidth + getMargin(), totalHeight + getMargin());
	}

	
	/**
	 * Are package and class separated from each other in the graph representation?
	 */
	protected boolean showPackageSeparate () {
		return Global.isSeparatePackageFromClassInGraphOn();
	}
	
}
