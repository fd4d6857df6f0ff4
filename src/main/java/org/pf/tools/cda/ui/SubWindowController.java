/*
 * Base for secondary windows that know the main controller and one workset. Closing such a window
 * always reports it back to the main controller, which keeps the windows by their id.
 */
package org.pf.tools.cda.ui;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.main.MainController;

/**
 * The base of every secondary window of the program. Such a window belongs to the main controller,
 * which keeps it under its id, and shows something of one workset. When it closes it tells the
 * main controller.
 */
public abstract class SubWindowController extends ViewController
{
	private final MainController mainController;
	private final Workset workset;

	/**
	 * Initialize the new instance.
	 *
	 * @param id The id under which the main controller finds the window.
	 * @param mainController The controller of the main window.
	 * @param workset The workset the window shows something of.
	 */
	public SubWindowController( String id, MainController mainController, Workset workset )
	{
		super( id );
		this.mainController = mainController;
		this.workset = workset;
	}

	/**
	 * @return The controller of the main window.
	 */
	public MainController getMainController()
	{
		return mainController;
	}

	/**
	 * @return The workset the window shows something of.
	 */
	public Workset getWorkset()
	{
		return workset;
	}

	/**
	 * Closes the window and tells the main controller.
	 */
	@Override
	public void close()
	{
		// The base class closes the window first, and only then is the main controller told, so
		// its bookkeeping runs after the close.
		super.close();
		getMainController().subWindowClosed( this );
	}

	/**
	 * Brings the main window to front.
	 */
	protected void gotoMainWindow()
	{
		// This delegates to the main controller, which owns the main window.
		getMainController().toFront();
	}
}
