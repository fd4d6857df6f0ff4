/*
 * Converts model objects (a workset, class container, package or class) into
 * ModelElementIdentifier values and merges them into a command's result ParameterMap, so remote
 * commands can report a model element by its names. Each overload fills the identifier from the
 * workset level down to its own level, and the AModelObject overload picks an overload by runtime
 * type. The action handler is held per command instance, and
 * RemoteControlEngine.preCommandExecution injects the engine's handler before a command runs.
 */
package org.calvero.tools.cda.ui.darc;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.calvero.tools.cda.darc.ModelElementIdentifier;
import org.calvero.tools.cda.darc.ParameterMap;
import org.calvero.tools.cda.darc.server.ACommand;

/**
 * Base class of remote control commands that need access to the global
 * action handler of the application from within an {@link ACommand} class.
 */
public abstract class AGenericCommand extends ACommand
{
	private IGlobalActionHandler actionHandler = null;
	public IGlobalActionHandler getActionHandler()
	{
		return actionHandler;
	}
	public void setActionHandler(IGlobalActionHandler aActionHandler)
	{
		this.actionHandler = aActionHandler;
	}

	protected ModelElementIdentifier asElementIdentifier(Workset aWorkset)
	{
		ModelElementIdentifier result = new ModelElementIdentifier();
		// A null workset yields an empty identifier rather than null, so callers of this overload
		// can always convert the result with asParameterMap.
		if(aWorkset != null)
		{
			result.setWorksetName(aWorkset.getName());
		}
		return result;
	}

	protected ModelElementIdentifier asElementIdentifier(GenericClassContainer aContainer)
	{
		ModelElementIdentifier result = new ModelElementIdentifier();
		if(aContainer != null)
		{
			// The container must belong to a workset, because getWorkset() is dereferenced without
			// a check; the same holds for packages and classes below.
			result.setWorksetName(aContainer.getWorkset().getName());
			result.setContainerName(aContainer.getName());
		}
		return result;
	}

	protected ModelElementIdentifier asElementIdentifier(ClassPackage aPackage)
	{
		ModelElementIdentifier result = new ModelElementIdentifier();
		if(aPackage != null)
		{
			result.setWorksetName(aPackage.getWorkset().getName());
			result.setContainerName(aPackage.getContainerName());
			result.setPackageName(aPackage.getName());
		}
		return result;
	}

	protected ModelElementIdentifier asElementIdentifier(ClassInformation aClassInfo)
	{
		ModelElementIdentifier result = new ModelElementIdentifier();
		if(aClassInfo != null)
		{
			result.setWorksetName(aClassInfo.getWorkset().getName());
			result.setContainerName(aClassInfo.getContainerName());
			result.setPackageName(aClassInfo.getPackageName());
			// The class name goes in via getJustClassName, while the package name is kept in its
			// own field.
			result.setClassName(aClassInfo.getJustClassName());
		}
		return result;
	}

	protected ModelElementIdentifier asElementIdentifier(AModelObject aObject)
	{
		ModelElementIdentifier result = null;
		if(aObject == null)
		{
			result = new ModelElementIdentifier();
		}
		else
		{
			// Each cast selects the matching overload at compile time; passing aObject uncast
			// would call this method again. A non-null object of any other subtype matches no
			// branch and leaves the result null.
			if(aObject instanceof Workset)
			{
				result = asElementIdentifier((Workset)aObject);
			}
			else if(aObject instanceof GenericClassContainer)
			{
				result = asElementIdentifier((GenericClassContainer)aObject);
			}
			else if(aObject instanceof ClassPackage)
			{
				result = asElementIdentifier((ClassPackage)aObject);
			}
			else if(aObject instanceof ClassInformation)
			{
				result = asElementIdentifier((ClassInformation)aObject);
			}
		}
		return result;
	}

	protected void addModelObjectToResult(AModelObject aObject, ParameterMap aResultMap)
	{
		// The identifier is built first and turned into parameters with asParameterMap, then
		// merged into the caller's map with putAll.
		aResultMap.putAll(asElementIdentifier(aObject).asParameterMap());
	}
}
