package org.pf.tools.cda.global;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest
{
	@TempDir
	File dir;

	@Test
	void preferencesSurviveStoreAndNewRead()
	{
		String old = System.setProperty( Preferences.PN_PREFERENCES_DIR, dir.getPath() );
		try
		{
			Preferences prefs = new Preferences();
			prefs.setLastWorksetDirectory( "/work/sets" );
			prefs.setAutoLoadWorksets( new String[] { "/a.ws", "/b.ws" } );
			prefs.store();
			Preferences read = new Preferences();
			assertEquals( "/work/sets", read.getLastWorksetDirectory() );
			assertArrayEquals( new String[] { "/a.ws", "/b.ws" }, read.getAutoLoadWorksets() );
		}
		finally
		{
			if ( old == null )
				System.clearProperty( Preferences.PN_PREFERENCES_DIR );
			else
				System.setProperty( Preferences.PN_PREFERENCES_DIR, old );
		}
	}
}
