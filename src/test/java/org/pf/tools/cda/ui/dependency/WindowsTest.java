/*
 * Drives the dependency table, the search result windows, the cycle detection window and the
 * package details window through the running program, on a workset loaded once for all tests. Each
 * test selects an element in the tree and triggers an action by id. It then polls for the
 * resulting sub-window by controller type and id prefix, reads its contents on the event dispatch
 * thread, and closes it so later tests find only their own windows. Names are compared as sorted
 * sets, so row order does not matter.
 */
package org.pf.tools.cda.ui.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.dependency.cycles.CircularDependenciesWindowController;
import org.pf.tools.cda.ui.dependency.table.classes.DependencyListWindowController;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.search.SearchResultWindowController;
import org.pf.tools.cda.ui.table.ITablePresentation;

/**
 * The dependency tab, the search result windows, the cycles window and the dependency details window,
 * driven from the program's start.
 */
@TestInstance( TestInstance.Lifecycle.PER_CLASS )
class WindowsTest
{
	/**
	 * Shared by all tests; the per-class lifecycle keeps one instance and lets the non-static
	 * BeforeAll set these fields.
	 */
	private MainController main;
	private Workset workset;

	@BeforeAll
	void loadWorkset() throws Exception
	{
		main = TestProgram.start();
		// The workset is written to a temporary file and opened through the program, and load
		// waits until it is resolved and shown in the tree.
		workset = TestProgram.load( worksetFile( "WindowsTest", Fixtures.classFolder() ) );
	}

	@Test
	void analyzeClassShowsItsDependencyRowsAndFiltersThem()
	{
		select( cls( "fixture.one.Alpha" ) );
		TestProgram.trigger( "tree.actAnalyzeElement", null );
		// The table presentation may not exist yet right after the trigger, so it is polled until
		// it is non-null.
		ITablePresentation table = TestProgram.waitFor( () -> TestProgram.onEdt( () -> main.getTablePresentation() ) );
		List<String> rows = rows( table );
		// Rows are the cells joined with "|". Beta's row starts with its name and the class label
		// and ends with the needs type; the middle cell is not checked.
		assertTrue( rows.stream().anyMatch( r -> r.startsWith( "fixture.two.Beta|" + Module.getText( "text.label.Class" ) + "|" )
			&& r.endsWith( "|" + Module.getText( "dependency.type.needs" ) ) ), rows.toString() );
		// java.lang.Object is expected with the NA label, an empty third cell and the extends
		// type.
		assertTrue( rows.contains( "java.lang.Object|" + Module.getText( "text.label.NA" ) + "||" + Module.getText( "dependency.type.extends" ) ), rows.toString() );
		// The filter is added directly on the workset; clicking the view filter button then makes
		// the table apply it, so the java.lang.Object row is dropped and only Beta is left.
		workset.addViewFilter( new StringFilter( "java.*" ) );
		TestProgram.onEdt( () -> TestProgram.button( main.getFrame().getContentPane(), Module.getText( "text.label.UseViewFilter" ) ).doClick() );
		assertEquals( List.of( "fixture.two.Beta" ), names( TestProgram.onEdt( () -> main.getTablePresentation() ) ) );
	}

	@Test
	void dependantsOfAClassAreListedAndGoneToInTheTree()
	{
		select( cls( "fixture.two.Beta" ) );
		TestProgram.trigger( "tree.actFindDependants", null );
		SearchResultWindowController win = window( SearchResultWindowController.class, "findDependants:" );
		assertEquals( Set.of( "fixture.one.Alpha" ), listed( win.getResultList() ) );
		TestProgram.onEdt( () -> {
			// Beta has exactly one dependant, so index 0 is Alpha.
			win.getResultList().setSelectedIndex( 0 );
			win.findAction( "search-result.actGotoElement" ).execute( null );
		} );
		// Going to the result should move the tree selection to Alpha.
		assertEquals( cls( "fixture.one.Alpha" ), TestProgram.onEdt( () -> main.getTreeController().getSelectedModelObject() ) );
		TestProgram.onEdt( () -> win.close() );
	}

	@Test
	void directAndAllImplementorsOfAnInterface()
	{
		select( cls( "fixture.two.Shape" ) );
		TestProgram.trigger( "tree.actFindDirectImplementors", null );
		SearchResultWindowController direct = window( SearchResultWindowController.class, "findDirectImplementors" );
		// Only Circle implements Shape directly.
		assertEquals( Set.of( "fixture.one.Circle" ), listed( direct.getResultList() ) );
		select( cls( "fixture.two.Shape" ) );
		TestProgram.trigger( "tree.actFindAllImplementors", null );
		SearchResultWindowController all = window( SearchResultWindowController.class, "findImplementorsOfInterface" );
		// Square and Triangle implement Shape only indirectly, through Circle and Polygon, so they
		// appear only in the full list.
		assertEquals( Set.of( "fixture.one.Circle", "fixture.one.Square", "fixture.one.Triangle" ), listed( all.getResultList() ) );
		TestProgram.onEdt( () -> {
			direct.close();
			all.close();
		} );
	}

	@Test
	void duplicateClassesAreListedWithTheirContainers() throws Exception
	{
		// The folder and the jar hold the same classes, so every class in this workset is a
		// duplicate.
		Workset both = TestProgram.load( worksetFile( "WindowsTestDuplicates", Fixtures.classFolder(), Fixtures.jar() ) );
		select( both );
		TestProgram.trigger( "tree.actFindDuplicateClasses", null );
		SearchResultWindowController win = window( SearchResultWindowController.class, "findDuplicateClasses:" );
		ListModel<IAnalyzableElement> model = win.getResultList().getModel();
		// Each class is listed once per container; e.g. if the folder holds N classes, the list
		// has 2 × N entries.
		assertEquals( 2 * workset.getAllContainedClasses().length, model.getSize() );
		// The renderer is called directly to read the label text; the text must show the class
		// name and the folder path it comes from.
		String text = TestProgram.onEdt( () -> ((JLabel)win.getResultList().getCellRenderer()
			.getListCellRendererComponent( win.getResultList(), cls( both, "fixture.one.Alpha" ), 0, false, false )).getText() );
		assertTrue( text.contains( "fixture.one.Alpha" ) && text.contains( Fixtures.classFolder().getPath() ), text );
		// This result window offers no graph action.
		assertTrue( win.findAction( "search-result.actShowGraph" ) == null );
		TestProgram.onEdt( () -> win.close() );
	}

	@Test
	void cyclesAreFoundUnlessTheOptionIgnoresThem()
	{
		CircularDependenciesWindowController win = detectCycles( null );
		// With default options the fixtures form one cycle, and its graph holds two entries.
		assertEquals( 1, win.getResult().getNumberOfCycles() );
		assertEquals( 2, TestProgram.onEdt( () -> win.getGraphViewBuilder().getGraphManipulator().getGraph().y().length ) );
		TestProgram.onEdt( () -> win.close() );
		// With the same-container option ticked, the cycle found before no longer counts, so no
		// cycles are expected.
		CircularDependenciesWindowController win2 = detectCycles( "text.label.IgnoreCyclesInSameContainer" );
		assertEquals( 0, win2.getResult().getNumberOfCycles() );
		TestProgram.onEdt( () -> win2.close() );
	}

	@Test
	void packageDependencyDetailsListTheClassDependencies()
	{
		// A package-level dependency from Alpha's package to Beta's package; its details window
		// lists the class-level dependencies behind it.
		ClassPackageDependency dep = new ClassPackageDependency( cls( "fixture.one.Alpha" ).getClassPackage(), cls( "fixture.two.Beta" ).getClassPackage() );
		TestProgram.onEdt( () -> main.launchPackageDetailsWindow( dep ) );
		DependencyListWindowController win = window( DependencyListWindowController.class, "packageDetails:" );
		List<String> rows = TestProgram.onEdt( () -> {
			List<String> result = new ArrayList<String>();
			for ( int i = 0; i < win.getTable().getRowCount(); i++ )
				result.add( win.getTable().getValueAt( i, 0 ) + ">" + win.getTable().getValueAt( i, 1 ) + ":" + win.getTable().getValueAt( i, 2 ) );
			return result;
		} );
		assertTrue( rows.contains( "fixture.one.Alpha>fixture.two.Beta:" + Module.getText( "dependency.type.needs" ) ), rows.toString() );
		assertTrue( rows.contains( "fixture.one.Circle>fixture.two.Shape:" + Module.getText( "dependency.type.implements" ) ), rows.toString() );
		assertTrue( rows.contains( "fixture.one.Triangle>fixture.two.Polygon:" + Module.getText( "dependency.type.implements" ) ) );
		TestProgram.onEdt( () -> win.close() );
	}

	// ---------------------------------------------------------------------------------------------

	/**
	 * Runs the cycle detection on the container, ticking the given option in the dialog.
	 */
	private CircularDependenciesWindowController detectCycles( String optionKey )
	{
		// Cycle detection runs on the first class container of the workset.
		select( workset.getClassContainers()[0] );
		DynamicAction action = main.getTreeController().findAction( "tree.actDetectCircularDependencies" );
		// invokeLater is needed because the action opens a modal options dialog; a blocking call
		// on the event dispatch thread would not return until that dialog closed.
		SwingUtilities.invokeLater( () -> action.execute( null ) );
		// The options dialog is found by its localized title among the showing windows.
		JDialog dialog = TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Window each : Window.getWindows() )
				if ( each instanceof JDialog && each.isShowing() && Module.getText( "window.title.CycleDetectionOptions" ).equals( ((JDialog)each).getTitle() ) )
					return (JDialog)each;
			return null;
		} ) );
		TestProgram.onEdt( () -> {
			// The option checkbox is found by its component name, which must equal the text key.
			if ( optionKey != null ) ((AbstractButton)named( dialog, optionKey )).doClick();
			TestProgram.button( dialog, Module.getText( "action.label.OK" ) ).doClick();
		} );
		return window( CircularDependenciesWindowController.class, "circularDependenciesBrowser:" );
	}

	private <T extends SubWindowController> T window( Class<T> type, String idPrefix )
	{
		// Polls the open sub-window controllers until one of the given type has an id that starts
		// with the prefix.
		return TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Object each : main.getSubWindowControllers() )
				if ( type.isInstance( each ) && ((SubWindowController)each).getId().startsWith( idPrefix ) ) return type.cast( each );
			return null;
		} ) );
	}

	private Set<String> listed( JList<IAnalyzableElement> list )
	{
		return TestProgram.onEdt( () -> {
			// A TreeSet sorts the names and merges duplicates, so the comparison with Set.of does
			// not depend on order.
			Set<String> names = new TreeSet<String>();
			for ( int i = 0; i < list.getModel().getSize(); i++ ) names.add( list.getModel().getElementAt( i ).getName() );
			return names;
		} );
	}

	private List<String> rows( ITablePresentation table )
	{
		List<String> rows = new ArrayList<String>();
		for ( int i = 0; i < table.getRowCount(); i++ ) rows.add( String.join( "|", table.getRow( i ) ) );
		return rows;
	}

	private List<String> names( ITablePresentation table )
	{
		List<String> names = new ArrayList<String>();
		// The first cell of a row holds the element name.
		for ( int i = 0; i < table.getRowCount(); i++ ) names.add( table.getRow( i )[0] );
		return names;
	}

	private ClassInformation cls( String name )
	{
		return cls( workset, name );
	}

	private ClassInformation cls( Workset ws, String name )
	{
		return ws.findClassInformation( name );
	}

	private void select( IAnalyzableElement element )
	{
		TestProgram.onEdt( () -> main.gotoAnalyzableElement( element ) );
	}

	private static Component named( Container root, String name )
	{
		for ( Component each : root.getComponents() )
		{
			if ( name.equals( each.getName() ) ) return each;
			// Depth-first search by component name; on a hit in a nested container, that subtree
			// is searched again to return the match.
			if ( each instanceof Container && named( (Container)each, name ) != null ) return named( (Container)each, name );
		}
		return null;
	}

	/**
	 * Writes a workset file with the given parts as binary classpath entries; it is deleted when
	 * the JVM exits.
	 */
	static File worksetFile( String name, File... parts ) throws Exception
	{
		Workset ws = new Workset( name );
		for ( File part : parts )
			ws.getClasspathParts().add( new ClasspathPartDefinition( part.getPath(), ClasspathPartDefinitionType.BINARIES ) );
		File file = File.createTempFile( name, ".ws" );
		file.deleteOnExit();
		new WorksetWriter().saveWorksetAs( ws, file.getPath() );
		return file;
	}
}
