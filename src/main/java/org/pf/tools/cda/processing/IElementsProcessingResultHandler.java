package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Receives the outcome of a processing thread (on the event dispatch thread).
 */
public interface IElementsProcessingResultHandler
{
	/**
	 * Called with the result of a completed processing.
	 */
	void handleElementsProcessingResult(String processingTypeId, IAnalyzableElement element, ProcessingResult result);

	/**
	 * Called when the user canceled the processing.
	 */
	void handleElementsProcessingCancellation(String processingTypeId, IAnalyzableElement element);
}
