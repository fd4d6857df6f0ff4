// Stands in for the unavailable framework library.
package org.pf.mvc.control;

import org.pf.util.SysUtil;

/**
 * Controller of the program's main window. Closing the window calls
 * {@link #acceptWindowCloseRequest()}, which ends the program.
 */
public class MainWindowController extends ViewController
{
	/** Creates the main window controller. */
	public MainWindowController()
	{
		super();
	}

	/** Shows the wait cursor on the main window. */
	@Override
	public void beBusy()
	{
		super.beBusy();
	}

	/** Clears the wait cursor of the main window. */
	@Override
	public void beReady()
	{
		super.beReady();
	}

	/** Does not show the window: the subclass calls showView() when it is ready. */
	@Override
	protected void basicStart()
	{
	}

	@Override
	void windowCloseRequested()
	{
		acceptWindowCloseRequest();
	}

	/** Disposes the controller and ends the program through SysUtil (exit listeners run). */
	protected void acceptWindowCloseRequest()
	{
		dispose();
		SysUtil.current().exit(0);
	}
}
