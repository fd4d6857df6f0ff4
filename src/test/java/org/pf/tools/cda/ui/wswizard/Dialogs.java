/*
 * Lets a test thread drive modal dialogs. async runs the blocking call on its own thread, and
 * waitFor polls the open windows for a dialog title. find collects components, and type and click
 * act through the event thread.
 */
package org.pf.tools.cda.ui.wswizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives modal dialogs from a test: runs the opening call in the background, finds the dialog,
 * types into its fields and clicks its buttons.
 */
public class Dialogs
{
	/** Runs the call on a new thread (it blocks while its modal dialog is open). */
	public static Thread async(Runnable call)
	{
		// The opener thread is returned so callers can join it once the dialog is closed.
		Thread thread = new Thread(call, "test-dialog-opener");
		thread.start();
		return thread;
	}

	/** Waits up to 10 s for a showing dialog with the title. */
	public static JDialog waitFor(String title) throws InterruptedException
	{
		// 200 rounds of 50 ms give the 10 s limit. The title must match exactly, and a timeout
		// ends in an AssertionError.
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle()))
				{
					return (JDialog)w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog " + title);
	}

	/** All components of the type inside the container, depth first. */
	public static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> result = new ArrayList<T>();
		// Only the children are tested, not the container itself. Each match is added before its
		// own children, so list indices follow depth-first order.
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c))
			{
				result.add(type.cast(c));
			}
			if (c instanceof Container)
			{
				result.addAll(find((Container)c, type));
			}
		}
		return result;
	}

	/** Sets the text of the index-th text field. */
	public static void type(Container container, int index, String text) throws Exception
	{
		// An index beyond the text fields fails on the event thread, and invokeAndWait passes that
		// failure back as an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> find(container, JTextComponent.class).get(index).setText(text));
	}

	/** Clicks the first button with the text, later on the event thread. */
	public static void click(Container container, String text)
	{
		for (AbstractButton b : find(container, AbstractButton.class))
		{
			if (text.equals(b.getText()))
			{
				// The click is queued with invokeLater because it may open a modal dialog that
				// would block; this method returns before the click has run.
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		}
		throw new AssertionError("No button " + text);
	}
}
