/*
 * Base of processors that add to the processing result each complete class that passes the
 * subclass's accepts test.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.processing.IElementProcessor;
import org.pf.tools.cda.processing.ProcessingResult;

/**
 * A processor of classes that collects every class it accepts.
 */
public abstract class AClassesDetector implements IElementProcessor
{
	/**
	 * Returns true if the given class shall be collected.
	 */
	protected abstract boolean accepts(ClassInformation classInfo);

	@Override
	public void processElement(AModelObject element, ProcessingResult result)
	{
		// Every processed element must be a ClassInformation, or the cast fails.
		ClassInformation classInfo = (ClassInformation)element;
		// Incomplete classes are dropped before accepts is asked, so subclasses only see complete
		// ones.
		if (classInfo.isComplete() && accepts(classInfo))
		{
			result.addElement(classInfo);
		}
	}

	/**
	 * Returns true if the given class refers to a class with the given name.
	 */
	protected static boolean refersToClassNamed(ClassInformation classInfo, String className)
	{
		for (ClassInformation each : classInfo.getReferredClassesArray())
		{
			// Matching is by name only, so a reference to any class of that name counts, whatever
			// its container.
			if (className.equals(each.getClassName()))
			{
				return true;
			}
		}
		return false;
	}
}
