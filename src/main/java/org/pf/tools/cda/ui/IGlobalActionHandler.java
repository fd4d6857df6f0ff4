package org.pf.tools.cda.ui;

import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.io.workset.WorksetReaderException;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.table.ITablePresentation;

/**
 * The actions of the main window that other parts of the program (graph popups,
 * remote commands) may trigger without knowing the main controller.
 */
public interface IGlobalActionHandler
{
	/** @return The action with the given id or null. */
	public DynamicAction findAction( String actionId );

	/** Opens a graph window on the element in the given view kind (1, 2 or 3). */
	public void launchGraphViewOn( IAnalyzableElement element, int viewKind );

	/** Opens the class dependency table behind a container dependency. */
	public void launchContainerDetailsWindow( ClassContainerDependency dependency );

	/** Opens the class graph behind a package or container dependency. */
	public void launchDetailsGraphWindow( AnalyzableElementDependency dependency );

	/** Opens the class dependency table behind a package dependency. */
	public void launchPackageDetailsWindow( ClassPackageDependency dependency );

	/** @return The path of the next element after path that matches the specification, or null. */
	public TreePath findElement( TreePath path, SearchSpecification specification );

	/** Like findElement, but selects the found element in the tree. */
	public TreePath findAndSelectElementByName( TreePath path, SearchSpecification specification );

	/** Selects the given element in the tree. */
	public void gotoElement( IAnalyzableElement element );

	/** @return The model object selected in the tree or null. */
	public AModelObject getSelectedModelObject();

	/** @return The workset of the tree selection or null. */
	public Workset getSelectedWorkset();

	/** @return The selected tree path or null. */
	public TreePath getSelectedElementPath();

	/** Analyzes the selected element; true if an analysis was started. */
	public boolean analyzeAndShowDependencies( IAnalysisResultHandler resultHandler );

	/** Loads the workset stored in the given file and adds it to the tree. */
	public Workset loadWorksetFromFile( String sourceFilePath ) throws WorksetReaderException;

	/** Closes the given workset. */
	public void closeWorkset( Workset workset );

	/** @return The dependency table of the selected element as text, or null. */
	public ITablePresentation getTablePresentation();
}
