package org.pf.tools.cda.processing;

/**
 * Is told when a background runnable has ended.
 */
public interface IRunnableTerminationListener
{
	/**
	 * Called when the runnable has finished, either completely or canceled.
	 */
	void runnableFinished(Runnable runnable, boolean canceled);
}
