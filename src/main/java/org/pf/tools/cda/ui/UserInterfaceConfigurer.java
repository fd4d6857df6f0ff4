/*
 * Reads actions.xml once, groups its action elements by context id, and builds action configurers
 * on demand in one shared instance. It caches one configurer per requested combination of
 * contexts. A request for several contexts feeds the actions of each context, in the given order,
 * into one configurer.
 */
package org.pf.tools.cda.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.six.Element;
import org.pf.tools.cda.Global;

/**
 * Reads the action configuration of the user interface (file actions.xml next to this class):
 * per context the actions with their icons, quick-help text id and hotkey.
 * It hands out an action configurer for one context or a set of contexts.
 */
public class UserInterfaceConfigurer
{
	private static final String CONFIG_FILENAME = "actions.xml";
	private static final String CONTEXT_TAG = "context";
	private static final UserInterfaceConfigurer soleInstance = new UserInterfaceConfigurer();

	private Map<String, List<Element>> actionElements = null;
	/**
	 * This is the cache of built configurers, keyed by the context ids joined with commas.
	 */
	private final Map<String, ActionConfigurer> configurers = new HashMap<String, ActionConfigurer>();

	/**
	 * @return The only instance of this class.
	 */
	public static UserInterfaceConfigurer instance()
	{
		return soleInstance;
	}

	private UserInterfaceConfigurer()
	{
		super();
	}

	/**
	 * @return The configurer of the actions of the given context.
	 */
	public IActionConfigurer getActionConfigurer( String contextId )
	{
		// This goes through the array overload so that a single id shares its cache entry, meaning
		// "x" and {"x"} give the same configurer.
		return getActionConfigurer( new String[] { contextId } );
	}

	/**
	 * @return A configurer that covers the actions of all given contexts.
	 */
	public synchronized IActionConfigurer getActionConfigurer( String[] contextIds )
	{
		// Order matters for the key, so {"a","b"} and {"b","a"} are cached as two separate
		// configurers.
		String key = String.join( ",", contextIds );
		ActionConfigurer configurer = configurers.get( key );
		if ( configurer == null )
		{
			configurer = new ActionConfigurer();
			for ( String contextId : contextIds )
			{
				List<Element> elements = getActionElements().get( contextId );
				// An id with no matching context in the file adds nothing. The configurer may end
				// up empty, but it is still cached.
				if ( elements == null ) continue;
				for ( Element element : elements )
				{
					configurer.addActionConfiguration( contextId, element );
				}
			}
			configurers.put( key, configurer );
		}
		return configurer;
	}

	/**
	 * @return The action elements of the configuration file per context id (read on first use).
	 */
	protected Map<String, List<Element>> getActionElements()
	{
		if ( actionElements == null )
		{
			actionElements = new HashMap<String, List<Element>>();
			Element root = readConfiguration();
			// A missing or unreadable file, or a root without children, yields an empty map, and
			// the file is not read again.
			Element[] contexts = root == null || !root.hasChildren() ? new Element[0] : root.getChildren();
			for ( Element context : contexts )
			{
				// Only context elements that have children are kept. When two contexts share an
				// id, the later one replaces the earlier.
				if ( !CONTEXT_TAG.equals( context.getName() ) || !context.hasChildren() ) continue;
				actionElements.put( context.getAttribute( "id" ), Arrays.asList( context.getChildren() ) );
			}
		}
		return actionElements;
	}

	/**
	 * @return The root element of the configuration file or null if it cannot be read.
	 */
	protected Element readConfiguration()
	{
		// The file is looked up relative to this class's package. An IOException is logged and
		// then treated like a missing file.
		try ( InputStream stream = UserInterfaceConfigurer.class.getResourceAsStream( CONFIG_FILENAME ) )
		{
			return stream == null ? null : Element.readFrom( stream );
		}
		catch ( IOException e )
		{
			Global.appContext().getLogger().logException( e );
			return null;
		}
	}
}
