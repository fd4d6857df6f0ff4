/*
 * Holds a workset's definition (name, classpath parts, variables, filters, flags) and, after
 * initialization, the containers and the class lookup built from them. Initialization runs in
 * phases driven from outside: setClassContainers, then scanning of each container followed by
 * containersScanned, then class loading counted through classLoaded(), and finally
 * dependenciesResolved. reset clears the results so the phases can run again. Definitions are
 * edited on a copy and taken back with updateFrom, which reports whether the change needs a new
 * initialization. A section-keyed cache holds shared objects that release() frees.
 */
package org.pf.tools.cda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.Variables;

/**
 * A named classpath with variables, view and ignore filters and flags; once initialized it holds the class
 * containers that the classpath parts name (see core.init.WorksetInitializer).
 */
public class Workset extends AModelObject implements IAnalyzableElement, IClassContainingElement
{
	private String name;
	private String filename = null;
	private boolean isNew = true;
	private boolean dirty = false;
	private boolean autoReloadable = false;
	private boolean shortContainerNames = false;
	private final List<ClasspathPartDefinition> classpathParts = new ArrayList<>();
	private Variables variables = new Variables();
	private Variables globalVariables = null;
	private final List<StringFilter> viewFilters = new ArrayList<>();
	private final List<StringFilter> ignoreFilters = new ArrayList<>();
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	/**
	 * Two-level map, first by section and then by key; every access synchronizes on it because it
	 * is a plain HashMap.
	 */
	private final Map<String, Map<Object, Object>> cache = new HashMap<>();
	/**
	 * Volatile so that the array set by setClassContainers or release() is seen whole by readers;
	 * getClassContainers() hands out this array itself.
	 */
	private volatile GenericClassContainer[] containers = GenericClassContainer.EMPTY_BASE_ARRAY;
	/**
	 * Maps each class name to the class of the first container that holds it; filled in
	 * containersScanned().
	 */
	private final Map<String, ClassInformation> containedClasses = new ConcurrentHashMap<>();
	/**
	 * Classes that are referred to but held by no container; classFor() creates them on demand.
	 */
	private final Map<String, ClassInformation> incompleteClasses = new ConcurrentHashMap<>();
	private volatile boolean containersInitialized = false;
	private volatile boolean dependenciesResolved = false;
	private final AtomicInteger resolvedClasses = new AtomicInteger();
	private long timeForClassResolving = 0;

	/**
	 * Creates a new workset of the given name.
	 */
	public Workset( String name )
	{
		this.name = name;
	}

	/**
	 * @return A copy of the definition (name, file, classpath, variables, filters, flags) without containers, not dirty.
	 */
	public Workset copy()
	{
		// The copy gets the definition plus the file name, the new flag and the global variables.
		// It gets no containers, classes, cache or listeners, and it starts not dirty.
		Workset copy = new Workset( name );
		copy.copyDefinitionFrom( this );
		copy.filename = filename;
		copy.isNew = isNew;
		copy.globalVariables = globalVariables;
		return copy;
	}

	/**
	 * Takes over the definition of an edited copy and makes this workset dirty.
	 * 
	 * @return Whether the workset must be initialized again (anything but name and auto-reload changed).
	 */
	public boolean updateFrom( Workset edited )
	{
		// The comparison covers only definitionString(), which leaves out the name and the
		// auto-reload flag, so changing just those returns false. The workset is marked dirty in
		// every case, even when nothing differs.
		String before = definitionString();
		copyDefinitionFrom( edited );
		setDirty( true );
		return !before.equals( definitionString() );
	}

	/**
	 * Clears containers, classes, counters and cache (before a new initialization).
	 */
	public void reset()
	{
		// Releasing comes before clearing so that cache entries and containers are freed while
		// still reachable. The maps, flags and counters then go back to the state of a new
		// workset, ready for setClassContainers.
		release();
		containedClasses.clear();
		incompleteClasses.clear();
		containersInitialized = false;
		dependenciesResolved = false;
		resolvedClasses.set( 0 );
		timeForClassResolving = 0;
	}

	/**
	 * Releases the containers and the cache entries.
	 */
	public void release()
	{
		synchronized ( cache )
		{
			// Only cached values that implement IReleasable are released; keys and other values
			// are simply dropped with the map.
			for ( Map<Object, Object> section : cache.values() )
			{
				for ( Object each : section.values() )
				{
					if ( each instanceof IReleasable ) ( (IReleasable) each ).release();
				}
			}
			cache.clear();
		}
		// Containers are released after the cache, and the field then points at the shared empty
		// array, so later reads see no containers.
		for ( GenericClassContainer each : containers )
			each.release();
		containers = GenericClassContainer.EMPTY_BASE_ARRAY;
	}

	/**
	 * @return The object stored in the cache section under key or null.
	 */
	public Object findInCache( String section, Object key )
	{
		synchronized ( cache )
		{
			Map<Object, Object> map = cache.get( section );
			return map == null ? null : map.get( key );
		}
	}

	/**
	 * Stores value in the cache section under key.
	 */
	public void storeInCache( String section, Object key, Object value )
	{
		synchronized ( cache )
		{
			// A section map is created on the first store; storing under an existing key replaces
			// the old value without releasing it.
			cache.computeIfAbsent( section, s -> new HashMap<>() ).put( key, value );
		}
	}

	// ----- initialization (called by the initializer) -----

	/**
	 * Sets the containers found for the classpath parts (first phase).
	 */
	public void setClassContainers( GenericClassContainer[] classContainers )
	{
		containers = classContainers;
	}

	/**
	 * Marks the containers as scanned (second phase): each class name now stands for the class of the first
	 * container in classpath order that holds it.
	 */
	public void containersScanned()
	{
		// putIfAbsent makes the first container in classpath order win: if "a.B" is in
		// containers[0] and containers[2], lookups give the one from containers[0]. The volatile
		// flag is set after the map is filled, so a reader that sees it true finds all names.
		for ( GenericClassContainer container : containers )
		{
			for ( ClassInformation each : container.getAllContainedClasses() )
				containedClasses.putIfAbsent( each.getClassName(), each );
		}
		containersInitialized = true;
	}

	/**
	 * Marks all dependencies as resolved (third phase) and records the time it took.
	 */
	public void dependenciesResolved( long millis )
	{
		// The time is stored before the volatile flag is set, so a thread that sees the flag also
		// sees the time.
		timeForClassResolving = millis;
		dependenciesResolved = true;
	}

	void classLoaded()
	{
		// Atomic, so concurrent calls lose no increments.
		resolvedClasses.incrementAndGet();
	}

	/**
	 * @return The class of the given name as a reference resolves it: the one of the first container that holds
	 *         it, else an incomplete one; null if an active ignore filter matches the name.
	 */
	ClassInformation classFor( String className )
	{
		// Known classes come first. Otherwise, unless the name is ignored, one incomplete class is
		// made per name, and computeIfAbsent on the ConcurrentHashMap returns the same instance to
		// every caller, even concurrent ones. An unknown ignored name gives null.
		ClassInformation result = containedClasses.get( className );
		if ( result == null && !isIgnored( className ) )
			result = incompleteClasses.computeIfAbsent( className, n -> new ClassInformation( this, n ) );
		return result;
	}

	/**
	 * @return Whether an active ignore filter matches the qualified class name.
	 */
	public boolean isIgnored( String className )
	{
		return matchesAny( ignoreFilters, className );
	}

	// ----- contents -----

	/**
	 * @return The class a reference to the given name resolves to (the first container in classpath order that
	 *         holds it), else an incomplete one if the class is referred to, else null.
	 */
	public ClassInformation findClassInformation( String qualifiedName )
	{
		// Unlike classFor, this never creates an entry, so an unknown name that was never referred
		// to gives null.
		ClassInformation result = containedClasses.get( qualifiedName );
		return result != null ? result : incompleteClasses.get( qualifiedName );
	}

	/**
	 * @return The containers in classpath order.
	 */
	public GenericClassContainer[] getClassContainers()
	{
		return containers;
	}

	/**
	 * @return The number of containers.
	 */
	public int getNumberOfClassContainers()
	{
		return containers.length;
	}

	/**
	 * @return The packages of all containers.
	 */
	public ClassPackage[] getAllContainedPackages()
	{
		List<ClassPackage> list = new ArrayList<>();
		for ( GenericClassContainer each : containers )
			list.addAll( Arrays.asList( each.getPackages() ) );
		return ClassPackage.collectionToArray( list );
	}

	/**
	 * @return The number of packages of all containers.
	 */
	public int getNumberOfContainedPackages()
	{
		int count = 0;
		for ( GenericClassContainer each : containers )
			count += each.getNumberOfContainedPackages();
		return count;
	}

	/**
	 * @return The classes of all containers in classpath order (duplicates included).
	 */
	public ClassInformation[] getAllContainedClasses()
	{
		// Unlike the name lookup, a class held by two containers appears twice here and is counted
		// twice in getNumberOfContainedClasses().
		List<ClassInformation> list = new ArrayList<>();
		for ( GenericClassContainer each : containers )
			list.addAll( Arrays.asList( each.getAllContainedClasses() ) );
		return ClassInformation.collectionToArray( list );
	}

	/**
	 * @return The number of classes of all containers.
	 */
	public int getNumberOfContainedClasses()
	{
		int count = 0;
		for ( GenericClassContainer each : containers )
			count += each.getNumberOfContainedClasses();
		return count;
	}

	/**
	 * @return The highest class file version of the classes of all containers.
	 */
	public ClassFileVersion getRequiredClassFileVersion()
	{
		return ClassFileVersion.highest( getAllContainedClasses() );
	}

	/**
	 * @return Whether all containers have been scanned.
	 */
	public boolean areAllContainersInitialized()
	{
		return containersInitialized;
	}

	/**
	 * @return Whether all classes have been parsed.
	 */
	public boolean areAllDependenciesResolved()
	{
		return dependenciesResolved;
	}

	/**
	 * @return The number of classes parsed so far.
	 */
	public int getResolvedClassesCounter()
	{
		return resolvedClasses.get();
	}

	/**
	 * @return The time in milliseconds that parsing all classes took.
	 */
	public long getTimeForClassResolving()
	{
		return timeForClassResolving;
	}

	public String getName()
	{
		return name;
	}

	public Workset getWorkset()
	{
		return this;
	}

	public AModelObject getParent()
	{
		return null;
	}

	public AModelObject[] getChildren()
	{
		return getClassContainers();
	}

	public boolean canHaveDependencies()
	{
		return false;
	}

	public boolean refersTo( IAnalyzableElement element )
	{
		return false;
	}

	public boolean equals( Object obj )
	{
		// Equality is by identity: two worksets with equal definitions, such as a copy and its
		// original, are different elements.
		return obj == this;
	}

	public int hashCode()
	{
		return System.identityHashCode( this );
	}

	// ----- definition -----

	/**
	 * Sets the name (and makes the workset dirty if it changes).
	 */
	public void setName( String newName )
	{
		// newName must not be null, since equals is called on it.
		if ( !newName.equals( name ) ) setDirty( true );
		name = newName;
	}

	/**
	 * @return The file the workset was read from or saved to, or null.
	 */
	public String getFilename()
	{
		return filename;
	}

	/**
	 * Sets the name of the workset's file.
	 */
	public void setFilename( String filename )
	{
		this.filename = filename;
	}

	/**
	 * @return Whether the workset was never saved.
	 */
	public boolean isNew()
	{
		return isNew;
	}

	/**
	 * Sets whether the workset was never saved.
	 */
	public void setNew( boolean isNew )
	{
		this.isNew = isNew;
	}

	/**
	 * @return Whether the workset has changes that are not saved.
	 */
	public boolean isDirty()
	{
		return dirty;
	}

	/**
	 * Sets the dirty state; a change fires the property change "dirty".
	 */
	public void setDirty( boolean dirty )
	{
		boolean old = this.dirty;
		this.dirty = dirty;
		// PropertyChangeSupport fires nothing when the old and new values are equal, so listeners
		// hear only real changes.
		changeSupport.firePropertyChange( "dirty", old, dirty );
	}

	/**
	 * @return Whether the workset is loaded again at the next start.
	 */
	public boolean isAutoReloadable()
	{
		return autoReloadable;
	}

	/**
	 * Sets whether the workset is loaded again at the next start.
	 */
	public void setAutoReloadable( boolean autoReloadable )
	{
		if ( autoReloadable != this.autoReloadable ) setDirty( true );
		this.autoReloadable = autoReloadable;
	}

	/**
	 * @return Whether containers are shown by short names.
	 */
	public boolean isShortContainerNames()
	{
		return shortContainerNames;
	}

	/**
	 * Sets whether containers are shown by short names.
	 */
	public void setShortContainerNames( boolean shortNames )
	{
		if ( shortNames != shortContainerNames ) setDirty( true );
		shortContainerNames = shortNames;
	}

	/**
	 * @return The classpath parts (the live list).
	 */
	public List<ClasspathPartDefinition> getClasspathParts()
	{
		return classpathParts;
	}

	/**
	 * @return The workset's own variables.
	 */
	public Variables getVariables()
	{
		return variables;
	}

	/**
	 * Sets the global variables that back the workset's own ones.
	 */
	public void setGlobalVariables( Variables variables )
	{
		globalVariables = variables;
	}

	/**
	 * @return The variables for replacing ${name} in classpath parts: the workset's own, then the global ones.
	 */
	public Variables getVariablePool()
	{
		// The workset's own variables are copied first and the global ones appended, so the pool
		// lists the own entries before the global ones and the stored variables stay untouched.
		Variables pool = variables.copy();
		if ( globalVariables != null ) pool.append( globalVariables );
		return pool;
	}

	/**
	 * Adds a view filter (package names that the tree hides while a container's display filter is on).
	 */
	public void addViewFilter( StringFilter filter )
	{
		viewFilters.add( filter );
	}

	/**
	 * Adds an ignore filter (class names left out when the containers are scanned).
	 */
	public void addIgnoreFilter( StringFilter filter )
	{
		ignoreFilters.add( filter );
	}

	/**
	 * @return The view filters (the live list).
	 */
	public List<StringFilter> getViewFilterList()
	{
		return viewFilters;
	}

	/**
	 * @return The ignore filters (the live list).
	 */
	public List<StringFilter> getIgnoreFilterList()
	{
		return ignoreFilters;
	}

	/**
	 * @return A filter that matches the names that an active view filter matches.
	 */
	public org.pf.text.StringFilter getViewFilters()
	{
		return new org.pf.text.StringFilter()
		{
			public boolean matches( String text )
			{
				// Reads viewFilters on each call, so the returned filter follows later additions
				// and changes of the active flag.
				return matchesAny( viewFilters, text );
			}
		};
	}

	/**
	 * Adds a listener of property changes ("dirty").
	 */
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.addPropertyChangeListener( listener );
	}

	/**
	 * Removes a listener of property changes.
	 */
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.removePropertyChangeListener( listener );
	}

	protected static boolean matchesAny( List<StringFilter> filters, String text )
	{
		for ( StringFilter each : filters )
		{
			// Inactive filters are skipped; an empty list matches nothing.
			if ( each.isActive() && each.matches( text ) ) return true;
		}
		return false;
	}

	protected void copyDefinitionFrom( Workset other )
	{
		// Takes everything except the file name, the new flag, the dirty flag and the global
		// variables. The part and filter lists stay the same objects and are refilled with each
		// entry's copy(), so callers holding getClasspathParts() keep a live list.
		name = other.name;
		autoReloadable = other.autoReloadable;
		shortContainerNames = other.shortContainerNames;
		classpathParts.clear();
		for ( ClasspathPartDefinition each : other.classpathParts )
			classpathParts.add( each.copy() );
		variables = other.variables.copy();
		copyFilters( other.viewFilters, viewFilters );
		copyFilters( other.ignoreFilters, ignoreFilters );
	}

	protected void copyFilters( List<StringFilter> from, List<StringFilter> to )
	{
		to.clear();
		for ( StringFilter each : from )
			to.add( each.copy() );
	}

	/**
	 * @return The parts of the definition that initialization depends on, as one string.
	 */
	protected String definitionString()
	{
		// Each entry starts on a new line, and view and ignore filters carry the prefixes "v" and
		// "i", so moving a pattern from one list to the other, or toggling its active flag,
		// changes the string. For example, an active ignore pattern p adds a line "itrue" followed
		// by p.
		StringBuilder buffer = new StringBuilder().append( shortContainerNames );
		for ( ClasspathPartDefinition each : classpathParts )
			buffer.append( '\n' ).append( each.getType() ).append( each.getDefinition() );
		for ( int i = 0; i < variables.size(); i++ )
			buffer.append( '\n' ).append( variables.nameAt( i ) ).append( '=' ).append( variables.textAt( i ) );
		for ( StringFilter each : viewFilters )
			buffer.append( "\nv" ).append( each.isActive() ).append( each.getPattern() );
		for ( StringFilter each : ignoreFilters )
			buffer.append( "\ni" ).append( each.isActive() ).append( each.getPattern() );
		return buffer.toString();
	}
}
