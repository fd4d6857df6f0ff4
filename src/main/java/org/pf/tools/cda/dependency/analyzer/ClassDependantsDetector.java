/*
 * Accepts classes that refer, by name, to the target class.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Collects the classes that refer to a given class.
 */
public class ClassDependantsDetector extends AClassesDetector
{
	private final ClassInformation target;

	/**
	 * Creates a detector of the classes that refer to the given class.
	 */
	public ClassDependantsDetector(ProgressCounterDialog progressDialog, ClassInformation target)
	{
		this.target = target;
	}

	@Override
	protected boolean accepts(ClassInformation classInfo)
	{
		// Comparing names excludes the target itself and every other class of the same name, such
		// as a copy in another container.
		return !classInfo.getClassName().equals(target.getClassName())
				&& refersToClassNamed(classInfo, target.getClassName());
	}
}
