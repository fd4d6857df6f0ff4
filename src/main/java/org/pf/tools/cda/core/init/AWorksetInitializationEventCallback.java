/*
 * Pairs a fixed event type with code to run; WorksetInitializer.fire compares the type by identity
 * and calls invoke for each matching callback, before any listeners, while the initializing thread
 * waits for it.
 */
package org.pf.tools.cda.core.init;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;

/**
 * Code to run once when a workset's initialization reaches a given point.
 */
public abstract class AWorksetInitializationEventCallback
{
	private final EventType eventType;

	/**
	 * Creates a callback for the given event type.
	 */
	public AWorksetInitializationEventCallback( EventType eventType )
	{
		this.eventType = eventType;
	}

	/**
	 * @return The event type that triggers this callback.
	 */
	public EventType getEventType()
	{
		return eventType;
	}

	/**
	 * Called (on the event dispatch thread) when the initialization of the workset reaches the event type.
	 */
	public abstract void invoke( Workset workset );
}
