/*
 * Drives an exporter through one export. It calls startExport, then startElement for each ancestor
 * from the top down, then walks the element's subtree depth first. Next it calls endElement for
 * the ancestors in reverse, and last finishExport. Every started element counts once on the
 * progress dialog, and a cancel seen before an element stops the walk. The dialog is always marked
 * finished and the listener is always told, even when writing fails.
 */
package org.pf.tools.cda.export;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.processing.IRunnableTerminationListener;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Exports a model element with its ancestors and its whole subtree through an exporter,
 * counting every exported element in a progress dialog that can cancel the export.
 */
public class BackgroundExportRunnable implements Runnable
{
	private final AModelObject element;
	private final ProgressCounterDialog progressDialog;
	private final AModelExporter exporter;
	private final IRunnableTerminationListener listener;

	/**
	 * Creates the export of the given element.
	 */
	public BackgroundExportRunnable(AModelObject element, ProgressCounterDialog progressDialog, AModelExporter exporter,
			IRunnableTerminationListener listener)
	{
		this.element = element;
		this.progressDialog = progressDialog;
		this.exporter = exporter;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// Starts as true so that an IOException, which skips the assignment below, is reported to
		// the listener as canceled.
		boolean canceled = true;
		progressDialog.start();
		try
		{
			exporter.startExport(element);
			List<AModelObject> ancestors = ancestorsOf(element);
			for (AModelObject each : ancestors)
			{
				exporter.startElement(each);
				progressDialog.increment();
			}
			boolean completed = export(element);
			// Walking backwards closes the innermost ancestor first, which mirrors the order they
			// were started in.
			for (int i = ancestors.size() - 1; i >= 0; i--)
			{
				exporter.endElement(ancestors.get(i));
			}
			canceled = !completed;
			// The exporter gets the cancel flag, so it can discard a partial export.
			exporter.finishExport(canceled);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			progressDialog.finished();
			listener.runnableFinished(this, canceled);
		}
	}

	/**
	 * Exports the given element and its descendants depth first. Returns false if canceled.
	 */
	protected boolean export(AModelObject modelObject) throws IOException
	{
		// Cancel is checked before each element is started; a false result returns through every
		// level of the recursion at once.
		if (progressDialog.isCanceled())
		{
			return false;
		}
		exporter.startElement(modelObject);
		progressDialog.increment();
		AModelObject[] children = modelObject.getChildren();
		for (int i = 0; children != null && i < children.length; i++)
		{
			if (!export(children[i]))
			{
				return false;
			}
		}
		exporter.endElement(modelObject);
		return true;
	}

	/**
	 * Returns the ancestors of the given element, the workset first.
	 */
	protected static List<AModelObject> ancestorsOf(AModelObject modelObject)
	{
		List<AModelObject> ancestors = new ArrayList<>();
		for (AModelObject parent = modelObject.getParent(); parent != null; parent = parent.getParent())
		{
			// Inserting at the front reverses the upward walk, so the topmost ancestor comes
			// first; an element without a parent gives an empty list.
			ancestors.add(0, parent);
		}
		return ancestors;
	}
}
