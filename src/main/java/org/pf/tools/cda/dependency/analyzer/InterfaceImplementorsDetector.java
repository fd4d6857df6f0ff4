/*
 * Decides, for each class passed to accepts, whether it implements one interface. With directOnly
 * only the class's own implements list counts; otherwise WorksetAnalyzer searches the whole chain
 * of super classes and super interfaces for an interface of that name.
 */
package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Collects the classes that implement a given interface, either directly or
 * also through super classes and sub-interfaces.
 */
public class InterfaceImplementorsDetector extends AClassesDetector
{
	private final String interfaceName;
	private final boolean directOnly;

	/**
	 * Creates a detector of the implementors of the given interface.
	 */
	public InterfaceImplementorsDetector(ProgressCounterDialog progressDialog, ClassInformation anInterface, boolean directOnly)
	{
		// Only the qualified name is kept, so any ClassInformation with that name matches,
		// whichever object it is.
		this.interfaceName = anInterface.getClassName();
		this.directOnly = directOnly;
	}

	@Override
	protected boolean accepts(ClassInformation classInfo)
	{
		// Interfaces are never accepted, not even ones that extend the target interface.
		if (classInfo.isInterface())
		{
			return false;
		}
		if (directOnly)
		{
			ClassInformation[] interfaces = classInfo.getDirectlyImplementedInterfaces();
			for (int i = 0; interfaces != null && i < interfaces.length; i++)
			{
				if (interfaceName.equals(interfaces[i].getClassName()))
				{
					return true;
				}
			}
			return false;
		}
		// This finds the interface anywhere in the hierarchy, for example through a super class or
		// through an interface that extends it.
		return WorksetAnalyzer.instance().implementsInterface(classInfo, interfaceName);
	}
}
