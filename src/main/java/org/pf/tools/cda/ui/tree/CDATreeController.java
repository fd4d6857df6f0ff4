/*
 * Wires a JTree to the workset tree model and the main window. The tree view is created lazily on
 * first access from the root node, which must be set before then. Selection changes are stored and
 * passed, with the previously selected node, to the subclass hook postSelectionChangedProcessing.
 * Popup clicks select the node under the mouse and show the menu that the subclass's builder makes
 * for it. Subclasses can also receive expand events by implementing TreeWillExpandListener.
 */
package org.pf.tools.cda.ui.tree;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.pf.mvc.control.ViewController;
import org.pf.text.StringUtil;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferHandler;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;

/**
 * The controller of the workset tree: it builds the tree view on its root node, keeps the
 * selected path and shows the popup menu of the node the user clicks on.
 */
public abstract class CDATreeController extends ViewController implements TreeSelectionListener
{
	// No field initializers: initialize() runs from the super constructor and sets the root node.
	private RootTreeNode rootTreeNode;
	private JTree treeView;
	private TreePath selectedElementPath;
	private TreePopupMenuBuilder popupMenuBuilder;

	/**
	 * @return The invisible root node of the tree.
	 */
	public RootTreeNode getRootTreeNode()
	{
		return rootTreeNode;
	}

	protected void setRootTreeNode( RootTreeNode rootTreeNode )
	{
		this.rootTreeNode = rootTreeNode;
	}

	/**
	 * @return The tree component (created on first call).
	 */
	public JTree getTreeView()
	{
		// Created on demand, so the root node set during initialize exists by the time the tree is
		// built; getTreeModel and initView also go through here.
		if ( treeView == null ) treeView = createTreeView();
		return treeView;
	}

	/**
	 * @return The model of the tree view.
	 */
	public DefaultTreeModel getTreeModel()
	{
		// The cast holds as long as the root node's newTreeModel returns a DefaultTreeModel.
		return (DefaultTreeModel)getTreeView().getModel();
	}

	/**
	 * @return The path of the selected tree node or null.
	 */
	public TreePath getSelectedElementPath()
	{
		return selectedElementPath;
	}

	protected void setSelectedElementPath( TreePath path )
	{
		selectedElementPath = path;
	}

	/**
	 * @return The selected tree node or null.
	 */
	public CDATreeNode getSelectedTreeNode()
	{
		TreePath path = getSelectedElementPath();
		return path == null ? null : (CDATreeNode)path.getLastPathComponent();
	}

	/**
	 * @return The model object of the selected tree node or null.
	 */
	public Object getSelectedObject()
	{
		CDATreeNode node = getSelectedTreeNode();
		return node == null ? null : node.getUserObject();
	}

	/**
	 * @return The controller of the main window, this controller's parent.
	 */
	public MainController getMainController()
	{
		return (MainController)getParentController();
	}

	protected TreePopupMenuBuilder getPopupMenuBuilder()
	{
		return popupMenuBuilder;
	}

	protected void setPopupMenuBuilder( TreePopupMenuBuilder popupMenuBuilder )
	{
		this.popupMenuBuilder = popupMenuBuilder;
	}

	/**
	 * Keeps the new selection and hands the change to postSelectionChangedProcessing
	 * together with the node selected before.
	 */
	public void valueChanged( TreeSelectionEvent event )
	{
		// Reads the path from the tree rather than from the event; with single selection it is the
		// one selected path, or null once the selection is cleared.
		setSelectedElementPath( getTreeView().getSelectionPath() );
		TreePath oldPath = event.getOldLeadSelectionPath();
		// Only the old lead path is handed on; null means nothing was selected before.
		postSelectionChangedProcessing( event, oldPath == null ? null : (CDATreeNode)oldPath.getLastPathComponent() );
	}

	/**
	 * Called after the selection changed.
	 *
	 * @param event The selection event.
	 * @param node The node selected before the change or null.
	 */
	protected abstract void postSelectionChangedProcessing( TreeSelectionEvent event, CDATreeNode node );

	/**
	 * @return The builder of the popup menu of the tree nodes.
	 */
	protected abstract TreePopupMenuBuilder popupMenuBuilder();

	@Override
	protected void initView()
	{
		setAssociatedView( new JScrollPane( getTreeView() ) );
	}

	protected JTree createTreeView()
	{
		final JTree tree = new JTree( getRootTreeNode().newTreeModel() );
		// The root stays hidden, and root handles give the top-level nodes expand handles.
		tree.setRootVisible( false );
		tree.setShowsRootHandles( true );
		tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		tree.setCellRenderer( new DefaultTreeCellRenderer()
		{
			@Override
			public Component getTreeCellRendererComponent( JTree t, Object value, boolean sel, boolean exp,
					boolean leaf, int row, boolean focus )
			{
				super.getTreeCellRendererComponent( t, value, sel, exp, leaf, row, focus );
				Object obj = ( (CDATreeNode)value ).getUserObject();
				// Nodes holding other objects keep the default icon the superclass chose.
				if ( obj instanceof IAnalyzableElement ) setIcon( ImageProvider.instance().getIconFor( (IAnalyzableElement)obj ) );
				return this;
			}
		} );
		tree.addTreeSelectionListener( this );
		// Subclasses get expand events only by implementing TreeWillExpandListener themselves.
		if ( this instanceof TreeWillExpandListener ) tree.addTreeWillExpandListener( (TreeWillExpandListener)this );
		tree.setDragEnabled( true );
		// Dragging from the tree goes through this handler, which is built with no extra data
		// flavors.
		tree.setTransferHandler( new AnalyzableElementTransferHandler( new DataFlavor[0] ) );
		// Listens on both press and release because the popup trigger arrives on press on some
		// platforms and on release on others.
		tree.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mousePressed( MouseEvent e )
			{
				showPopupMenu( e );
			}

			@Override
			public void mouseReleased( MouseEvent e )
			{
				showPopupMenu( e );
			}
		} );
		return tree;
	}

	/**
	 * Selects the node under the mouse and shows its popup menu, if the event asks for one.
	 */
	protected void showPopupMenu( MouseEvent e )
	{
		if ( !e.isPopupTrigger() ) return;
		TreePath path = getTreeView().getPathForLocation( e.getX(), e.getY() );
		if ( path == null ) return;
		// Selecting the clicked node first means the selection listener, and so the menu's
		// actions, see the node the menu belongs to.
		getTreeView().setSelectionPath( path );
		// The menu comes from the abstract popupMenuBuilder, not from the stored builder field; a
		// null menu shows nothing.
		JPopupMenu menu = popupMenuBuilder().buildPopupMenu( (CDATreeNode)path.getLastPathComponent() );
		if ( menu != null ) menu.show( getTreeView(), e.getX(), e.getY() );
	}

	protected String getText( String key )
	{
		return Module.getText( key );
	}

	protected String getText( String key, String arg )
	{
		return Module.getText( key, arg );
	}

	protected String getText( String key, Object[] args )
	{
		return Module.getText( key, args );
	}

	protected StringUtil str()
	{
		return StringUtil.current();
	}
}
