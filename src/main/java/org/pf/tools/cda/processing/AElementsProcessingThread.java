/*
 * Runs one processing pass on its own thread. A subclass chooses the elements, each element is
 * handed to the processor together with one shared result while the progress dialog counts, and
 * the outcome goes to the handler on the event dispatch thread. Cancellation is polled before
 * every element.
 */
package org.pf.tools.cda.processing;

import javax.swing.SwingUtilities;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Feeds elements of a workset to a processor in the background, counts them in a
 * progress dialog, stops on cancel and finally calls the result handler.
 */
public abstract class AElementsProcessingThread extends Thread
{
	private final String processingTypeId;
	private final IAnalyzableElement element;
	private final IElementProcessor processor;
	private final ProgressCounterDialog progressDialog;
	private final IElementsProcessingResultHandler handler;

	protected AElementsProcessingThread(String processingTypeId, IAnalyzableElement element, IElementProcessor processor,
			ProgressCounterDialog progressDialog, IElementsProcessingResultHandler handler)
	{
		super("Processing-" + processingTypeId);
		this.processingTypeId = processingTypeId;
		this.element = element;
		this.processor = processor;
		this.progressDialog = progressDialog;
		this.handler = handler;
	}

	/**
	 * Returns the element the processing was initiated on.
	 */
	protected IAnalyzableElement getElement()
	{
		return element;
	}

	/**
	 * Returns the elements to process.
	 */
	protected abstract AModelObject[] elementsToProcess();

	@Override
	public void run()
	{
		ProcessingResult result = new ProcessingResult();
		boolean canceled = false;
		try
		{
			AModelObject[] elements = elementsToProcess();
			progressDialog.setTotal(elements.length);
			progressDialog.start();
			for (AModelObject each : elements)
			{
				// The check comes before each element, so a cancel takes effect only between
				// elements, and a processElement call that has started always runs to its end.
				if (progressDialog.isCanceled())
				{
					canceled = true;
					break;
				}
				processor.processElement(each, result);
				progressDialog.increment();
			}
			// A canceled pass skips processingFinished, and the partly filled result is not handed
			// to the handler.
			if (!canceled)
			{
				processor.processingFinished(result);
			}
		}
		finally
		{
			// This runs even when the processor throws. Such an exception then leaves run before
			// the handler is scheduled.
			progressDialog.finished();
		}
		// The flag is copied into a final local so that the lambda can read it.
		final boolean wasCanceled = canceled;
		SwingUtilities.invokeLater(() ->
		{
			if (wasCanceled)
			{
				handler.handleElementsProcessingCancellation(processingTypeId, element);
			}
			else
			{
				handler.handleElementsProcessingResult(processingTypeId, element, result);
			}
		});
	}
}
