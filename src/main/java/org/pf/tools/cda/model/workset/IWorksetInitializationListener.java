package org.pf.tools.cda.model.workset;

import org.pf.tools.cda.model.Workset;

/**
 * Listener of the phases of a workset's initialization.
 */
public interface IWorksetInitializationListener
{
	/**
	 * The end of an initialization phase.
	 */
	enum EventType
	{
		/** The containers of the classpath parts have been found. */
		POST_CONTAINER_LOOKUP,
		/** The packages and classes of all containers have been listed. */
		POST_CONTAINER_SCANNING,
		/** All classes have been parsed. */
		POST_DEPENDENCY_RESOLVING
	}

	/**
	 * Called (on the event dispatch thread) when the workset's initialization has reached the given point.
	 */
	void initializationEvent( EventType eventType, Workset workset );
}
