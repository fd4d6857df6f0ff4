/*
 * Starts a pass over all classes with the workset itself as the initiating element.
 * elementsToProcess is inherited, so the classes come from getElement().getWorkset(). Passing a
 * Workset goes through the protected constructor that accepts any IAnalyzableElement.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Processes all classes of a workset, initiated on the workset itself.
 */
public class AllClassesProcessingThread extends ClassesProcessingThread
{
	/**
	 * Creates the thread for a processing of all classes of the given workset.
	 */
	public AllClassesProcessingThread(String processingTypeId, Workset workset, IElementProcessor processor,
			ProgressCounterDialog progressDialog, IElementsProcessingResultHandler handler)
	{
		super(processingTypeId, workset, processor, progressDialog, handler);
	}
}
