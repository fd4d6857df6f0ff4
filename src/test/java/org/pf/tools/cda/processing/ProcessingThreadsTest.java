/*
 * Checks that the two background thread types report either a result or a cancellation to their
 * handler callbacks. Each helper starts a thread on the fixture workset and gives it a handler
 * that completes a CompletableFuture with a short string. The test thread then blocks on that
 * future for up to ten seconds, so a callback that never fires shows up as a TimeoutException
 * rather than a hang. A cancelled run is set up by cancelling the progress dialog before the
 * thread starts.
 */
package org.pf.tools.cda.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.dependency.analyzer.ClassDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzerThread;
import org.pf.tools.cda.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.dependency.analyzer.MonitoredDependencyAnalyzer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * The background threads report their outcome to the handler.
 */
class ProcessingThreadsTest
{
	/**
	 * Built once per test instance from the fixture class folder and initialized synchronously, so
	 * class lookups work at once.
	 */
	private final Workset workset = Fixtures.workset(Fixtures.classFolder().getPath());

	private ProgressCounterDialog dialog(boolean canceled)
	{
		ProgressCounterDialog dialog = new ProgressCounterDialog("Test", "text.label.TotalNumberOfClasses_0",
				"text.label.AnalyzedClasses_0", 0);
		// The monitor is cancelled before the thread exists, so the tests expect the cancellation
		// callback rather than a result.
		if (canceled)
		{
			dialog.cancel();
		}
		return dialog;
	}

	private String process(boolean canceled) throws Exception
	{
		// Carries the outcome from the worker thread back to the test thread; whichever callback
		// runs first completes it, and a later complete call has no effect.
		CompletableFuture<String> outcome = new CompletableFuture<>();
		ClassInformation beta = workset.findClassInformation("fixture.two.Beta");
		ProgressCounterDialog dialog = dialog(canceled);
		new ClassesProcessingThread("find", beta, new ClassDependantsDetector(dialog, beta), dialog,
				new IElementsProcessingResultHandler()
				{
					public void handleElementsProcessingResult(String id, IAnalyzableElement element, ProcessingResult result)
					{
						// Example: for id "find" and Beta this gives "find fixture.two.Beta
						// [fixture.one.Alpha]", because Alpha is the only fixture class expected
						// to depend on Beta.
						outcome.complete(id + " " + element.getName() + " " + result.getCollectedElements());
					}

					public void handleElementsProcessingCancellation(String id, IAnalyzableElement element)
					{
						outcome.complete(id + " " + element.getName() + " canceled");
					}
				}).start();
		// The timeout turns a handler that is never called into a failed test.
		return outcome.get(10, TimeUnit.SECONDS);
	}

	private String analyze(boolean canceled) throws Exception
	{
		CompletableFuture<String> outcome = new CompletableFuture<>();
		DependencyAnalyzer analyzer = new DependencyAnalyzer(workset);
		// The dialog acts as the analyzer's progress monitor, which is how cancellation reaches
		// the analyzer thread.
		analyzer.setProgressMonitor(dialog(canceled));
		new DependencyAnalyzerThread(analyzer, new IAnalysisResultHandler()
		{
			public void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer a)
			{
				outcome.complete("result");
			}

			public void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer a)
			{
				outcome.complete("canceled");
			}
		}).start();
		return outcome.get(10, TimeUnit.SECONDS);
	}

	@Test
	void processingThreadHandsTheResultToTheHandler() throws Exception
	{
		assertEquals("find fixture.two.Beta [fixture.one.Alpha]", process(false));
	}

	@Test
	void processingCancellationReachesTheHandler() throws Exception
	{
		assertEquals("find fixture.two.Beta canceled", process(true));
	}

	@Test
	void analyzerThreadReportsResultOrCancellation() throws Exception
	{
		assertEquals("result", analyze(false));
		// Each call builds a fresh analyzer and dialog, so the cancelled second run shares no
		// state with the first.
		assertEquals("canceled", analyze(true));
	}
}
