package org.pf.tools.cda.ui.graph;

import A.I.LA;
import A.I.XA;
import A.I.Y;

import java.awt.Color;

/**
 * Base realizer for the edges on the graph widget. These realizers may vary in the coloring based on the dependency of the
 * edge.
 */
public abstract class DependencyEdgeRealizer extends Y
{
	/**
	 * Dependency type.
	 */
	protected static final String NEEDS = "dependency.type.needs";
	/**
	 * Default edge color.
	 */
	protected static final Color DEFAULT_COLOR = Color.BLACK;
	/**
	 * Color for element of the same package.
	 */
	protected static final Color SAME_PACKAGE_COLOR = new Color(0, 128, 0);
	/**
	 * Color for element of the same container.
	 */
	protected static final Color SAME_CONTAINER_COLOR = Color.BLUE;
	/**
	 * Color for alien elements.
	 */
	protected static final Color ALIEN_COLOR = Color.RED;

	/**
	 * Sole CTOR.
	 */
	public DependencyEdgeRealizer()
	{
		super();
		// initDefaults is overridable and runs from this constructor, so an override executes
		// before the subclass's own fields are initialised.
		initDefaults();
	}

	/**
	 * Detects the correct color for the edge realizer. This operation depends on the business object being used by the edge;
	 * hence the specialising behaviour.
	 */
	public void useSpecificColor()
	{
	}

	/**
	 * Sets color to default. Used to get a clean high contrast graph. See {@link DependencyEdgeRealizer#DEFAULT_COLOR}.
	 */
	public void useDefaultColor()
	{
		// This is the same color initDefaults sets, so it restores the initial look.
		setLineColor(DEFAULT_COLOR);
	}

	/**
	 * Provides tooltip text for edges.
	 */
	public abstract String getToolTipText();

	/**
	 * Helper for CTOR.
	 *
	 * @see DependencyEdgeRealizer#DependencyEdgeRealizer().
	 */
	protected void initDefaults()
	{
		setTargetArrow(LA.G);
		setLineType(XA.H);
		setLineColor(DependencyEdgeRealizer.DEFAULT_COLOR);
	}
}
