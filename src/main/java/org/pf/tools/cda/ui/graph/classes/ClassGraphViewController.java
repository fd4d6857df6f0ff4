package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.util.CollectionUtil;

/**
 * Control the graph view of class dependencies.
 *
 */
public class ClassGraphViewController extends AnalyzableElementGraphViewController {

	// Control constants.
	
	private static final String CONTEXT_ID          = "class-graph";
    /**
     * Prefix for this window's action IDs, giving for example "class-graph.actDependencyColoring".
     */
    private static final String CONTEXT             = CONTEXT_ID + ".";

    // Action IDs.
    protected static final String ACT_TOGGLE_DEPENDENCY_COLORING = CONTEXT + "actDependencyColoring";
    
    // Array specifying actions IDs for this window's action context.
    private static final String[] ACTION_CONTEXT_IDS 
    	= new String[] {"graph", CONTEXT_ID};
    
    /**
     * Graph modes this controller accepts. supportsGraphMode() only tests membership in this
     * array.
     */
    private static final int[] SUPPORTED_GRAPH_MODES
    	= new int[] {1, 2, 3};

	public static boolean supportsGraphMode (int graphMode) {
		return(CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode));
	}

	// Effective controller attributes.

	private boolean usingDefaultColoring = true;


	/**
	 * Constructor.
	 */
	public ClassGraphViewController (String frameID) {
		super(frameID);
	}
	
	
	
	/**
	 * Constructor.
	 */
	public ClassGraphViewController (String frameID, ClassInformation baseClass, int graphMode) {
		super(frameID, baseClass, graphMode);
	}
	
	
	
	/**
	 * Constructor.
	 * @param	baseClasses		The classes, whose dependencies are to be analyzed.
	 */
	public ClassGraphViewController (String frameID, ClassInformation[] baseClasses) {

		super(frameID, baseClasses);
	}
	
	
	/**
	 * Constructor.
	 */
	public ClassGraphViewController (String frameID, ClassInformationDependency[] dependencies) {
		super(frameID, dependencies);
	}

	
	/**
	 * Constructor with search result.
	 */
	public ClassGraphViewController (String frameID, ClassesSearchResult searchResult) {
		super(frameID, searchResult);
	}


	// Begin of override inherited methods.
	

	protected void registerActions () {
		super.registerActions();
		
		// The toggle is on when multiple edge colors are active, which is the opposite of
		// usingDefaultColoring.
		registerAction(ACT_TOGGLE_DEPENDENCY_COLORING, "toggleDependencyColoring")
			.beToggleStateAction(!usingDefaultColoring);		
	}
	
	// Receiver methods for actions.
	
	protected boolean toggleDependencyColoring () {
		// The flag is flipped only after the manipulator call returns, so if that call throws the
		// flag keeps its old state. The return value is the new toggle state.
		if (usingDefaultColoring) {
			getGraphManipulator().changeEdgesToMultipleColors();
			usingDefaultColoring = false;
		}
		else {
			getGraphManipulator().changeEdgesToDefaultColor();
			usingDefaultColoring = true;
		}
		return(!usingDefaultColoring);
	}
	
	
	/**
	 * The shared "graph" context comes first, followed by this window's own context.
	 */
	protected String[] getActionContextIds () {
		return ACTION_CONTEXT_IDS;
	}
	
	protected ClassGraphViewBuilder getViewBuilder () {
		return (ClassGraphViewBuilder) getGraphViewBuilder();
	}
	
	
	/**
	 * Creates the graph view builder related to this controller.
	 */
	protected ClassGraphViewBuilder newViewBuilder () {
		return new ClassGraphViewBuilder(this);
	}
	
}
