/*
 * Defines a pass over all packages of the initiating package's workset. The package only leads to
 * that workset and is handed back to the handler along with the result.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Processes all packages of the workset of the initiating package.
 */
public class PackagesProcessingThread extends AElementsProcessingThread
{
	/**
	 * Creates the thread for a processing initiated on the given package.
	 */
	public PackagesProcessingThread(String processingTypeId, ClassPackage element, IElementProcessor processor,
			ProgressCounterDialog progressDialog, IElementsProcessingResultHandler handler)
	{
		super(processingTypeId, element, processor, progressDialog, handler);
	}

	@Override
	protected AModelObject[] elementsToProcess()
	{
		// The processor sees the packages in the order getAllContainedPackages returns them.
		return getElement().getWorkset().getAllContainedPackages();
	}
}
