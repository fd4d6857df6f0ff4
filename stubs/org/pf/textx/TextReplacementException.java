// Stands in for the unavailable framework library.
package org.pf.textx;

/**
 * Thrown when placeholders in a text cannot be replaced.
 */
public class TextReplacementException extends Exception
{
	/**
	 * Creates the exception with a message.
	 */
	public TextReplacementException(String message)
	{
		super(message);
	}
}
