/*
 * Saves a workset to a file and reads it back field by field, and checks that failed reads raise
 * `WorksetReaderException`. A fresh temporary directory is injected for each test, so the files
 * never collide.
 */
package org.pf.tools.cda.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf.tools.cda.io.workset.WorksetReader;
import org.pf.tools.cda.io.workset.WorksetReaderException;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;

class WorksetFileTest
{
	@TempDir
	File dir;

	@Test
	void writeThenReadKeepsEveryPart() throws Exception
	{
		// The name includes '<' and '&', which must survive the XML round trip unchanged.
		Workset workset = new Workset( "My <Set> & more" );
		workset.getClasspathParts().add( new ClasspathPartDefinition( "${lib}/a.jar", ClasspathPartDefinitionType.BINARIES ) );
		workset.getClasspathParts().add( new ClasspathPartDefinition( "model.xml", ClasspathPartDefinitionType.ODEM_XML ) );
		workset.getVariables().add( "lib", "/opt/lib" );
		workset.addViewFilter( new StringFilter( "java.*" ) );
		StringFilter ignore = new StringFilter( "com.sun.*" );
		// The ignore filter is turned off before saving to check that the inactive state is
		// written and restored, not just the pattern.
		ignore.isActive( false );
		workset.addIgnoreFilter( ignore );
		workset.setShortContainerNames( true );
		workset.setAutoReloadable( true );
		String file = new File( dir, "my.ws" ).getPath();
		new WorksetWriter().saveWorksetAs( workset, file );
		// Saving marks the workset as neither new nor dirty and records the absolute path it was
		// written to.
		assertFalse( workset.isNew() || workset.isDirty() );
		assertEquals( new File( file ).getAbsolutePath(), workset.getFilename() );

		Workset read = WorksetReader.readWorkset( file );
		assertEquals( "My <Set> & more", read.getName() );
		assertFalse( read.isNew() || read.isDirty() );
		assertTrue( read.isShortContainerNames() && read.isAutoReloadable() );
		assertEquals( "/opt/lib", read.getVariables().valueOf( "lib" ) );
		// The definition is kept with its `${lib}` variable unexpanded. Variables are only
		// replaced when the workset is used, not when it is saved.
		assertEquals( "${lib}/a.jar", read.getClasspathParts().get( 0 ).getDefinition() );
		assertEquals( ClasspathPartDefinitionType.ODEM_XML, read.getClasspathParts().get( 1 ).getType() );
		assertEquals( "java.*", read.getViewFilterList().get( 0 ).getPattern() );
		assertTrue( read.getViewFilterList().get( 0 ).isActive() );
		assertEquals( "com.sun.*", read.getIgnoreFilterList().get( 0 ).getPattern() );
		assertFalse( read.getIgnoreFilterList().get( 0 ).isActive() );
	}

	@Test
	void missingFileRaisesExceptionNamingIt()
	{
		String file = new File( dir, "missing.ws" ).getPath();
		WorksetReaderException ex = assertThrows( WorksetReaderException.class, () -> WorksetReader.readWorkset( file ) );
		// The message contains the path that failed. This is checked for both the missing file and
		// the malformed file.
		assertTrue( ex.getMessage().contains( file ) );
	}

	@Test
	void malformedFileRaisesExceptionNamingIt() throws Exception
	{
		File file = new File( dir, "bad.ws" );
		// The XML is well formed, but its root holds an element the reader does not accept. The
		// reader must reject the structure, not just a syntax error.
		Files.writeString( file.toPath(), "<!DOCTYPE workset SYSTEM \"workset.dtd\"><workset name=\"x\"><unknown/></workset>" );
		WorksetReaderException ex = assertThrows( WorksetReaderException.class, () -> WorksetReader.readWorkset( file.getPath() ) );
		assertTrue( ex.getMessage().contains( file.getPath() ) );
	}
}
