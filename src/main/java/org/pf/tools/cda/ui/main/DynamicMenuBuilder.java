/*
 * Keeps the tail of a menu in step with the main controller's open sub windows. addWindowList
 * records how many items the menu has; each time the menu opens, a listener drops every later item
 * and appends a separator and one item per sub window. Choosing an item asks the main controller
 * to bring the window with that controller's id to front.
 */
package org.pf.tools.cda.ui.main;

import java.awt.Frame;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.pf.tools.cda.ui.SubWindowController;

/**
 * Builds the menu entries that change while the program runs: the list of the open sub windows.
 */
public class DynamicMenuBuilder
{
	private final MainController mainController;

	/**
	 * Initialize the new instance with the main controller.
	 */
	public DynamicMenuBuilder( MainController mainController )
	{
		this.mainController = mainController;
	}

	/**
	 * Makes the given menu list the open sub windows below its present items, each time it opens.
	 * Choosing one brings that window to front.
	 */
	public void addWindowList( final JMenu menu )
	{
		// Items present now count as fixed and later ones are rebuilt on each opening, so this
		// must be called after the fixed items are added.
		final int fixedItems = menu.getItemCount();
		menu.addMenuListener( new MenuListener()
		{
			public void menuSelected( MenuEvent e )
			{
				// Removes at the same index until only the fixed items remain, since later items
				// shift down after each removal.
				while ( menu.getItemCount() > fixedItems )
				{
					menu.remove( fixedItems );
				}
				Object[] controllers = mainController.getSubWindowControllers().toArray();
				// The separator is added only when at least one window is open, and it is removed
				// with the other rebuilt items on the next opening.
				if ( controllers.length > 0 ) menu.addSeparator();
				for ( Object controller : controllers )
				{
					menu.add( createWindowItem( (SubWindowController)controller ) );
				}
			}

			public void menuDeselected( MenuEvent e )
			{
				// nothing to do
			}

			public void menuCanceled( MenuEvent e )
			{
				// nothing to do
			}
		} );
	}

	protected JMenuItem createWindowItem( final SubWindowController controller )
	{
		Object view = controller.getView();
		// Uses the frame title when the view is a Frame, and the controller id otherwise.
		JMenuItem item = new JMenuItem( view instanceof Frame ? ( (Frame)view ).getTitle() : controller.getId() );
		item.addActionListener( e -> mainController.bringWindowToFront( controller.getId() ) );
		return item;
	}
}
