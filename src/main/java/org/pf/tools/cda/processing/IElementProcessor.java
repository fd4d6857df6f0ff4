package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.AModelObject;

/**
 * A processor that a processing thread feeds with every element of a workset.
 */
public interface IElementProcessor
{
	/**
	 * Processes one element and records in the result what it found.
	 */
	void processElement(AModelObject element, ProcessingResult result);

	/**
	 * Called once after the last element unless processing was canceled.
	 */
	default void processingFinished(ProcessingResult result)
	{
	}
}
