/*
 * Opens two worksets over the same fixture class folder and shows a graph for Alpha from the first
 * one. It then copies Beta from the second workset's tree into a private clipboard and imports
 * that data into the graph view. The drop is expected to be refused with a message dialog. The
 * test reads the dialog's title and message, closes the dialog and the window, and only then
 * checks the text, so a failing check leaves no modal dialog behind. Both worksets are closed
 * after all tests.
 */
package org.pf.tools.cda.ui.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.main.MainController;

/**
 * Slips found on the graph windows' job paths, each seen through the running program.
 */
@TestInstance( TestInstance.Lifecycle.PER_CLASS )
class GraphSlipsTest
{
	private MainController main;
	private Workset workset;
	/**
	 * The second workset holds the same classes; a dropped element differs from the graph's
	 * elements only in the workset it belongs to.
	 */
	private Workset other;

	@BeforeAll
	void loadWorksets() throws Exception
	{
		main = TestProgram.start();
		workset = load( "GraphSlipsTest" );
		other = load( "GraphSlipsOther" );
	}

	@AfterAll
	void closeWorksets()
	{
		TestProgram.onEdt( () -> {
			// Closing both worksets keeps them out of the shared program for later test classes.
			main.closeWorkset( workset );
			main.closeWorkset( other );
		} );
	}

	/**
	 * Dropping an element of another workset onto a graph: the dialog must name the dropped
	 * element's workset as the one that can't be dropped (it named it as the only one allowed).
	 */
	@Test
	void dropFromAnotherWorksetNamesTheWrongWorkset()
	{
		IAnalyzableElement alpha = workset.findClassInformation( "fixture.one.Alpha" );
		TestProgram.onEdt( () -> main.launchGraphViewOn( alpha, 1 ) );
		// The graph window is recognized by an id that contains ":" followed by Alpha's element
		// id.
		GraphWindowController<?> win = TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Object each : main.getSubWindowControllers() )
				if ( each instanceof GraphWindowController && ((GraphWindowController<?>)each).getId().contains( ":" + Global.createElementId( alpha ) ) )
					return (GraphWindowController<?>)each;
			return null;
		} ) );
		// A private clipboard carries the transfer data between the tree and the graph without
		// using the system clipboard.
		Clipboard clipboard = new Clipboard( "drag" );
		TestProgram.onEdt( () -> {
			// Beta from the other workset is selected first, so the tree exports that element.
			main.gotoAnalyzableElement( other.findClassInformation( "fixture.two.Beta" ) );
			main.getTreeController().getTreeView().getTransferHandler()
				.exportToClipboard( main.getTreeController().getTreeView(), clipboard, TransferHandler.COPY );
		} );
		CDAGraphView view = win.getGraphViewController().getGraphViewPanel().getGraphView();
		// invokeLater is needed because the refused drop opens a modal dialog, which would block a
		// waiting call on the event dispatch thread.
		SwingUtilities.invokeLater( () -> view.getTransferHandler().importData( view, clipboard.getContents( null ) ) );
		JDialog dialog = TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Window each : Window.getWindows() )
				if ( each instanceof JDialog && each.isShowing() && find( (JDialog)each ) != null ) return (JDialog)each;
			return null;
		} ) );
		// Title and message are read on the event dispatch thread before the dialog is disposed.
		String title = TestProgram.onEdt( () -> dialog.getTitle() );
		Object message = TestProgram.onEdt( () -> find( dialog ).getMessage() );
		TestProgram.onEdt( () -> {
			dialog.dispose();
			win.close();
		} );
		// The message must name the workset the dropped element comes from, and the title the
		// workset of the graph.
		assertEquals( "Elements of workset \"GraphSlipsOther\" cannot be dropped here.", message );
		assertEquals( "Wrong workset for GraphSlipsTest", title );
	}

	// ---------------------------------------------------------------------------------------------

	private static Workset load( String name ) throws Exception
	{
		// Each call writes a workset file over the fixture class folder and loads it through the
		// program.
		Workset ws = new Workset( name );
		ws.getClasspathParts().add( new ClasspathPartDefinition( Fixtures.classFolder().getPath(), ClasspathPartDefinitionType.BINARIES ) );
		File file = File.createTempFile( name, ".ws" );
		file.deleteOnExit();
		new WorksetWriter().saveWorksetAs( ws, file.getPath() );
		return TestProgram.load( file );
	}

	private static JOptionPane find( JDialog dialog )
	{
		// Breadth-first search through the content pane, with the list used as a queue; it returns
		// the first JOptionPane found or null.
		List<Component> todo = new ArrayList<Component>( Arrays.asList( dialog.getContentPane().getComponents() ) );
		while ( !todo.isEmpty() )
		{
			Component each = todo.remove( 0 );
			if ( each instanceof JOptionPane ) return (JOptionPane)each;
			if ( each instanceof Container ) todo.addAll( Arrays.asList( ((Container)each).getComponents() ) );
		}
		return null;
	}
}
