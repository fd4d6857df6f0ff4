/*
 * A LinkedHashMap of string names to string values, typed as IParameterMap, that keeps put order.
 */
package org.calvero.tools.cda.darc;

import java.util.LinkedHashMap;

/**
 * Named parameters of a remote control request or answer, in the order they were put.
 */
public class ParameterMap extends LinkedHashMap<String, String> implements IParameterMap
{
	private static final long serialVersionUID = 1L;
}
