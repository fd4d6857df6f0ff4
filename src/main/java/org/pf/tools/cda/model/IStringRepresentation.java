package org.pf.tools.cda.model;

/**
 * An object that can be shown as one line of text (e.g. in a one-column table).
 */
public interface IStringRepresentation
{
	/**
	 * @return The text that represents this object.
	 */
	String getStringRepresentation();
}
