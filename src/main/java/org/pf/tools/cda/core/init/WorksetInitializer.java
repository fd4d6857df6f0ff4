/*
 * Builds a workset's contents on the calling or a background thread: it resolves every classpath
 * part into containers, scans each container, then loads each contained class, updating phase,
 * total and count as it goes. Between phases fire runs the matching callbacks and then the
 * listeners on the event dispatch thread and blocks until they return, so they see the workset at
 * exactly that point. Only the initializing thread writes the progress fields; other threads read
 * them through the getters.
 */
package org.pf.tools.cda.core.init;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.io.odem.OdemXmlContainer;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ContainerClassification;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Initializes a workset in three phases: container lookup, container scanning and dependency resolving.
 * After each phase the listeners and the callbacks registered for that event type are told on the event dispatch
 * thread. The phase (1 to 3, 4 when done), its total and count show the progress.
 */
public class WorksetInitializer implements Runnable
{
	private final Workset workset;
	/**
	 * Copy-on-write lists let handlers be added from another thread while fire iterates over them.
	 */
	private final List<IWorksetInitializationListener> listeners = new CopyOnWriteArrayList<>();
	private final List<AWorksetInitializationEventCallback> callbacks = new CopyOnWriteArrayList<>();
	/**
	 * Volatile so a thread polling the getters sees progress made on the initializing thread.
	 */
	private volatile int phase = 0;
	private volatile int total = 0;
	private volatile int count = 0;

	/**
	 * Creates the initializer of the given workset.
	 */
	public WorksetInitializer( Workset workset )
	{
		this.workset = workset;
	}

	/**
	 * Adds a listener that is told after each phase.
	 */
	public void addListener( IWorksetInitializationListener listener )
	{
		listeners.add( listener );
	}

	/**
	 * Adds a callback that is invoked after the phase of its event type.
	 */
	public void addCallback( AWorksetInitializationEventCallback callback )
	{
		callbacks.add( callback );
	}

	/**
	 * Runs the initialization in a background thread.
	 */
	public void start()
	{
		Thread thread = new Thread( this, "Workset-Initializer" );
		thread.setDaemon( true );
		thread.start();
	}

	public void run()
	{
		initializeNow();
	}

	/**
	 * Runs the initialization in the current thread.
	 */
	public void initializeNow()
	{
		workset.reset();
		List<ClasspathPartDefinition> parts = new ArrayList<>( workset.getClasspathParts() );
		startPhase( 1, parts.size() );
		Map<String, GenericClassContainer> containers = new LinkedHashMap<>();
		for ( ClasspathPartDefinition part : parts )
		{
			// Containers are keyed by name and the first one wins: if two parts both yield a
			// container named "a.jar", only the one from the earlier part is kept, and the
			// LinkedHashMap keeps first-seen order.
			for ( GenericClassContainer each : lookupContainers( part ) )
				containers.putIfAbsent( each.getName(), each );
			count++;
		}
		workset.setClassContainers( GenericClassContainer.collectionToArray( containers.values() ) );
		fire( EventType.POST_CONTAINER_LOOKUP );

		startPhase( 2, containers.size() );
		for ( GenericClassContainer each : workset.getClassContainers() )
		{
			try
			{
				each.scan();
			}
			catch ( Exception ex )
			{
				// An unreadable container holds no classes.
			}
			count++;
		}
		// Called after every container has been tried, failed ones included, and before the event
		// is fired.
		workset.containersScanned();
		fire( EventType.POST_CONTAINER_SCANNING );

		// The time measured covers collecting the classes as well as loading them, and is handed
		// to dependenciesResolved in milliseconds.
		long startTime = System.currentTimeMillis();
		ClassInformation[] classes = workset.getAllContainedClasses();
		startPhase( 3, classes.length );
		for ( ClassInformation each : classes )
		{
			each.loadIfNecessary();
			count++;
		}
		workset.dependenciesResolved( System.currentTimeMillis() - startTime );
		fire( EventType.POST_DEPENDENCY_RESOLVING );
		// Set only after the last event's handlers have returned, so a poller sees 4 only when
		// everything is done; if fire throws, the phase stays where it was.
		phase = 4;
	}

	/**
	 * @return The containers that the classpath part names: jar or zip files, class folders, the matches of a
	 *         file name with wildcards, the lib and output entries of an Eclipse .classpath file, the containers
	 *         a model XML file holds; a not-found
	 *         container for a path that does not exist or has an unknown variable.
	 */
	protected List<GenericClassContainer> lookupContainers( ClasspathPartDefinition part )
	{
		List<GenericClassContainer> result = new ArrayList<>();
		String path;
		try
		{
			// An unknown variable in the definition yields one not-found container under the raw
			// definition text.
			path = workset.getVariablePool().replace( part.getDefinition() );
		}
		catch ( TextReplacementException ex )
		{
			result.add( notFound( part.getDefinition() ) );
			return result;
		}
		for ( File file : expandWildcards( path ) )
		{
			// The checks run in this order: a missing file is never opened, the ODEM_XML type wins
			// over the file name, and only a file named exactly .classpath is read as an Eclipse
			// classpath.
			if ( !file.exists() )
				result.add( notFound( file.getPath() ) );
			else if ( part.getType() == ClasspathPartDefinitionType.ODEM_XML )
				result.addAll( OdemXmlContainer.containersIn( workset, file ) );
			else if ( file.getName().equals( ".classpath" ) )
				result.addAll( eclipseContainers( file ) );
			else
				result.add( new ClassContainer( workset, file ) );
		}
		return result;
	}

	/**
	 * @return The files whose names match the wildcards in the last part of the path (sorted), or the path alone.
	 */
	protected List<File> expandWildcards( String path )
	{
		File file = new File( path );
		// Only the last path segment may hold * or ?; wildcards in a folder name are taken
		// literally.
		if ( !file.getName().contains( "*" ) && !file.getName().contains( "?" ) ) return Arrays.asList( file );
		StringFilter filter = new StringFilter( file.getName() );
		// Made absolute first so a bare pattern such as "*.jar" is matched in the working
		// directory instead of having no parent.
		File folder = file.getAbsoluteFile().getParentFile();
		File[] matches = folder.listFiles( ( dir, name ) -> filter.matches( name ) );
		if ( matches == null || matches.length == 0 ) return Arrays.asList( file );
		Arrays.sort( matches );
		return Arrays.asList( matches );
	}

	/**
	 * @return The containers of the lib and output entries of an Eclipse .classpath file (relative to its folder).
	 */
	protected List<GenericClassContainer> eclipseContainers( File classpathFile )
	{
		List<GenericClassContainer> result = new ArrayList<>();
		try
		{
			NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( classpathFile )
				.getElementsByTagName( "classpathentry" );
			for ( int i = 0; i < entries.getLength(); i++ )
			{
				Element entry = (Element) entries.item( i );
				String kind = entry.getAttribute( "kind" );
				if ( kind.equals( "lib" ) || kind.equals( "output" ) )
				{
					File file = new File( entry.getAttribute( "path" ) );
					// Relative paths are resolved against the folder of the .classpath file, not
					// the working directory.
					if ( !file.isAbsolute() ) file = new File( classpathFile.getParentFile(), file.getPath() );
					result.add( file.exists() ? new ClassContainer( workset, file ) : notFound( file.getPath() ) );
				}
			}
		}
		catch ( Exception ex )
		{
			// A file that cannot be parsed turns into one not-found container for the .classpath
			// file itself.
			result.add( notFound( classpathFile.getPath() ) );
		}
		return result;
	}

	protected GenericClassContainer notFound( String path )
	{
		return new ClassContainer( workset, new File( path ), ContainerClassification.UNRESOLVED );
	}

	protected void startPhase( int newPhase, int newTotal )
	{
		// Phase is written last, so a reader that sees the new phase also sees the reset count and
		// new total.
		count = 0;
		total = newTotal;
		phase = newPhase;
	}

	/**
	 * Tells listeners and matching callbacks on the event dispatch thread and waits for them.
	 */
	protected void fire( EventType eventType )
	{
		Runnable notification = () -> {
			for ( AWorksetInitializationEventCallback each : callbacks )
			{
				// Callbacks are not removed after running; each runs once per initialization only
				// because every event type fires once.
				if ( each.getEventType() == eventType ) each.invoke( workset );
			}
			for ( IWorksetInitializationListener each : listeners )
				each.initializationEvent( eventType, workset );
		};
		// invokeAndWait cannot be called from the event dispatch thread itself, so there the
		// notification runs directly.
		if ( SwingUtilities.isEventDispatchThread() )
			notification.run();
		else
		{
			try
			{
				SwingUtilities.invokeAndWait( notification );
			}
			catch ( Exception ex )
			{
				// A handler that throws, or an interrupt while waiting, stops the initialization
				// with this exception; later phases do not run.
				throw new IllegalStateException( "Workset initialization event failed: " + eventType, ex );
			}
		}
	}

	/**
	 * @return The workset being initialized.
	 */
	public Workset getWorkset()
	{
		return workset;
	}

	/**
	 * @return The current phase: 0 not started, 1 container lookup, 2 container scanning, 3 dependency
	 *         resolving, 4 done.
	 */
	public int getPhase()
	{
		return phase;
	}

	/**
	 * @return The number of steps of the current phase (classpath parts, containers or classes).
	 */
	public int getTotal()
	{
		return total;
	}

	/**
	 * @return The number of steps of the current phase done so far.
	 */
	public int getCount()
	{
		return count;
	}
}
