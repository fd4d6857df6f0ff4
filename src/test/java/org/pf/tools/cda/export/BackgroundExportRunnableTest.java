/*
 * Drives `BackgroundExportRunnable` synchronously with an exporter that only records its callbacks
 * as strings. Each test can then compare the exact order of the calls. Starting elements are
 * written as "<name" and ending elements as ">name". The run first reports the export root, then
 * opens every ancestor from the outermost inward, walks the subtree, closes everything in reverse
 * order, and reports whether it was cancelled.
 */
package org.pf.tools.cda.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * The export runnable walks the ancestors and the subtree of the element.
 */
class BackgroundExportRunnableTest
{
	/**
	 * This is an instance field, so JUnit's new instance for each test starts every test with an
	 * empty log.
	 */
	private final List<String> calls = new ArrayList<>();

	private final AModelExporter exporter = new AModelExporter()
	{
		public void startExport(AModelObject element)
		{
			calls.add("export " + element.getName());
		}

		public void startElement(AModelObject element)
		{
			calls.add("<" + element.getName());
		}

		public void endElement(AModelObject element)
		{
			calls.add(">" + element.getName());
		}

		public void finishExport(boolean canceled)
		{
			calls.add("finish " + canceled);
		}
	};

	/**
	 * Calls `run()` directly on the test thread, so every callback has happened when it returns.
	 * The one-element array lets the lambda write back the cancel flag, because lambdas cannot
	 * assign local variables. A true `cancel` cancels the dialog before the run starts.
	 */
	private boolean export(AModelObject element, boolean cancel)
	{
		ProgressCounterDialog dialog = new ProgressCounterDialog("Test", "text.label.TotalNumberOfExportElements_0",
				"text.label.ExportedElements_0", 0);
		if (cancel)
		{
			dialog.cancel();
		}
		boolean[] canceled = new boolean[1];
		new BackgroundExportRunnable(element, dialog, exporter, (runnable, wasCanceled) -> canceled[0] = wasCanceled).run();
		return canceled[0];
	}

	@Test
	void exportsAncestorsThenTheSubtreeAndReportsCompletion()
	{
		Workset workset = Fixtures.workset(Fixtures.classFolder().getPath());
		ClassPackage two = workset.findClassInformation("fixture.two.Beta").getClassPackage();
		String container = two.getContainer().getName();
		assertEquals(false, export(two, false));
		// The package is wrapped in its ancestors, with the outermost first and the container
		// inside it. The package's classes follow in name order, each opened and closed before the
		// next one starts.
		assertEquals(List.of("export fixture.two", "<Fixtures", "<" + container, "<fixture.two",
				"<fixture.two.Beta", ">fixture.two.Beta", "<fixture.two.Marker", ">fixture.two.Marker",
				"<fixture.two.Polygon", ">fixture.two.Polygon", "<fixture.two.Shape", ">fixture.two.Shape",
				">fixture.two", ">" + container, ">Fixtures", "finish false"), calls);
	}

	@Test
	void canceledExportReportsCancellation()
	{
		Workset workset = Fixtures.workset(Fixtures.classFolder().getPath());
		assertEquals(true, export(workset, true));
		// Only the last call is checked, because a cancelled run may stop the walk at any point
		// but still reports completion with `true`.
		assertEquals("finish true", calls.get(calls.size() - 1));
	}
}
