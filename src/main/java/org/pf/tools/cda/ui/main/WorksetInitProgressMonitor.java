/*
 * Watches a WorksetInitializer as its listener and shows a small non-focusable dialog. A Swing
 * timer refreshes the dialog's label and bar from the initializer's phase, total and count every
 * 200 milliseconds. startInitialization registers the listener, queues the dialog on the event
 * thread and starts the initializer. The POST_DEPENDENCY_RESOLVING event queues stopping the timer
 * and disposing the dialog. All widget work runs on the event dispatch thread, since both the
 * timer and invokeLater run there.
 */
package org.pf.tools.cda.ui.main;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.ui.Module;

/**
 * Shows the progress of a workset initialization (phase, and count of the phase's total)
 * in a small window, which closes when the dependencies are resolved.
 */
public class WorksetInitProgressMonitor implements IWorksetInitializationListener
{
	private static final int REFRESH_MILLIS = 200;

	private final WorksetInitializer initializer;
	private final JDialog dialog = new JDialog();
	private final JLabel phaseLabel = new JLabel( " " );
	private final JProgressBar progressBar = new JProgressBar();
	/**
	 * A Swing timer fires on the event thread, so refresh can update the widgets directly.
	 */
	private final Timer timer = new Timer( REFRESH_MILLIS, e -> refresh() );

	/**
	 * Initialize the new instance with the initializer to watch.
	 */
	public WorksetInitProgressMonitor( WorksetInitializer initializer )
	{
		this.initializer = initializer;
	}

	/**
	 * Shows the progress window and starts the initialization in the background. Returns at once.
	 */
	public void startInitialization()
	{
		// The listener is added before start, so the closing event cannot be missed.
		initializer.addListener( this );
		SwingUtilities.invokeLater( this::showDialog );
		initializer.start();
	}

	/**
	 * Closes the progress window once the dependencies are resolved.
	 */
	public void initializationEvent( EventType eventType, Workset workset )
	{
		if ( eventType == EventType.POST_DEPENDENCY_RESOLVING )
		{
			// Closing is queued to the event thread, where the widgets are handled, whatever
			// thread sends the event.
			SwingUtilities.invokeLater( () -> {
				timer.stop();
				dialog.dispose();
			} );
		}
	}

	protected void showDialog()
	{
		JPanel panel = new JPanel( new BorderLayout( 5, 5 ) );
		panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		panel.add( phaseLabel, BorderLayout.NORTH );
		panel.add( progressBar, BorderLayout.CENTER );
		dialog.setTitle( Module.getText( "window.title.InitializingWorkset" ) );
		// Non-focusable, so the dialog does not take the keyboard focus from other windows.
		dialog.setFocusableWindowState( false );
		dialog.setContentPane( panel );
		dialog.setSize( 350, 100 );
		dialog.setLocationRelativeTo( null );
		// Fills the widgets once before the timer's first tick.
		refresh();
		timer.start();
		dialog.setVisible( true );
	}

	protected void refresh()
	{
		phaseLabel.setText( Module.getText( "text.label.InitializationPhase_0", Integer.toString( initializer.getPhase() ) ) );
		// At least 1, so a total of 0 before counting starts still gives the bar a valid maximum.
		progressBar.setMaximum( Math.max( 1, initializer.getTotal() ) );
		progressBar.setValue( initializer.getCount() );
	}
}
