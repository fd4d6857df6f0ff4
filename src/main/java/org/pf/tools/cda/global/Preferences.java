/*
 * Keeps user preferences in a Properties object that is loaded once from a file and written back
 * only when store is called. instance creates the single object lazily. The file's folder comes
 * from the system property, then from the application setting of the same name, then from the
 * user's home. The last workset directory is one key, and the worksets to load are numbered keys
 * starting at 1.
 */
package org.pf.tools.cda.global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.pf.application.ApplicationContext;

/**
 * The user preferences: last workset directory and the worksets to load at start. They live in a properties file
 * in the user's home or in the folder that the system property or setting "cda.preferences.dir" names.
 */
public class Preferences
{
	/** System property or setting of the preferences folder. */
	public static final String PN_PREFERENCES_DIR = "cda.preferences.dir";
	private static final String FILENAME = ".cda-preferences.properties";
	private static final String KEY_LAST_DIR = "last.workset.directory";
	private static final String KEY_AUTO_LOAD = "auto.load.workset.";

	private static Preferences soleInstance = null;

	private final File file;
	private final Properties properties = new Properties();

	/**
	 * @return The preferences, read on first use.
	 */
	public static synchronized Preferences instance()
	{
		// Synchronized so that two threads on first use don't build two objects that read the file
		// separately.
		if ( soleInstance == null ) soleInstance = new Preferences();
		return soleInstance;
	}

	/**
	 * Reads the preferences from their file, if it exists.
	 */
	protected Preferences()
	{
		// The system property wins over the application setting of the same name.
		String dir = System.getProperty( PN_PREFERENCES_DIR );
		if ( dir == null ) dir = ApplicationContext.current().getSetting( PN_PREFERENCES_DIR );
		file = new File( dir == null ? System.getProperty( "user.home" ) : dir, FILENAME );
		// A missing or unreadable file leaves the properties empty, so the getters return null or
		// an empty array.
		if ( file.exists() )
		{
			try ( InputStream in = new FileInputStream( file ) )
			{
				properties.load( in );
			}
			catch ( IOException ex )
			{
				// unreadable preferences count as none
			}
		}
	}

	/**
	 * Writes the preferences to their file; a failure is logged.
	 */
	public void store()
	{
		// Creates the folder if it is missing, so a configured folder that doesn't exist yet still
		// works on the first store.
		file.getParentFile().mkdirs();
		try ( OutputStream out = new FileOutputStream( file ) )
		{
			properties.store( out, "User preferences" );
		}
		catch ( IOException ex )
		{
			ApplicationContext.current().getLogger().logException( ex );
		}
	}

	/**
	 * @return The directory of the last opened or saved workset or null.
	 */
	public String getLastWorksetDirectory()
	{
		return properties.getProperty( KEY_LAST_DIR );
	}

	/**
	 * Sets the directory of the last opened or saved workset.
	 */
	public void setLastWorksetDirectory( String dir )
	{
		// Null removes the key, because Properties, being a Hashtable, can't hold a null value.
		if ( dir == null )
			properties.remove( KEY_LAST_DIR );
		else
			properties.setProperty( KEY_LAST_DIR, dir );
	}

	/**
	 * @return The files of the worksets to load at start.
	 */
	public String[] getAutoLoadWorksets()
	{
		List<String> list = new ArrayList<>();
		// Reads the key numbered 1, then 2 and so on, up to the first missing number, so a gap
		// ends the list: with keys 1, 2 and 4 only two files come back.
		for ( int i = 1; properties.getProperty( KEY_AUTO_LOAD + i ) != null; i++ )
			list.add( properties.getProperty( KEY_AUTO_LOAD + i ) );
		return list.toArray( new String[0] );
	}

	/**
	 * Sets the files of the worksets to load at start.
	 */
	public void setAutoLoadWorksets( String[] filenames )
	{
		// Removing every old numbered key first stops a shorter new list from leaving entries of
		// the old one behind; numbering starts at 1 to match the reader. Changes stay in memory
		// until store is called.
		properties.keySet().removeIf( key -> key.toString().startsWith( KEY_AUTO_LOAD ) );
		for ( int i = 0; i < filenames.length; i++ )
			properties.setProperty( KEY_AUTO_LOAD + ( i + 1 ), filenames[i] );
	}
}
