/*
 * Reports the progress of background work in a small non-modal Swing window that appears only if
 * the work is still running after a short delay. Worker threads call increment, setTotal,
 * getCount, isCanceled and finished, and share the volatile counters with the event thread. Every
 * change to the window is posted to the event thread through invokeLater, where open and refresh
 * run. The updatePending flag lets many increments collapse into one queued refresh, and the done
 * flag stops a delayed open after finished. Cancelling only sets a flag, which the worker must
 * poll through isCanceled.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import org.pf.tools.cda.ui.Module;

/**
 * A small non-modal dialog that shows the total number of elements to process,
 * the running count and a cancel button. It is fed by background threads.
 */
public class ProgressCounterDialog
{
	/**
	 * Delay before the dialog opens; work that calls finished within this time never shows a
	 * window.
	 */
	private static final int SHOW_DELAY_MS = 400;
	private final String title;
	private final String totalTextKey;
	private final String countTextKey;
	private volatile int total;
	private volatile int count = 0;
	private volatile boolean canceled = false;
	private volatile boolean updatePending = false;
	private volatile boolean done = false;
	private JDialog dialog = null;
	private JLabel totalLabel;
	private JLabel countLabel;
	private JProgressBar progressBar;

	/**
	 * Creates a dialog with a title (a text key or an already resolved text),
	 * the keys of the total and count labels (with a {0} placeholder) and the total.
	 */
	public ProgressCounterDialog(String titleOrKey, String totalTextKey, String countTextKey, int total)
	{
		this.title = Module.getText(titleOrKey);
		this.totalTextKey = totalTextKey;
		this.countTextKey = countTextKey;
		this.total = total;
	}

	/**
	 * Shows the dialog unless the work finishes within a short delay (may be called from any thread).
	 */
	public void start()
	{
		if (!GraphicsEnvironment.isHeadless())
		{
			// Creating and starting the timer on the event thread keeps open, and with it every
			// write to the dialog fields, on that thread like the other posted tasks.
			SwingUtilities.invokeLater(() ->
			{
				Timer timer = new Timer(SHOW_DELAY_MS, e ->
				{
					if (!done)
					{
						open();
					}
				});
				// One shot, so open runs at most once for each call of start.
				timer.setRepeats(false);
				timer.start();
			});
		}
	}

	/**
	 * Counts one more processed element.
	 */
	public void increment()
	{
		count++;
		// Only the first increment since the last refresh posts a task, and refresh reads the
		// latest count when it runs, so 1000 quick increments may cause only a few repaints.
		if (!updatePending)
		{
			updatePending = true;
			SwingUtilities.invokeLater(this::refresh);
		}
	}

	/**
	 * Returns true once the user pressed the cancel button.
	 */
	public boolean isCanceled()
	{
		return canceled;
	}

	/**
	 * Marks the processing as canceled, as the cancel button does.
	 */
	public void cancel()
	{
		canceled = true;
	}

	/**
	 * Closes the dialog.
	 */
	public void finished()
	{
		done = true;
		// Runs on the event thread, where dialog is written; if the window was never opened,
		// dialog is null and the done flag alone keeps it from opening later.
		SwingUtilities.invokeLater(() ->
		{
			if (dialog != null)
			{
				dialog.dispose();
				dialog = null;
			}
		});
	}

	/**
	 * Sets the total number of elements to process.
	 */
	public void setTotal(int total)
	{
		this.total = total;
		SwingUtilities.invokeLater(this::refresh);
	}

	/**
	 * Returns the number of elements counted so far.
	 */
	public int getCount()
	{
		return count;
	}

	protected void open()
	{
		dialog = new JDialog((java.awt.Frame)null, title, false);
		totalLabel = new JLabel();
		countLabel = new JLabel();
		progressBar = new JProgressBar();
		JButton cancelButton = new JButton(Module.getText("action.label.Cancel"));
		cancelButton.addActionListener(e -> cancel());
		JPanel labels = new JPanel(new GridLayout(3, 1, 4, 4));
		labels.add(totalLabel);
		labels.add(countLabel);
		labels.add(progressBar);
		JPanel buttons = new JPanel();
		buttons.add(cancelButton);
		JPanel content = new JPanel(new BorderLayout(8, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(labels, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		// Filling the labels before setVisible shows the current numbers at once instead of empty
		// labels.
		refresh();
		dialog.setSize(360, 150);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	protected void refresh()
	{
		// Cleared before the counters are read, so an increment that arrives during this refresh
		// posts a new one.
		updatePending = false;
		if (dialog != null)
		{
			totalLabel.setText(Module.getText(totalTextKey, String.valueOf(total)));
			countLabel.setText(Module.getText(countTextKey, String.valueOf(count)));
			// The maximum is at least 1, so a total of 0 still gives a valid bar; with total 0 and
			// count 5 the value is min(5, 0) = 0, with total 200 and count 50 the bar is a quarter
			// full, and a count above the total is capped at the total.
			progressBar.setMaximum(Math.max(total, 1));
			progressBar.setValue(Math.min(count, total));
		}
	}
}
