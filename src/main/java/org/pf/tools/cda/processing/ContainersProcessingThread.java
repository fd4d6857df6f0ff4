/*
 * Defines a pass over every class container of the workset of the container the pass was started
 * on.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Processes all class containers of the workset of the initiating container.
 */
public class ContainersProcessingThread extends AElementsProcessingThread
{
	/**
	 * Creates the thread for a processing initiated on the given container.
	 */
	public ContainersProcessingThread(String processingTypeId, GenericClassContainer element, IElementProcessor processor,
			ProgressCounterDialog progressDialog, IElementsProcessingResultHandler handler)
	{
		super(processingTypeId, element, processor, progressDialog, handler);
	}

	@Override
	protected AModelObject[] elementsToProcess()
	{
		// The initiating container only serves to reach its workset. getElement() still returns it
		// for the result handler.
		return getElement().getWorkset().getClassContainers();
	}
}
