/*
 * Drives graph windows on elements, on containers, on search results, on dependency details and on
 * dependency paths through the running program. It also covers node popups, drag and drop from the
 * tree, edge colouring, export and print preview. Windows are found by polling the open sub-window
 * controllers for a graph controller whose id contains a given part, and each test closes what it
 * opened. The nodes and edges helpers turn the graph contents into sorted sets of element names,
 * with edges written as "source>target", so assertions do not depend on order. Modal dialogs are
 * opened with invokeLater and then found by their title.
 */
package org.pf.tools.cda.ui.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import A.A.H;
import A.A.X;
import A.I.G;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassGraphViewBuilder;
import org.pf.tools.cda.ui.graph.classes.ClassPopupMode;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.search.SearchResultWindowController;

/**
 * Graph windows on elements, children and dependency paths, with popups, drag and drop, colouring,
 * export and print preview, driven from the program's start.
 */
@TestInstance( TestInstance.Lifecycle.PER_CLASS )
class GraphsTest
{
	private MainController main;
	private Workset workset;

	@BeforeAll
	void loadWorkset() throws Exception
	{
		main = TestProgram.start();
		Workset ws = new Workset( "GraphsTest" );
		ws.getClasspathParts().add( new ClasspathPartDefinition( Fixtures.classFolder().getPath(), ClasspathPartDefinitionType.BINARIES ) );
		// A folder that does not exist is added as a second classpath part; the container diagram
		// is still expected to list it under its path.
		ws.getClasspathParts().add( new ClasspathPartDefinition( "/no/such/folder", ClasspathPartDefinitionType.BINARIES ) );
		File file = File.createTempFile( "GraphsTest", ".ws" );
		file.deleteOnExit();
		new WorksetWriter().saveWorksetAs( ws, file.getPath() );
		workset = TestProgram.load( file );
	}

	@Test
	void classGraphInModesOneTwoAndThree()
	{
		// Mode 1 shows only Alpha. Mode 2 for Alpha adds Beta with edges in both directions. Mode
		// 3 for Square is expected to reach Shape through Circle.
		GraphWindowController<?> win = graphOn( cls( "fixture.one.Alpha" ), 1 );
		assertEquals( Set.of( "fixture.one.Alpha" ), nodes( win ) );
		close( win );
		win = graphOn( cls( "fixture.one.Alpha" ), 2 );
		assertEquals( Set.of( "fixture.one.Alpha", "fixture.two.Beta" ), nodes( win ) );
		assertEquals( Set.of( "fixture.one.Alpha>fixture.two.Beta", "fixture.two.Beta>fixture.one.Alpha" ), edges( win ) );
		close( win );
		win = graphOn( cls( "fixture.one.Square" ), 3 );
		assertEquals( Set.of( "fixture.one.Square", "fixture.one.Circle", "fixture.two.Shape" ), nodes( win ) );
		assertTrue( edges( win ).containsAll( Set.of( "fixture.one.Square>fixture.one.Circle", "fixture.one.Circle>fixture.two.Shape" ) ) );
		close( win );
	}

	@Test
	void packageAndContainerGraphs()
	{
		GraphWindowController<?> win = graphOn( cls( "fixture.one.Alpha" ).getClassPackage(), 2 );
		// At package level the two fixture packages depend on each other, which gives two edges.
		assertEquals( Set.of( "fixture.one", "fixture.two" ), nodes( win ) );
		assertEquals( Set.of( "fixture.one>fixture.two", "fixture.two>fixture.one" ), edges( win ) );
		close( win );
		TestProgram.onEdt( () -> main.launchGraphViewOnChildrenOf( workset ) );
		win = window( "containersDiagram:" );
		// The nodes are the name of the loaded folder container and the missing folder's path.
		assertEquals( Set.of( workset.getClassContainers()[0].getName(), "/no/such/folder" ), nodes( win ) );
		close( win );
	}

	@Test
	void graphsOnASearchResultAndOnTheClassDetailsOfADependency()
	{
		TestProgram.onEdt( () -> main.gotoAnalyzableElement( cls( "fixture.two.Beta" ) ) );
		TestProgram.trigger( "tree.actFindDependants", null );
		SearchResultWindowController result = TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Object each : main.getSubWindowControllers() )
				if ( each instanceof SearchResultWindowController && ((SearchResultWindowController)each).getWorkset() == workset )
					return (SearchResultWindowController)each;
			return null;
		} ) );
		TestProgram.onEdt( () -> result.findAction( "search-result.actShowGraph" ).execute( null ) );
		GraphWindowController<?> win = window( "classSearchResultDiagram:SR:" );
		assertEquals( Set.of( "fixture.one.Alpha", "fixture.two.Beta" ), nodes( win ) );
		close( win );
		TestProgram.onEdt( () -> result.close() );
		ClassPackageDependency toTwo = new ClassPackageDependency( cls( "fixture.one.Alpha" ).getClassPackage(), cls( "fixture.two.Beta" ).getClassPackage() );
		TestProgram.onEdt( () -> main.launchDetailsGraphWindow( toTwo ) );
		win = window( "containerDetailsGraph:" );
		// The details graph of the one-to-two package dependency shows the classes on both ends of
		// each class-level dependency: Alpha to Beta, Circle to Shape and Triangle to Polygon.
		assertEquals( Set.of( "fixture.one.Alpha", "fixture.two.Beta", "fixture.one.Circle", "fixture.two.Shape", "fixture.one.Triangle",
			"fixture.two.Polygon" ), nodes( win ) );
		close( win );
	}

	@Test
	void popupAddsAndRemovesElementsAndTreeElementsCanBeDropped()
	{
		GraphWindowController<?> win = graphOn( cls( "fixture.one.Alpha" ), 1 );
		// The popup mode is built directly on the window's manipulator and builder, so node popups
		// can be obtained without a mouse event.
		ClassPopupMode popupMode = TestProgram.onEdt( () -> new ClassPopupMode( win.getGraphViewController().getGraphManipulator(),
			(ClassGraphViewBuilder)win.getGraphViewBuilder() ) );
		TestProgram.onEdt( () -> {
			JPopupMenu popup = popupMode.getNodePopup( node( win, "fixture.one.Alpha" ) );
			JMenu add = (JMenu)TestProgram.button( popup, Module.getText( "action.label.AddToView" ) );
			// The "add to view" submenu lists Beta, the element related to Alpha; clicking it adds
			// Beta to the graph.
			TestProgram.button( add.getPopupMenu(), "fixture.two.Beta" ).doClick();
		} );
		assertEquals( Set.of( "fixture.one.Alpha", "fixture.two.Beta" ), nodes( win ) );
		// Two edges are expected, Alpha to Beta and Beta to Alpha.
		assertEquals( 2, edges( win ).size() );
		TestProgram.onEdt( () -> TestProgram.button( popupMode.getNodePopup( node( win, "fixture.two.Beta" ) ),
			Module.getText( "action.label.RemoveObjectFromView" ) ).doClick() );
		assertEquals( Set.of( "fixture.one.Alpha" ), nodes( win ) );
		TestProgram.onEdt( () -> {
			main.gotoAnalyzableElement( cls( "fixture.two.Beta" ) );
			Clipboard clipboard = new Clipboard( "drag" );
			main.getTreeController().getTreeView().getTransferHandler()
				.exportToClipboard( main.getTreeController().getTreeView(), clipboard, TransferHandler.COPY );
			CDAGraphView view = win.getGraphViewController().getGraphViewPanel().getGraphView();
			// The import runs inside the waiting event dispatch call; a drop from the same workset
			// is expected to add Beta without opening a dialog.
			view.getTransferHandler().importData( view, clipboard.getContents( null ) );
		} );
		assertEquals( Set.of( "fixture.one.Alpha", "fixture.two.Beta" ), nodes( win ) );
		close( win );
	}

	@Test
	void colouringToggleColoursEdgesByDependency()
	{
		GraphWindowController<?> win = graphOn( cls( "fixture.one.Alpha" ), 2 );
		Color before = edgeColor( win );
		TestProgram.onEdt( () -> win.getGraphViewController().findAction( "class-graph.actDependencyColoring" ).execute( null ) );
		// edgeColor samples one edge's line colour; toggling once must change it, and toggling
		// twice must restore the original.
		assertNotEquals( before, edgeColor( win ) );
		TestProgram.onEdt( () -> win.getGraphViewController().findAction( "class-graph.actDependencyColoring" ).execute( null ) );
		assertEquals( before, edgeColor( win ) );
		close( win );
	}

	@Test
	void exportWritesJpgGifAndGmlAndPrintShowsPreview() throws Exception
	{
		GraphWindowController<?> win = graphOn( cls( "fixture.one.Alpha" ), 2 );
		File gml = File.createTempFile( "graph", ".gml" );
		// invokeLater is needed because the export action opens a modal dialog.
		SwingUtilities.invokeLater( () -> win.getGraphViewController().findAction( GraphViewController.ACT_EXPORT_GRAPH ).execute( null ) );
		JDialog dialog = dialog( Module.getText( "window.title.ExportGraph" ) );
		TestProgram.onEdt( () -> {
			// The GML handler is picked in the dialog's first combo box, and the file path goes
			// into its first text field.
			find( dialog, JComboBox.class ).setSelectedItem( GraphExportConfiguration.GML_HANDLER );
			find( dialog, JTextField.class ).setText( gml.getPath() );
			TestProgram.button( dialog, Module.getText( "action.label.OK" ) ).doClick();
		} );
		// The file is polled until it has content, because it may be written after the dialog
		// closes.
		String text = TestProgram.waitFor( () -> gml.length() > 0 ? Files.readString( gml.toPath() ) : null );
		assertTrue( text.contains( "Alpha" ) && text.contains( "Beta" ), text );
		// The handler chosen in the dialog is expected to stay in the controller's export
		// configuration.
		assertEquals( GraphExportConfiguration.GML_HANDLER, win.getGraphViewController().getExportConfiguration().getIOHandler() );
		// JPG and GIF are exported without the dialog, each through a fresh configuration whose
		// handler also gives the temporary file's suffix.
		for ( Object handler : new Object[] { GraphExportConfiguration.JPG_HANDLER, GraphExportConfiguration.GIF_HANDLER } )
		{
			GraphExportConfiguration config = new GraphExportConfiguration();
			config.getIoHandlerHolder().setValue( handler );
			File file = File.createTempFile( "graph", "." + config.getIOHandler().C() );
			config.setFileName( file.getPath() );
			TestProgram.onEdt( () -> {
				win.getGraphViewController().exportGraph( config );
				// Returning null makes this lambda a Callable, whose call may throw checked
				// exceptions, instead of a Runnable.
				return null;
			} );
			assertTrue( file.length() > 0, file.getPath() );
		}
		// The print preview also opens as a modal dialog, so it is started with invokeLater.
		SwingUtilities.invokeLater( () -> win.getGraphViewController().findAction( GraphViewController.ACT_PRINT_GRAPH ).execute( null ) );
		JDialog preview = dialog( Module.getText( "window.title.PrintPreview" ) );
		TestProgram.onEdt( () -> {
			assertTrue( find( preview, Graph2DPrintPreviewPanel.class ) != null );
			// The first clip mode offered in the preview must be CLIP_MODE_GRAPH.
			assertEquals( ClipMode.CLIP_MODE_GRAPH, find( preview, JComboBox.class ).getItemAt( 0 ) );
			preview.dispose();
		} );
		close( win );
	}

	@Test
	void pathGraphShowsEachPathBetweenTwoClasses()
	{
		TestProgram.onEdt( () -> main.gotoAnalyzableElement( cls( "fixture.one.Triangle" ) ) );
		// The spec tracks paths from Triangle to Shape; the expected path goes through Polygon.
		TestProgram.trigger( "main.actTrackDependency", new ClassDependencyPathTrackingSpec( cls( "fixture.one.Triangle" ), cls( "fixture.two.Shape" ) ) );
		GraphWindowController<?> win = window( "classDependencyPaths:" );
		assertEquals( Set.of( "fixture.one.Triangle", "fixture.two.Polygon", "fixture.two.Shape" ), nodes( win ) );
		assertTrue( edges( win ).containsAll( Set.of( "fixture.one.Triangle>fixture.two.Polygon", "fixture.two.Polygon>fixture.two.Shape" ) ) );
		close( win );
	}

	// ---------------------------------------------------------------------------------------------

	private GraphWindowController<?> graphOn( IAnalyzableElement element, int mode )
	{
		TestProgram.onEdt( () -> main.launchGraphViewOn( element, mode ) );
		// The window is found by ":" followed by the element id.
		return window( ":" + org.pf.tools.cda.Global.createElementId( element ) );
	}

	private GraphWindowController<?> window( String idPart )
	{
		return TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Object each : main.getSubWindowControllers() )
				if ( each instanceof GraphWindowController && ((GraphWindowController<?>)each).getId().contains( idPart ) ) return (GraphWindowController<?>)each;
			return null;
		} ) );
	}

	private void close( GraphWindowController<?> win )
	{
		TestProgram.onEdt( () -> win.close() );
	}

	private G graph( GraphWindowController<?> win )
	{
		return win.getGraphViewController().getGraphManipulator().getGraph();
	}

	private String name( G graph, X node )
	{
		// Each graph element resolves to an AnalyzableElementRealizer, and its model's name is
		// used.
		return ((AnalyzableElementRealizer)graph.f( node )).getModel().getName();
	}

	private Set<String> nodes( GraphWindowController<?> win )
	{
		// Graph reads happen on the event dispatch thread.
		return TestProgram.onEdt( () -> {
			Set<String> names = new TreeSet<String>();
			for ( X each : graph( win ).y() ) names.add( name( graph( win ), each ) );
			return names;
		} );
	}

	private Set<String> edges( GraphWindowController<?> win )
	{
		return TestProgram.onEdt( () -> {
			Set<String> names = new TreeSet<String>();
			for ( H each : graph( win ).m() ) names.add( name( graph( win ), each.source() ) + ">" + name( graph( win ), each.target() ) );
			return names;
		} );
	}

	private X node( GraphWindowController<?> win, String name )
	{
		// It does not switch to the event dispatch thread itself; callers invoke it inside their
		// own onEdt blocks.
		for ( X each : graph( win ).y() )
			if ( name( graph( win ), each ).equals( name ) ) return each;
		return null;
	}

	private Color edgeColor( GraphWindowController<?> win )
	{
		// Reads the line colour of the first edge only, which is enough for the on/off comparison.
		return TestProgram.onEdt( () -> graph( win ).X( graph( win ).m()[0] ).getLineColor() );
	}

	private ClassInformation cls( String name )
	{
		return workset.findClassInformation( name );
	}

	private JDialog dialog( String title )
	{
		return TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Window each : Window.getWindows() )
				if ( each instanceof JDialog && each.isShowing() && title.equals( ((JDialog)each).getTitle() ) ) return (JDialog)each;
			return null;
		} ) );
	}

	private static <T extends Component> T find( Container root, Class<T> type )
	{
		// A JMenu keeps its items in its popup menu rather than as child components, so
		// getMenuComponents is searched instead.
		for ( Component each : root instanceof JMenu ? ((JMenu)root).getMenuComponents() : root.getComponents() )
		{
			if ( type.isInstance( each ) ) return type.cast( each );
			// Depth-first search by type; on a hit in a nested container, that subtree is searched
			// again to return the match.
			if ( each instanceof Container && find( (Container)each, type ) != null ) return find( (Container)each, type );
		}
		return null;
	}
}
