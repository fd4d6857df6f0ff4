/*
 * Checks the class model built from the fixture class folder: class kinds, modifiers and class
 * file version, the types of dependencies, placeholders for classes outside every container, and
 * package and container dependencies. The last tests add the jar of the same classes after the
 * folder. They show that references resolve to the first container that holds a class, and that
 * same-named copies stay separate elements.
 */
package org.pf.tools.cda.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.testutil.Fixtures;

class ClassInformationTest
{
	private final Workset workset = Fixtures.workset( Fixtures.classFolder().getPath() );

	private ClassInformation find( String name )
	{
		return workset.findClassInformation( name );
	}

	@Test
	void parsingGivesKindModifiersAndVersion()
	{
		assertTrue( find( "fixture.one.Circle" ).isClass() );
		assertTrue( find( "fixture.two.Shape" ).isInterface() );
		assertTrue( find( "fixture.one.Color" ).isEnum() );
		assertTrue( find( "fixture.two.Marker" ).isAnnotation() );
		assertEquals( "public abstract", find( "fixture.one.Square" ).getModifierString() );
		// The test expects the minimum JVM version of the fixture classes to equal the feature
		// release of the running JDK.
		assertEquals( String.valueOf( Runtime.version().feature() ),
			find( "fixture.one.Alpha" ).getClassFileVersion().getMinimumJVMVersion().toString() );
	}

	@Test
	void dependencyTypesFollowSuperClassAndInterfaces()
	{
		assertEquals( "dependency.type.extends", typeOf( "fixture.one.Square", "fixture.one.Circle" ) );
		assertEquals( "dependency.type.implements", typeOf( "fixture.one.Circle", "fixture.two.Shape" ) );
		// Polygon is an interface that extends another interface, so its link to Shape counts as
		// "extends" and not "implements".
		assertEquals( "dependency.type.extends", typeOf( "fixture.two.Polygon", "fixture.two.Shape" ) );
		assertEquals( "dependency.type.needs", typeOf( "fixture.one.Alpha", "fixture.two.Beta" ) );
	}

	/**
	 * Returns the type of the first dependency from `source` whose target has the given name.
	 * `get()` throws `NoSuchElementException` when no such dependency exists.
	 */
	private String typeOf( String source, String target )
	{
		return Arrays.stream( find( source ).getClassDependencies() ).filter( d -> d.getTarget().getName().equals( target ) )
			.findFirst().get().getDependencyType();
	}

	@Test
	void fieldAndMethodTypesAreReferences()
	{
		assertTrue( find( "fixture.one.Alpha" ).refersTo( find( "fixture.two.Beta" ) ) );
		assertTrue( find( "fixture.two.Beta" ).refersTo( find( "fixture.one.Alpha" ) ) );
	}

	@Test
	void classThatNoContainerHoldsIsIncomplete()
	{
		ClassInformation object = find( "java.lang.Object" );
		assertFalse( object.isComplete() );
		assertNull( object.getContainer() );
		// A class referenced but held by no container is still represented. It has no container,
		// is marked incomplete, and is shared, so Circle's superclass is the same instance that
		// the lookup returns.
		assertSame( object, find( "fixture.one.Circle" ).getSuperClass() );
	}

	@Test
	void packageDependenciesHoldTheClassDependencies()
	{
		ClassPackage one = find( "fixture.one.Alpha" ).getClassPackage();
		ClassPackage two = find( "fixture.two.Beta" ).getClassPackage();
		assertTrue( one.refersTo( two ) && two.refersTo( one ) );
		ClassPackageDependency dependency = new ClassPackageDependency( one, two );
		// Checks only that the package dependency contains the Alpha → Beta class dependency, not
		// that it contains nothing else.
		assertTrue( Arrays.stream( dependency.getClassDependencies() )
			.anyMatch( d -> d.getSource().getName().equals( "fixture.one.Alpha" ) && d.getTarget().getName().equals( "fixture.two.Beta" ) ) );
	}

	@Test
	void referencesResolveToFirstContainerInClasspathOrder()
	{
		Workset both = Fixtures.workset( Fixtures.classFolder().getPath(), Fixtures.jar().getPath() );
		GenericClassContainer folder = both.getClassContainers()[0];
		GenericClassContainer jar = both.getClassContainers()[1];
		// Beta exists in both containers, but the lookup returns the folder's copy because the
		// folder comes first in the classpath.
		assertSame( folder, both.findClassInformation( "fixture.two.Beta" ).getContainer() );
		assertTrue( jar.refersTo( folder ) );
		assertFalse( folder.refersTo( jar ) );
		// Both containers hold the same classes, so listing all classes returns every copy, which
		// is twice the jar's count.
		assertEquals( 2 * jar.getNumberOfContainedClasses(), both.getAllContainedClasses().length );
		assertTrue( new ClassContainerDependency( jar, folder ).getClassDependencies().length > 0 );
	}

	@Test
	void duplicatesInTwoContainersHaveTheirOwnElementIds()
	{
		Workset both = Fixtures.workset( Fixtures.classFolder().getPath(), Fixtures.jar().getPath() );
		ClassPackage inFolder = both.getClassContainers()[0].getPackages()[0];
		ClassPackage inJar = both.getClassContainers()[1].getPackages()[0];
		assertEquals( inFolder.getName(), inJar.getName() );
		// Copies with equal names get different element ids because the ids also depend on the
		// containing container.
		assertNotEquals( Global.createElementId( inFolder ), Global.createElementId( inJar ) );
		assertNotEquals( Global.createElementId( inFolder.getClassInfos()[0] ), Global.createElementId( inJar.getClassInfos()[0] ) );
		// The jar's copy of a class does not refer to the folder's copy of that same class, which
		// `findClassInformation` returns.
		assertFalse( inJar.getClassInfos()[0].refersTo( both.findClassInformation( inJar.getClassInfos()[0].getName() ) ) );
	}
}
