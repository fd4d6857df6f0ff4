package org.calvero.tools.cda.ui.darc;

import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.calvero.tools.cda.darc.IParameterMap;
import org.calvero.tools.cda.darc.server.BasicRemoteControlEngine;

public class RemoteControlEngine extends BasicRemoteControlEngine<AGenericCommand>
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

	public RemoteControlEngine(IGlobalActionHandler aActionHandler)
	{
		super(AGenericCommand.class);
		setActionHandler(aActionHandler);
	}

	/**
	 * Performs the specific pre-initialisations of the commands.
	 * @param aCommand      Based on this command object the pre-initialisation is performed.
	 * @param aInputMap     The input parameter map
	 * @param aOutputMap    The output parameter map
	 */
	protected void preCommandExecution(AGenericCommand aCommand,
									   IParameterMap aInputMap,
							 	       IParameterMap aOutputMap)
	{
		// Every command gets the engine's current handler right before it runs, so a later
		// setActionHandler affects only the commands that follow; the parameter maps are not used
		// here.
		aCommand.setActionHandler(getActionHandler());
	}
}
