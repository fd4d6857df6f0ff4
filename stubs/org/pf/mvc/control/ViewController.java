// Stands in for the unavailable framework library.
package org.pf.mvc.control;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;

/**
 * A controller with a view and optionally a window. {@link #getView()} builds the view once
 * through {@link #initView()}.
 */
public class ViewController extends Controller
{
	// No field initializers: initialize() runs from the super constructor and may set them.
	private Object associatedView;
	private Window window;
	private boolean viewInitialized;

	/** Creates a view controller without id. */
	public ViewController()
	{
		super();
	}

	/** Creates a view controller with the given id. */
	public ViewController(String id)
	{
		super(id);
	}

	protected void initView()
	{
	}

	/** Returns the view, built on the first call through initView(): the associated view or the window. */
	public Object getView()
	{
		ensureActionsRegistered();
		if (!viewInitialized)
		{
			viewInitialized = true;
			initView();
		}
		return associatedView != null ? associatedView : window;
	}

	void discardView()
	{
		viewInitialized = false;
		window = null;
	}

	protected void initAllSubViews()
	{
		for (Controller sub : getSubControllers())
		{
			if (sub instanceof ViewController)
			{
				((ViewController) sub).getView();
			}
		}
	}

	/** Returns the associated view or null. */
	public Object getAssociatedView()
	{
		return associatedView;
	}

	protected void setAssociatedView(Object view)
	{
		associatedView = view;
	}

	/** Returns the window of this controller or of its nearest parent with one. */
	public Window getWindow()
	{
		if (window == null && getParentController() instanceof ViewController)
		{
			return ((ViewController) getParentController()).getWindow();
		}
		return window;
	}

	/** Installs the window of this controller; closing it calls the close handling. */
	public void setWindow(Window window)
	{
		this.window = window;
		if (window instanceof JFrame)
		{
			((JFrame) window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		}
		else if (window instanceof JDialog)
		{
			((JDialog) window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		}
		if (window != null)
		{
			window.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent e)
				{
					if (e.getWindow() == ViewController.this.window)
					{
						windowCloseRequested();
					}
				}
			});
		}
	}

	void windowCloseRequested()
	{
		close();
	}

	protected void setFrame(JFrame frame)
	{
		setWindow(frame);
	}

	/** Returns the window if it is a frame, else null. */
	public JFrame getFrame()
	{
		Window w = getWindow();
		return w instanceof JFrame ? (JFrame) w : null;
	}

	@Override
	public JFrame getParentFrame()
	{
		return window instanceof JFrame ? (JFrame) window : super.getParentFrame();
	}

	/** Makes the own window visible. */
	public void showView()
	{
		if (window != null && !window.isVisible())
		{
			window.setVisible(true);
		}
	}

	@Override
	protected void basicStart()
	{
		super.basicStart();
		showView();
	}

	/** Brings the window to the front, de-iconified. */
	public void toFront()
	{
		Window w = getWindow();
		if (w != null)
		{
			if (w instanceof Frame && ((Frame) w).getState() == Frame.ICONIFIED)
			{
				((Frame) w).setState(Frame.NORMAL);
			}
			w.setVisible(true);
			w.toFront();
		}
	}

	/** Closes and disposes the own window and tells the parent. */
	public void close()
	{
		Window w = window;
		window = null;
		if (w != null)
		{
			w.setVisible(false);
			w.dispose();
		}
		if (getParentController() != null)
		{
			getParentController().subControllerClosed(this);
		}
	}

	/** Releases sub-controllers and the own window. */
	@Override
	public void dispose()
	{
		super.dispose();
		if (window != null)
		{
			window.dispose();
			window = null;
		}
	}

	/** Shows the wait cursor (not counted; safe off the event thread). */
	protected void beBusy()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/** Clears the wait cursor. */
	protected void beReady()
	{
		setCursor(null);
	}

	private void setCursor(Cursor cursor)
	{
		Runnable r = () -> {
			Window w = getWindow();
			if (w != null)
			{
				w.setCursor(cursor);
			}
		};
		if (SwingUtilities.isEventDispatchThread())
		{
			r.run();
		}
		else
		{
			SwingUtilities.invokeLater(r);
		}
	}

	/** Binds the hotkey to the action in the window (or the view) of this controller. */
	protected void registerHotkeyAction(Hotkey hotkey, DynamicAction action)
	{
		JComponent comp = getHotkeyComponent();
		if (hotkey != null && action != null && comp != null)
		{
			comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(hotkey.getKeyStroke(), action);
			comp.getActionMap().put(action, action);
		}
	}

	protected void registerHotkeysFromRegisteredActions()
	{
		for (DynamicAction action : actionRegistry().getActions())
		{
			registerHotkeyAction(action.getHotkey(), action);
		}
	}

	protected JComponent getHotkeyComponent()
	{
		if (window instanceof RootPaneContainer)
		{
			return ((RootPaneContainer) window).getRootPane();
		}
		if (associatedView instanceof JComponent)
		{
			return (JComponent) associatedView;
		}
		if (getParentController() instanceof ViewController)
		{
			return ((ViewController) getParentController()).getHotkeyComponent();
		}
		return null;
	}
}
