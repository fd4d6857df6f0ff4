/*
 * Starts the application once per JVM and gives tests blocking helpers to drive it. The helpers
 * run code on the event dispatch thread and return its result, poll until a condition yields a
 * non-null value, trigger actions by id, and find buttons by their text. load and trigger call
 * start themselves, so the program is up before either one uses the controller. In the callables,
 * unchecked exceptions are rethrown unchanged and checked ones are wrapped in
 * IllegalStateException.
 */
package org.pf.tools.cda.testutil;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.CDATool;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.global.Preferences;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Starts the program once per JVM the way CDATool.run does (preferences in a temporary folder,
 * so nothing is auto-loaded) and drives it from tests.
 */
public class TestProgram
{
	/**
	 * Upper bound for waitFor; with a 50 ms pause this allows about 600 attempts.
	 */
	private static final long TIMEOUT_MILLIS = 30000;
	private static MainController mainController;

	/**
	 * @return The main controller of the running program (started on first call).
	 */
	public static synchronized MainController start()
	{
		if ( mainController == null )
		{
			try
			{
				// The preferences folder is set before the program starts, so it reads its
				// preferences from an empty temporary folder.
				System.setProperty( Preferences.PN_PREFERENCES_DIR, Files.createTempDirectory( "cda-prefs" ).toString() );
			}
			catch ( Exception e )
			{
				throw new IllegalStateException( e );
			}
			// The anonymous subclass calls run from inside a named method, so the program starts
			// from this call. It is built on the event dispatch thread.
			mainController = onEdt( () -> new CDATool()
			{
				MainController startProgram()
				{
					return run( new String[0] );
				}
			}.startProgram() );
		}
		return mainController;
	}

	/**
	 * Opens the workset file through the program and waits until its dependencies are resolved
	 * and the tree shows it.
	 *
	 * @return The loaded workset.
	 */
	public static Workset load( File worksetFile )
	{
		final MainController controller = start();
		// The load runs on the event dispatch thread and returns the workset object; whether it is
		// resolved and shown is then polled.
		final Workset workset = onEdt( () -> Global.getGlobalActionHandler().loadWorksetFromFile( worksetFile.getPath() ) );
		return waitFor( () -> {
			// The dependency check runs on the polling thread; only the tree lookup goes to the
			// event dispatch thread. Comparing with == makes only this exact workset instance
			// count, even if another workset with the same name is open.
			if ( !workset.areAllDependenciesResolved() ) return null;
			return onEdt( () -> {
				for ( WorksetTreeNode node : controller.getTreeController().getRootTreeNode().getWorksetNodes() )
				{
					if ( node.getWorkset() == workset ) return workset;
				}
				return null;
			} );
		} );
	}

	/**
	 * Runs the given code in the event dispatch thread and waits for it.
	 */
	public static void onEdt( Runnable runnable )
	{
		onEdt( () -> {
			runnable.run();
			return null;
		} );
	}

	/**
	 * Runs the given code in the event dispatch thread and waits for its result.
	 */
	public static <T> T onEdt( Callable<T> callable )
	{
		// invokeAndWait cannot be called from the event dispatch thread, so code already on it
		// runs directly.
		if ( SwingUtilities.isEventDispatchThread() ) return call( callable );
		AtomicReference<T> result = new AtomicReference<T>();
		try
		{
			SwingUtilities.invokeAndWait( () -> result.set( call( callable ) ) );
		}
		catch ( Exception e )
		{
			// invokeAndWait wraps failures in InvocationTargetException; passing on the cause
			// means tests see the original exception.
			throw new IllegalStateException( e.getCause() == null ? e : e.getCause() );
		}
		return result.get();
	}

	/**
	 * Triggers the enabled action of that id (of the main or the tree controller) with the given
	 * argument in the event dispatch thread.
	 */
	public static void trigger( String actionId, Object arg )
	{
		MainController controller = start();
		onEdt( () -> {
			DynamicAction action = controller.findAction( actionId );
			// The main controller is searched first, then the tree controller.
			if ( action == null ) action = controller.getTreeController().findAction( actionId );
			// A disabled action is treated like a missing one, so a test fails instead of silently
			// doing nothing.
			if ( action == null || !action.isEnabled() ) throw new IllegalStateException( "No enabled action " + actionId );
			action.execute( arg );
		} );
	}

	/**
	 * Polls the given code until it returns a non-null value, which is returned (fails after 30 seconds).
	 */
	public static <T> T waitFor( Callable<T> nonNullWhenReady )
	{
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		while ( System.currentTimeMillis() < end )
		{
			T result = call( nonNullWhenReady );
			if ( result != null ) return result;
			try
			{
				Thread.sleep( 50 );
			}
			catch ( InterruptedException e )
			{
				// The interrupt flag is restored and polling stops, which then ends in the timeout
				// error.
				Thread.currentThread().interrupt();
				break;
			}
		}
		throw new AssertionError( "Timed out waiting" );
	}

	/**
	 * @return The first button below the given container with the given text, or null.
	 */
	public static AbstractButton button( Container root, String text )
	{
		for ( Component each : root.getComponents() )
		{
			if ( each instanceof AbstractButton && text.equals( ((AbstractButton)each).getText() ) ) return (AbstractButton)each;
			// The search is depth-first; on a hit in a nested container, that subtree is searched
			// again to return the match.
			if ( each instanceof Container && button( (Container)each, text ) != null ) return button( (Container)each, text );
		}
		return null;
	}

	/**
	 * Lets lambdas that throw checked exceptions be used where no checked exception may escape.
	 */
	private static <T> T call( Callable<T> callable )
	{
		try
		{
			return callable.call();
		}
		catch ( RuntimeException e )
		{
			throw e;
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( e );
		}
	}
}
