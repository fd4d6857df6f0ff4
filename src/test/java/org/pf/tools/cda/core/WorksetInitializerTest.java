/*
 * Checks how the workset initializer builds class containers and runs its phases. A listener and a
 * callback record the order of the phases. Further cases cover expanding a wildcard path into
 * archives, reading the entries of an Eclipse .classpath file, and paths or variables that resolve
 * to nothing. The @TempDir field gives each test a fresh directory.
 */
package org.pf.tools.cda.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf.tools.cda.core.init.AWorksetInitializationEventCallback;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.model.ContainerClassification;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.testutil.Fixtures;

class WorksetInitializerTest
{
	@TempDir
	File dir;

	@Test
	void phasesTellListenersAndCallbacksInOrder()
	{
		Workset workset = new Workset( "w" );
		workset.getClasspathParts().add( new ClasspathPartDefinition( Fixtures.jar().getPath(), ClasspathPartDefinitionType.BINARIES ) );
		List<String> events = new ArrayList<>();
		WorksetInitializer initializer = new WorksetInitializer( workset );
		// Each entry is the event type followed by the number of containers the workset has at
		// that moment.
		initializer.addListener( ( type, ws ) -> events.add( type + ":" + ws.getNumberOfClassContainers() ) );
		// The callback fires on POST_CONTAINER_SCANNING and records whether the dependencies are
		// resolved and whether Alpha is complete.
		initializer.addCallback( new AWorksetInitializationEventCallback( EventType.POST_CONTAINER_SCANNING )
		{
			public void invoke( Workset ws )
			{
				// classes are parsed on demand before the resolving phase reaches them
				events.add( "callback:" + ws.areAllDependenciesResolved() + ws.findClassInformation( "fixture.one.Alpha" ).isComplete() );
			}
		} );
		initializer.initializeNow();
		// The callback entry comes before the listener's POST_CONTAINER_SCANNING entry.
		// "falsetrue" means the dependencies are not yet resolved, but Alpha is already complete.
		assertEquals( List.of( "POST_CONTAINER_LOOKUP:1", "callback:falsetrue", "POST_CONTAINER_SCANNING:1",
			"POST_DEPENDENCY_RESOLVING:1" ), events );
		// After initialization, every contained class counts as resolved.
		assertEquals( workset.getNumberOfContainedClasses(), workset.getResolvedClassesCounter() );
	}

	@Test
	void wildcardGivesOneContainerPerMatch() throws Exception
	{
		Files.copy( Fixtures.jar().toPath(), new File( dir, "a.jar" ).toPath() );
		Files.copy( Fixtures.jar().toPath(), new File( dir, "b.jar" ).toPath() );
		Files.createFile( new File( dir, "c.txt" ).toPath() );
		// "*.jar" matches a.jar and b.jar but not c.txt, which gives two containers.
		Workset workset = Fixtures.workset( dir.getPath() + "/*.jar" );
		assertEquals( 2, workset.getNumberOfClassContainers() );
		assertEquals( ContainerClassification.JAVA_ARCHIVE, workset.getClassContainers()[1].getClassification() );
	}

	@Test
	void eclipseClasspathFileGivesLibAndOutputEntries() throws Exception
	{
		Files.copy( Fixtures.jar().toPath(), new File( dir, "lib.jar" ).toPath() );
		// The src entry yields no container. The relative lib path is taken against the directory
		// of the .classpath file, and the output entry points to the fixture class folder.
		Files.writeString( new File( dir, ".classpath" ).toPath(), "<classpath><classpathentry kind=\"src\" path=\"src\"/>"
			+ "<classpathentry kind=\"lib\" path=\"lib.jar\"/><classpathentry kind=\"output\" path=\""
			+ Fixtures.classFolder().getPath() + "\"/></classpath>" );
		GenericClassContainer[] containers = Fixtures.workset( new File( dir, ".classpath" ).getPath() ).getClassContainers();
		// The containers follow the entry order: the archive first, then the output folder.
		assertEquals( 2, containers.length );
		assertEquals( ContainerClassification.JAVA_ARCHIVE, containers[0].getClassification() );
		assertEquals( ContainerClassification.FILESYSTEM_FOLDER, containers[1].getClassification() );
	}

	@Test
	void missingPathOrUnknownVariableGivesNotFoundContainer()
	{
		Workset workset = Fixtures.workset( new File( dir, "missing.jar" ).getPath(), "${nowhere}/x.jar" );
		assertTrue( workset.getClassContainers()[0].isNotFoundContainer() );
		assertTrue( workset.getClassContainers()[1].isNotFoundContainer() );
		// Paths that resolve to nothing still count as resolved, so initialization finishes.
		assertTrue( workset.areAllDependenciesResolved() );
	}
}
