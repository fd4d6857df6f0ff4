/*
 * Looks at one package per call and adds it to the result as soon as any of its classes refers to
 * a class in the target package. Packages are compared by name, and the target package itself is
 * skipped so that references between its own classes don't list it.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.processing.IElementProcessor;
import org.pf.tools.cda.processing.ProcessingResult;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Collects the packages that contain a class referring to a class of a given package.
 */
public class PackageDependantsDetector implements IElementProcessor
{
	private final ClassPackage target;

	/**
	 * Creates a detector of the packages that refer to the given package.
	 */
	public PackageDependantsDetector(ProgressCounterDialog progressDialog, ClassPackage target)
	{
		this.target = target;
	}

	@Override
	public void processElement(AModelObject element, ProcessingResult result)
	{
		ClassPackage aPackage = (ClassPackage)element;
		// Comparing names also skips a different ClassPackage object that has the target's name.
		if (aPackage.getName().equals(target.getName()))
		{
			return;
		}
		for (ClassInformation classInfo : aPackage.getClassInfos())
		{
			for (ClassInformation referred : classInfo.getReferredClassesArray())
			{
				if (target.getName().equals(referred.getPackageName()))
				{
					// One reference is enough; returning here adds each package at most once per
					// call.
					result.addElement(aPackage);
					return;
				}
			}
		}
	}
}
