/*
 * Defines a pass over every class of the initiating element's workset, not only over the
 * initiating class.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Processes all classes of the workset of the initiating class.
 */
public class ClassesProcessingThread extends AElementsProcessingThread
{
	/**
	 * Creates the thread for a processing initiated on the given class.
	 */
	public ClassesProcessingThread(String processingTypeId, ClassInformation element, IElementProcessor processor,
			ProgressCounterDialog progressDialog, IElementsProcessingResultHandler handler)
	{
		// The cast selects the protected constructor. Without it, this call would resolve to this
		// same constructor.
		this(processingTypeId, (IAnalyzableElement)element, processor, progressDialog, handler);
	}

	/**
	 * This constructor is open to subclasses so that elements other than a class can start the
	 * pass.
	 */
	protected ClassesProcessingThread(String processingTypeId, IAnalyzableElement element, IElementProcessor processor,
			ProgressCounterDialog progressDialog, IElementsProcessingResultHandler handler)
	{
		super(processingTypeId, element, processor, progressDialog, handler);
	}

	@Override
	protected AModelObject[] elementsToProcess()
	{
		return getElement().getWorkset().getAllContainedClasses();
	}
}
