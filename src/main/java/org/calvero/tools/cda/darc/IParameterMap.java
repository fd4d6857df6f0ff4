package org.calvero.tools.cda.darc;

import java.util.Map;

/**
 * The named parameters of a remote control request or answer.
 */
public interface IParameterMap extends Map<String, String>
{
}
