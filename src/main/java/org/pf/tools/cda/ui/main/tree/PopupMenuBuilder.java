/*
 * Builds a new popup menu for a tree node on every request. A workset node gets the workset
 * actions. Any other node gets the element actions, a hierarchy view for classes or else a
 * children view, and the analysis actions. Interfaces add implementor searches, and container tree
 * nodes add the view filter and third-party toggles. Every menu ends with navigation, the export
 * sub menu for the node's element and one item per registered sub window plug-in; actions are
 * looked up through the tree controller.
 */
package org.pf.tools.cda.ui.main.tree;

import javax.swing.JPopupMenu;

import org.calvero.odem.IExplorableElement;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Builds the popup menu of a node of the main window's tree: the tree actions that fit
 * the node's element, the export sub menu and the plug-in sub window actions.
 */
public class PopupMenuBuilder extends TreePopupMenuBuilder
{
	/**
	 * The null entries here and in ELEMENT_ACTIONS mark where separators go.
	 */
	private static final String[] WORKSET_ACTIONS = { TreeController.ACT_EDIT_WORKSET,
		TreeController.ACT_SAVE_WORKSET, TreeController.ACT_SAVE_WORKSET_AS, TreeController.ACT_CLOSE_WORKSET, null,
		TreeController.ACT_FIND_CLASS, TreeController.ACT_FIND_PACKAGE, TreeController.ACT_REPEAT_LAST_SEARCH, null,
		TreeController.ACT_OPEN_CHILDREN_GRAPH_VIEW, TreeController.ACT_FIND_DUPLICATE_CLASSES,
		TreeController.ACT_REFRESH_SELECTED_ELEMENT };
	private static final String[] ELEMENT_ACTIONS = { TreeController.ACT_ANALYZE_ELEMENT, null,
		TreeController.ACT_OPEN_GRAPH_VIEW, TreeController.ACT_OPEN_GRAPH_DEPENDENCY_VIEW };
	private static final String[] ANALYSIS_ACTIONS = { TreeController.ACT_FIND_DEPENDANTS,
		TreeController.ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES };
	private static final String[] NAVIGATION_ACTIONS = { TreeController.ACT_NAVIGATE_BACKWARD,
		TreeController.ACT_NAVIGATE_FORWARD };

	/**
	 * Initialize the new instance with the tree controller.
	 */
	public PopupMenuBuilder( TreeController controller )
	{
		super( controller );
	}

	@Override
	public JPopupMenu buildPopupMenu( CDATreeNode node )
	{
		JPopupMenu menu = new JPopupMenu();
		// The user object must be an AModelObject; it decides the class-specific items and is
		// passed to the export and plug-in items.
		AModelObject element = (AModelObject)node.getUserObject();
		if ( node.isWorksetNode() )
		{
			addMenuItems( menu, WORKSET_ACTIONS );
		}
		else
		{
			addMenuItems( menu, ELEMENT_ACTIONS );
			if ( element instanceof ClassInformation )
			{
				// Only classes get a hierarchy view; all other elements get a view on their
				// children instead.
				addMenuItem( menu, TreeController.ACT_OPEN_GRAPH_HIERARCHY_VIEW, null );
			}
			else
			{
				addMenuItem( menu, TreeController.ACT_OPEN_CHILDREN_GRAPH_VIEW, null );
			}
			menu.addSeparator();
			addMenuItems( menu, ANALYSIS_ACTIONS );
			// Implementor searches appear only for classes that are interfaces.
			if ( element instanceof ClassInformation && ( (ClassInformation)element ).isInterface() )
			{
				addMenuItem( menu, TreeController.ACT_FIND_DIRECT_IMPLEMENTORS, null );
				addMenuItem( menu, TreeController.ACT_FIND_ALL_IMPLEMENTORS, null );
			}
			if ( node instanceof ClassContainerTreeNode )
			{
				menu.addSeparator();
				// The node is the argument of the toggle actions, while the other items get null.
				addMenuItem( menu, TreeController.ACT_TOGGLE_VIEW_FILTER, node );
				// The third-party marker is offered only when the node's element is a
				// ClassContainer.
				if ( element instanceof ClassContainer ) addMenuItem( menu, TreeController.ACT_TOGGLE_THIRD_PARTY_MARKER, node );
			}
		}
		menu.addSeparator();
		addMenuItems( menu, NAVIGATION_ACTIONS );
		menu.addSeparator();
		menu.add( createSubMenuExportModel( element ) );
		addPluginSubWindowItems( menu, element );
		return menu;
	}

	/**
	 * Adds an item per sub window plug-in; the plug-in is the argument of its action.
	 */
	protected void addPluginSubWindowItems( JPopupMenu menu, IExplorableElement element )
	{
		IPluginActionInfo[] plugins = Global.getRegisteredActionPlugins( ASubWindowPlugin.class );
		for ( IPluginActionInfo plugin : plugins )
		{
			// A plug-in without a matching action in the tree controller gets no item.
			DynamicAction action = getTreeController().findSubWindowPluginAction( plugin.getPluginId() );
			if ( action != null )
			{
				// The plug-in supplies the label for the locale and the element, and the plug-in
				// itself becomes the action's argument.
				menu.add( createLabeledMenuItem( plugin.getActionText( Global.getLocale(), element ), action, plugin ) );
			}
		}
	}

	/**
	 * Adds the items of the given action ids; a null id adds a separator.
	 */
	protected void addMenuItems( JPopupMenu menu, String[] actionIds )
	{
		for ( String actionId : actionIds )
		{
			if ( actionId == null ) menu.addSeparator();
			else addMenuItem( menu, actionId, null );
		}
	}

	@Override
	protected DynamicAction findExportAction( String pluginId )
	{
		// Export actions come from the tree controller.
		return getTreeController().findExportAction( pluginId );
	}

	protected TreeController getTreeController()
	{
		return (TreeController)getController();
	}
}
