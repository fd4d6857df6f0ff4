package org.calvero.tools.cda.darc.server;

import org.calvero.tools.cda.darc.ParameterMap;

/**
 * A command that a remote control engine creates by its class name and executes for one request.
 * Subclasses need a public constructor without arguments.
 */
public abstract class ACommand
{
	/**
	 * Executes the command.
	 * @param aInputMap   The parameters of the request
	 * @param aOutputMap  Receives the parameters of the answer
	 */
	protected abstract void execute(ParameterMap aInputMap, ParameterMap aOutputMap) throws Exception;
}
