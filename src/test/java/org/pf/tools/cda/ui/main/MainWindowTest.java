/*
 * Checks the main window of one running program that all tests of the class share, with one
 * workset loaded from a temporary file before any test runs. Tests read Swing state through
 * TestProgram.onEdt and fire controller actions by id through TestProgram.trigger. Helpers resolve
 * tree nodes with TreeGotoEngine, select them and read back the name of the selected model object.
 * The window is shared, so selection, tree contents and sub-windows carry over from one test to
 * the next. Each test therefore first sets the selection it relies on.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.global.Preferences;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.tree.TreeGotoEngine;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * The main window from the program's start: tree, overview, find, go to, back and forward, auto-load.
 */
@TestInstance( TestInstance.Lifecycle.PER_CLASS )
class MainWindowTest
{
	/**
	 * Set once in loadWorkset and used by every test, because the class has a single instance
	 * (PER_CLASS).
	 */
	private MainController controller;
	/**
	 * The identity of this object is how wsNode, select and mySubWindows tell their own nodes and
	 * sub-windows apart from those of other worksets.
	 */
	private Workset workset;

	@BeforeAll
	void loadWorkset() throws Exception
	{
		controller = TestProgram.start();
		workset = TestProgram.load( worksetFile( "MainWindowTest" ) );
	}

	@Test
	void treeShowsContainersPackagesAndClasses()
	{
		// Flattens the tree into one list: first the number of workset children, then each package
		// of the first container followed by its classes, all read on the event thread.
		List<String> names = TestProgram.onEdt( () -> {
			List<String> result = new ArrayList<String>();
			CDATreeNode container = (CDATreeNode)wsNode().getChildAt( 0 );
			result.add( Integer.toString( wsNode().getChildCount() ) );
			for ( int i = 0; i < container.getChildCount(); i++ )
			{
				CDATreeNode pkg = (CDATreeNode)container.getChildAt( i );
				result.add( name( pkg ) );
				for ( int j = 0; j < pkg.getChildCount(); j++ ) result.add( name( (CDATreeNode)pkg.getChildAt( j ) ) );
			}
			return result;
		} );
		// The leading "1" means the workset shows exactly one container; packages and classes
		// follow in name order.
		assertEquals( List.of( "1", "fixture.one", "fixture.one.Alpha", "fixture.one.Circle", "fixture.one.Color",
			"fixture.one.Square", "fixture.one.Triangle", "fixture.two", "fixture.two.Beta", "fixture.two.Marker",
			"fixture.two.Polygon", "fixture.two.Shape" ), names );
	}

	@Test
	void toolBarButtonsHaveIconAndQuickHelp()
	{
		List<String> unnamed = TestProgram.onEdt( () -> {
			List<String> result = new ArrayList<String>();
			JToolBar toolBar = (JToolBar)find( controller.getWindow(), JToolBar.class, null );
			for ( Component comp : toolBar.getComponents() )
			{
				if ( !( comp instanceof AbstractButton ) ) continue;
				String tip = ( (AbstractButton)comp ).getToolTipText();
				// A button counts as unnamed when it has no icon, no tooltip, or a tooltip that
				// still begins with the key prefix "tooltip." rather than a text.
				if ( ( (AbstractButton)comp ).getIcon() == null || tip == null || tip.startsWith( "tooltip." ) ) result.add( tip );
			}
			// With 10 or fewer components the result is null, so a near-empty toolbar fails
			// against the empty list instead of passing trivially.
			return toolBar.getComponentCount() > 10 ? result : null;
		} );
		assertEquals( List.of(), unnamed );
	}

	@Test
	void actionWithPlainIdTakesTheConfigurationOfItsContext()
	{
		// "actFindClass" has no context prefix; the "main" configurer must still accept it and
		// give it a hotkey.
		DynamicAction action = new DynamicAction( "actFindClass", this, "toString" );
		assertTrue( UserInterfaceConfigurer.instance().getActionConfigurer( "main" ).configureAction( action ) );
		assertTrue( action.getHotkey() != null );
	}

	@Test
	void selectingClassShowsItsOverview()
	{
		select( "fixture.one.Square" );
		// infoTexts joins every label and text component text in the info panel; Square's overview
		// is expected to name Circle, and Triangle's to name Polygon.
		assertTrue( TestProgram.onEdt( () -> infoTexts().contains( "fixture.one.Circle" ) ) );
		select( "fixture.one.Triangle" );
		assertTrue( TestProgram.onEdt( () -> infoTexts().contains( "fixture.two.Polygon" ) ) );
	}

	@Test
	void findClassByPatternAndRepeat()
	{
		// Selecting the workset node makes the search start at the top of that workset.
		TestProgram.onEdt( () -> controller.getTreeController().getTreeView().setSelectionPath( new TreePath( wsNode().getPath() ) ) );
		// The find action opens a modal dialog, so it is queued with invokeLater; the dialog is
		// then recognised by its text field named "pattern".
		SwingUtilities.invokeLater( () -> controller.findAction( MainController.ACT_FIND_CLASS ).execute( null ) );
		JDialog dialog = TestProgram.waitFor( () -> TestProgram.onEdt( () -> findDialogWith( "pattern" ) ) );
		TestProgram.onEdt( () -> {
			( (JTextField)find( dialog, JTextField.class, "pattern" ) ).setText( "C*" );
			( (AbstractButton)find( dialog, AbstractButton.class, Module.getText( "action.label.OK" ) ) ).doClick();
		} );
		// "C*" first lands on Circle; repeating moves on to Color, and the third hit is Circle
		// again, so the search wraps around.
		TestProgram.waitFor( () -> "fixture.one.Circle".equals( selectedName() ) ? Boolean.TRUE : null );
		TestProgram.trigger( MainController.ACT_REPEAT_LAST_SEARCH, null );
		assertEquals( "fixture.one.Color", selectedName() );
		TestProgram.trigger( MainController.ACT_REPEAT_LAST_SEARCH, null );
		assertEquals( "fixture.one.Circle", selectedName() );
	}

	@Test
	void gotoElementSelectsIt()
	{
		select( "fixture.one.Alpha" );
		TestProgram.trigger( MainController.ACT_GOTO_ELEMENT, workset.findClassInformation( "fixture.two.Beta" ) );
		assertEquals( "fixture.two.Beta", selectedName() );
	}

	@Test
	void findNamedClassWithoutSelectionSearchesTheWholeTree()
	{
		// With no selection the named search still has to scan the whole tree and find Beta.
		TestProgram.onEdt( () -> controller.getTreeController().getTreeView().clearSelection() );
		TestProgram.trigger( MainController.ACT_FIND_NAMED_CLASS, "fixture.two.Beta" );
		assertEquals( "fixture.two.Beta", selectedName() );
	}

	@Test
	void backAndForward()
	{
		select( "fixture.one.Alpha" );
		select( "fixture.two.Shape" );
		// Back returns to Alpha, the selection before Shape; Forward then returns to Shape.
		TestProgram.trigger( "tree.actBackNavigation", null );
		assertEquals( "fixture.one.Alpha", selectedName() );
		TestProgram.trigger( "tree.actForwardNavigation", null );
		assertEquals( "fixture.two.Shape", selectedName() );
	}

	@Test
	void aboutAutoPositioningAndCloseAllSubWindows()
	{
		// The About dialog is modal, so it is opened with invokeLater and found by its title,
		// which equals the program name; it is closed before the window is measured.
		SwingUtilities.invokeLater( () -> controller.findAction( MainController.ACT_SHOW_ABOUT ).execute( null ) );
		JDialog about = TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( Window window : Window.getWindows() )
			{
				if ( window.isShowing() && window instanceof JDialog && Global.getProgName().equals( ( (JDialog)window ).getTitle() ) ) return (JDialog)window;
			}
			return null;
		} ) );
		TestProgram.onEdt( () -> about.dispose() );
		Rectangle bounds = TestProgram.onEdt( () -> controller.getWindow().getBounds() );
		int divider = TestProgram.onEdt( () -> Global.getMainSplitPane().getDividerLocation() );
		// The first auto-position narrows the window to the split divider location plus 10 pixels;
		// the second puts back the exact earlier bounds.
		TestProgram.trigger( MainController.ACT_AUTO_WINDOW_POS, null );
		assertEquals( divider + 10, TestProgram.onEdt( () -> controller.getWindow().getWidth() ) );
		TestProgram.trigger( MainController.ACT_AUTO_WINDOW_POS, null );
		assertEquals( bounds, TestProgram.onEdt( () -> controller.getWindow().getBounds() ) );
		select( "fixture.one.Alpha" );
		TestProgram.trigger( "tree.actOpenGraphViewOnElement", null );
		assertEquals( 1, mySubWindows() );
		// Selecting and then deselecting the Window menu fires its menu listeners before its items
		// are counted.
		assertEquals( controller.getSubWindowControllers().size(), TestProgram.onEdt( () -> {
			JMenu windowMenu = controller.getFrame().getJMenuBar().getMenu( 2 );
			windowMenu.setSelected( true );
			windowMenu.setSelected( false );
			// JMenu.getItem returns null for separators, so walking back from the end stops at the
			// last separator. For example, with 7 items and a separator at index 3, items ends at
			// 4 and 7 - 4 = 3 entries are counted.
			int items = windowMenu.getItemCount();
			while ( windowMenu.getItem( items - 1 ) != null ) items--;
			return windowMenu.getItemCount() - items;
		} ) );
		TestProgram.trigger( MainController.ACT_CLOSE_ALL_SUB_WINDOWS, null );
		assertEquals( 0, mySubWindows() );
	}

	/**
	 * Counts only the sub-windows of this class's workset, so windows of other worksets do not
	 * affect the result.
	 */
	private long mySubWindows()
	{
		return controller.getSubWindowControllers().stream().filter( w -> ( (SubWindowController)w ).getWorkset() == workset ).count();
	}

	@Test
	void exitStoresTheAutoReloadableWorksetsThatTheNextStartLoads() throws Exception
	{
		// A second workset, marked auto-reloadable, is loaded only for this test.
		Workset autoLoaded = TestProgram.load( worksetFile( "AutoLoaded", true ) );
		// Preparing the exit and saving the preferences must record the auto-reloadable workset.
		// It is closed afterwards so that the reload below has to create a new one.
		TestProgram.onEdt( () -> {
			controller.prepareProgramExit();
			controller.savePreferences();
			controller.closeWorkset( autoLoaded );
		} );
		// A new Preferences instance reads back the stored auto-load list, which must contain the
		// workset's file name.
		assertTrue( List.of( new Preferences() {}.getAutoLoadWorksets() ).contains( autoLoaded.getFilename() ) );
		TestProgram.onEdt( () -> controller.autoLoadWorksets() );
		TestProgram.waitFor( () -> TestProgram.onEdt( () -> {
			for ( WorksetTreeNode node : controller.getTreeController().getRootTreeNode().getWorksetNodes() )
			{
				// Only a workset named "AutoLoaded" that is a different object from the closed one
				// proves a reload; waitFor retries while this returns null.
				if ( "AutoLoaded".equals( node.getWorkset().getName() ) && node.getWorkset() != autoLoaded ) return node;
			}
			return null;
		} ) );
	}

	private File worksetFile( String name ) throws Exception
	{
		return worksetFile( name, false );
	}

	/**
	 * Writes a workset with one binaries classpath part pointing at the fixture class folder to a
	 * temporary .ws file that is deleted when the JVM exits.
	 */
	private File worksetFile( String name, boolean autoReloadable ) throws Exception
	{
		Workset ws = new Workset( name );
		ws.setAutoReloadable( autoReloadable );
		ws.getClasspathParts().add( new ClasspathPartDefinition( Fixtures.classFolder().getPath(), ClasspathPartDefinitionType.BINARIES ) );
		File file = File.createTempFile( name, ".ws" );
		file.deleteOnExit();
		new WorksetWriter().saveWorksetAs( ws, file.getPath() );
		return file;
	}

	private WorksetTreeNode wsNode()
	{
		// The last component of the path that TreeGotoEngine finds for the shared workset is its
		// tree node.
		return (WorksetTreeNode)new TreeGotoEngine( controller.getTreeController().getRootTreeNode() ).lookup( workset ).getLastPathComponent();
	}

	private void select( String className )
	{
		ClassInformation info = workset.findClassInformation( className );
		// Builds the full path to the class node and selects it on the event thread. If the class
		// is not in the tree, lookup yields null and this throws.
		TestProgram.onEdt( () -> controller.getTreeController().getTreeView()
			.setSelectionPath( new TreePath( new TreeGotoEngine( controller.getTreeController().getRootTreeNode() ).lookup( info ).getPath() ) ) );
	}

	private String selectedName()
	{
		return TestProgram.onEdt( () -> {
			AModelObject obj = controller.getTreeController().getSelectedModelObject();
			return obj == null ? null : obj.getName();
		} );
	}

	private static String name( CDATreeNode node )
	{
		return ( (AModelObject)node.getUserObject() ).getName();
	}

	private String infoTexts()
	{
		StringBuilder texts = new StringBuilder();
		collectTexts( controller.getInfoController().getPanelContainer(), texts );
		return texts.toString();
	}

	private static void collectTexts( Component comp, StringBuilder texts )
	{
		// Depth-first collection with one line per label or text component; a null label text is
		// appended as "null".
		if ( comp instanceof JLabel ) texts.append( ( (JLabel)comp ).getText() ).append( '\n' );
		if ( comp instanceof JTextComponent ) texts.append( ( (JTextComponent)comp ).getText() ).append( '\n' );
		if ( comp instanceof Container ) for ( Component child : ( (Container)comp ).getComponents() ) collectTexts( child, texts );
	}

	private static JDialog findDialogWith( String componentName )
	{
		for ( Window window : Window.getWindows() )
		{
			if ( window instanceof JDialog && window.isShowing() && find( window, JTextField.class, componentName ) != null ) return (JDialog)window;
		}
		return null;
	}

	/** @return The component of that type whose name (or button text) is the given one (any for null), or null. */
	private static Component find( Component comp, Class<?> type, String nameOrText )
	{
		// The component itself is checked before its children, so the first depth-first match
		// wins. With a null nameOrText, any component of the type matches.
		if ( type.isInstance( comp ) && ( nameOrText == null || nameOrText.equals( comp.getName() )
			|| ( comp instanceof AbstractButton && nameOrText.equals( ( (AbstractButton)comp ).getText() ) ) ) ) return comp;
		if ( comp instanceof Container )
		{
			for ( Component child : ( (Container)comp ).getComponents() )
			{
				Component found = find( child, type, nameOrText );
				if ( found != null ) return found;
			}
		}
		return null;
	}
}
