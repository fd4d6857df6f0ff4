/*
 * Processes containers one by one and adds each one that holds a class referring to a class whose
 * container equals the target.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.processing.IElementProcessor;
import org.pf.tools.cda.processing.ProcessingResult;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Collects the containers that hold a class referring to a class resolved in a given container.
 */
public class ContainerDependantsDetector implements IElementProcessor
{
	private final GenericClassContainer target;

	/**
	 * Creates a detector of the containers that refer to the given container.
	 */
	public ContainerDependantsDetector(ProgressCounterDialog progressDialog, GenericClassContainer target)
	{
		this.target = target;
	}

	@Override
	public void processElement(AModelObject element, ProcessingResult result)
	{
		GenericClassContainer container = (GenericClassContainer)element;
		// The target is never counted as depending on itself.
		if (container.equals(target))
		{
			return;
		}
		for (ClassInformation classInfo : container.getAllContainedClasses())
		{
			for (ClassInformation referred : classInfo.getReferredClassesArray())
			{
				if (target.equals(referred.getContainer()))
				{
					result.addElement(container);
					// One referring class suffices; returning here also keeps a container from
					// being added twice.
					return;
				}
			}
		}
	}
}
