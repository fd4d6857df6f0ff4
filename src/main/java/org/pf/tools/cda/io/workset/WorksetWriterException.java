/*
 * Checked exception that WorksetWriter raises for any failure to build or write a workset file,
 * with the underlying failure kept as cause.
 */
package org.pf.tools.cda.io.workset;

/**
 * A workset that cannot be written.
 */
public class WorksetWriterException extends Exception
{
	/**
	 * Creates the exception with a message that names the file.
	 */
	public WorksetWriterException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
