/*
 * Calls analyze on its own thread between start and finished of the progress monitor, then tells
 * every handler on the event dispatch thread without waiting.
 */
package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Runs an analyzer in the background and then tells its handlers about the result
 * or the cancellation.
 */
public class DependencyAnalyzerThread extends Thread
{
	private static final long STACK_SIZE = 64L * 1024 * 1024;
	private final MonitoredDependencyAnalyzer analyzer;
	private final List<IAnalysisResultHandler> handlers = new ArrayList<>();

	/**
	 * Creates the thread for the given analyzer and result handler.
	 */
	public DependencyAnalyzerThread(MonitoredDependencyAnalyzer analyzer, IAnalysisResultHandler handler)
	{
		// Asks for a stack of 64 MiB (64 × 1024 × 1024 bytes) for recursive analyses such as
		// strongConnect; the JVM may treat the size as a hint.
		super(null, null, "DependencyAnalyzer", STACK_SIZE);
		this.analyzer = analyzer;
		addResultHandler(handler);
	}

	/**
	 * Adds another handler; null is ignored.
	 */
	public void addResultHandler(IAnalysisResultHandler handler)
	{
		if (handler != null)
		{
			handlers.add(handler);
		}
	}

	@Override
	public void run()
	{
		ProgressCounterDialog monitor = analyzer.getProgressMonitor();
		boolean completed = false;
		try
		{
			if (monitor != null)
			{
				monitor.start();
			}
			completed = analyzer.analyze();
		}
		finally
		{
			// finished runs even if analyze throws; the exception then ends the thread and no
			// handler is told.
			if (monitor != null)
			{
				monitor.finished();
			}
		}
		final boolean done = completed;
		SwingUtilities.invokeLater(() ->
		{
			for (IAnalysisResultHandler each : handlers)
			{
				if (done)
				{
					each.handleDependencyAnalysisResult(analyzer);
				}
				else
				{
					each.handleDependencyAnalysisCancellation(analyzer);
				}
			}
		});
	}
}
