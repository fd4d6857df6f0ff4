/*
 * Checked exception that WorksetReader raises for any failure to read a workset, with the
 * underlying failure kept as cause.
 */
package org.pf.tools.cda.io.workset;

/**
 * A workset file that cannot be read.
 */
public class WorksetReaderException extends Exception
{
	/**
	 * Creates the exception with a message that names the file.
	 */
	public WorksetReaderException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
