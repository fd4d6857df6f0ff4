/*
 * Covers workset behavior that needs no file: ignore filters during initialization, view filters,
 * and copying changes back with `updateFrom`. It also covers variable replacement with workset
 * values ahead of global ones, and the section-keyed cache that is emptied on release.
 */
package org.pf.tools.cda.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.Variables;
import org.pf.tools.cda.testutil.Fixtures;

class WorksetTest
{
	@Test
	void activeIgnoreFilterLeavesClassesOut()
	{
		Workset workset = new Workset( "w" );
		workset.getClasspathParts().add( new ClasspathPartDefinition( Fixtures.jar().getPath(), ClasspathPartDefinitionType.BINARIES ) );
		workset.addIgnoreFilter( new StringFilter( "fixture.two.*" ) );
		StringFilter inactive = new StringFilter( "fixture.one.Alpha" );
		inactive.isActive( false );
		workset.addIgnoreFilter( inactive );
		// Filters are applied while the model is built, so they must be added before
		// `initializeNow()`.
		new WorksetInitializer( workset ).initializeNow();
		// The active filter removes all of fixture.two. The inactive filter has no effect, so
		// Alpha remains and only fixture.one is left.
		assertEquals( 1, workset.getNumberOfContainedPackages() );
		assertNotNull( workset.findClassInformation( "fixture.one.Alpha" ) );
		assertNull( workset.findClassInformation( "fixture.two.Beta" ) );
	}

	@Test
	void viewFiltersMatchWithActiveFiltersOnly()
	{
		Workset workset = new Workset( "w" );
		StringFilter javax = new StringFilter( "javax.*" );
		javax.isActive( false );
		workset.addViewFilter( new StringFilter( "java.*" ) );
		workset.addViewFilter( javax );
		assertTrue( workset.getViewFilters().matches( "java.util" ) );
		// An inactive filter never matches, so "javax.swing" fails even though the javax pattern
		// would fit it.
		assertFalse( workset.getViewFilters().matches( "javax.swing" ) );
	}

	@Test
	void updateFromTellsWhetherInitializationIsNeeded()
	{
		Workset original = new Workset( "w" );
		Workset edited = original.copy();
		edited.setName( "renamed" );
		// A change to the name alone returns false, meaning no new initialization is needed. The
		// name is still copied, and the original is marked dirty.
		assertFalse( original.updateFrom( edited ) );
		assertEquals( "renamed", original.getName() );
		assertTrue( original.isDirty() );
		edited.getClasspathParts().add( new ClasspathPartDefinition( "x.jar", ClasspathPartDefinitionType.BINARIES ) );
		// The copy has its own list of classpath parts, so adding to it leaves the original
		// unchanged.
		assertTrue( original.getClasspathParts().isEmpty() );
		assertTrue( original.updateFrom( edited ) );
		// A classpath change returns true, and the original receives its own copies of the parts
		// instead of sharing the edited objects.
		assertNotSame( edited.getClasspathParts().get( 0 ), original.getClasspathParts().get( 0 ) );
	}

	@Test
	void variablePoolReplacesFromWorksetThenGlobalVariables() throws Exception
	{
		Workset workset = new Workset( "w" );
		Variables global = new Variables();
		global.add( "lib", "/global" );
		global.add( "home", "/home" );
		workset.setGlobalVariables( global );
		workset.getVariables().add( "lib", "/own" );
		// Workset variables are searched before global ones. "lib" resolves to "/own", and "home",
		// found only in the globals, resolves to "/home".
		assertEquals( "/own/a.jar:/home", workset.getVariablePool().replace( "${lib}/a.jar:${home}" ) );
		// A variable that neither pool defines makes the replacement throw.
		assertThrows( TextReplacementException.class, () -> workset.getVariablePool().replace( "${unknown}/a.jar" ) );
	}

	@Test
	void cacheKeepsEntriesBySectionAndReleasesThem()
	{
		Workset workset = new Workset( "w" );
		boolean[] released = { false };
		workset.storeInCache( "a", "key", (org.pf.bif.lifecycle.IReleasable) () -> released[0] = true );
		// Entries are looked up by section and key together, so the same key in another section
		// finds nothing.
		assertNull( workset.findInCache( "b", "key" ) );
		assertNotNull( workset.findInCache( "a", "key" ) );
		// `release()` calls release on every cached releasable value and empties the cache, so
		// later lookups return null.
		workset.release();
		assertTrue( released[0] );
		assertNull( workset.findInCache( "a", "key" ) );
	}
}
