/*
 * Builds the main frame from the actions of the main controller and the views of its tree and info
 * controllers. buildView assembles the menu bar, the tool bar, the split pane and a read-only
 * status line handed to the controller; the frame is sized and centered from Global settings but
 * not shown. The static id arrays are shared by the menus and the tool bar. findAction looks in
 * the main controller first and falls back to the tree controller, which is how the tree actions
 * reach the tool bar. The split pane is also stored in Global.
 */
package org.pf.tools.cda.ui.main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;

/**
 * Builds the main window: menu bar, tool bar, the split pane with the workset tree on the left
 * and the info area on the right, and the status line.
 */
public class MainUIBuilder extends AbstractUIBuilder
{
	/**
	 * Prefix of the tree controller's action ids.
	 */
	private static final String TREE = "tree.";
	private static final String[] FILE_ACTIONS = { MainController.ACT_NEW_WORKSET, MainController.ACT_OPEN_WORKSET,
		MainController.ACT_SAVE_WORKSET, MainController.ACT_SAVE_WORKSET_AS };
	private static final String[] SEARCH_ACTIONS = { MainController.ACT_FIND_CLASS, MainController.ACT_FIND_PACKAGE,
		MainController.ACT_FIND_CONTAINER, MainController.ACT_REPEAT_LAST_SEARCH };
	private static final String[] WINDOW_ACTIONS = { MainController.ACT_CLOSE_ALL_SUB_WINDOWS,
		MainController.ACT_AUTO_WINDOW_POS };
	/**
	 * Tree controller actions on the tool bar; they are found by the fallback in findAction.
	 */
	private static final String[] TREE_TOOLBAR_ACTIONS = { TREE + "actBackNavigation", TREE + "actForwardNavigation",
		TREE + "actAnalyzeElement", TREE + "actOpenGraphViewOnElement", TREE + "actOpenGraphDependencyViewOnElement",
		TREE + "actOpenGraphHierarchyViewOnElement", TREE + "actOpenGraphViewOnChildren" };

	/**
	 * Initialize the new instance with the main controller.
	 */
	public MainUIBuilder( MainController controller )
	{
		super( controller );
	}

	/**
	 * @return The main window, not yet visible.
	 */
	public JFrame buildView()
	{
		final JFrame frame = new JFrame( Global.getProgSignature() );
		frame.setIconImage( ImageProvider.instance().getProgramIcon().getImage() );
		frame.setJMenuBar( createMenuBar( frame ) );
		JPanel content = new JPanel( new BorderLayout() );
		content.add( createToolBar(), BorderLayout.NORTH );
		content.add( createSplitPane(), BorderLayout.CENTER );
		JTextField statusLine = new JTextField();
		statusLine.setEditable( false );
		// Handed to the controller before the frame is returned.
		getMainController().setStatusLine( statusLine );
		content.add( statusLine, BorderLayout.SOUTH );
		frame.setContentPane( content );
		centerWindow( frame, Global.getWindowWidth(), Global.getWindowHeight() );
		return frame;
	}

	protected JMenuBar createMenuBar( final JFrame frame )
	{
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = addMenuItems( createMenu( "menu.label.File" ), FILE_ACTIONS );
		// The tree popup menus pass the selected element here; the main menu passes null.
		menu.add( createSubMenuExportModel( null ) );
		menu.addSeparator();
		JMenuItem exit = new JMenuItem( getText( "menu.label.Exit" ) );
		// Exit sends a window closing event instead of ending the program directly, so it runs the
		// same handling as closing the frame.
		exit.addActionListener( e -> frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ) ) );
		menu.add( exit );
		menuBar.add( menu );
		menuBar.add( addMenuItems( createMenu( "menu.label.Search" ), SEARCH_ACTIONS ) );
		menu = addMenuItems( createMenu( "menu.label.Window" ), WINDOW_ACTIONS );
		// Must come after addMenuItems, because the window list treats the items present at this
		// point as fixed.
		getMainController().getDynamicMenuBuilder().addWindowList( menu );
		menuBar.add( menu );
		menuBar.add( addMenuItems( createMenu( "menu.label.Help" ), new String[] { MainController.ACT_SHOW_ABOUT } ) );
		// The debug menu is built only when debugging is on.
		if ( Global.isDebugOn() )
		{
			menuBar.add( addMenuItems( createMenu( "menu.label.Debug" ),
				new String[] { MainController.ACT_INSPECT_MAIN_CONTROLLER, MainController.ACT_INSPECT_FOCUS_OWNER } ) );
		}
		return menuBar;
	}

	/**
	 * Adds an item per action id, labelled with the text "action.label." + id.
	 *
	 * @return The given menu.
	 */
	protected JMenu addMenuItems( JMenu menu, String[] actionIds )
	{
		for ( String actionId : actionIds )
		{
			DynamicAction action = findAction( actionId );
			// Ids without an action are skipped, so a missing action leaves no empty item.
			if ( action != null ) menu.add( createMenuItem( action, "action.label." + actionId ) );
		}
		return menu;
	}

	protected JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable( false );
		addActionButtonsToToolBar( toolBar, FILE_ACTIONS );
		toolBar.addSeparator();
		addActionButtonsToToolBar( toolBar, SEARCH_ACTIONS );
		toolBar.addSeparator();
		addActionButtonsToToolBar( toolBar, TREE_TOOLBAR_ACTIONS );
		toolBar.addSeparator();
		addActionButtonsToToolBar( toolBar, WINDOW_ACTIONS );
		return toolBar;
	}

	protected JSplitPane createSplitPane()
	{
		JSplitPane splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT,
			(Component)getMainController().getTreeController().getView(),
			getMainController().getInfoController().getPanelContainer() );
		splitPane.setName( "compSplitPane" );
		// The divider starts at the tree width from Global.
		splitPane.setDividerLocation( Global.getTreeViewWidth() );
		// Stored in Global after its divider has been set.
		Global.setMainSplitPane( splitPane );
		return splitPane;
	}

	/**
	 * Finds the action among the main controller's, then among the tree controller's actions.
	 */
	@Override
	public DynamicAction findAction( String actionId )
	{
		DynamicAction action = super.findAction( actionId );
		// Falls back to the tree controller; the result can still be null, which addMenuItems
		// skips.
		return action != null ? action : getMainController().getTreeController().findAction( actionId );
	}

	@Override
	protected DynamicAction findExportAction( String pluginId )
	{
		// Export actions come from the main controller.
		return getMainController().findExportAction( pluginId );
	}

	protected MainController getMainController()
	{
		return (MainController)getController();
	}
}
