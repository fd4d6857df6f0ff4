/*
 * Runs each detector as an element processor over the elements of a workset and compares the names
 * it collects. The workset holds the fixture class folder followed by a jar with the same classes.
 * Because of this order, references resolve to the folder's copies, and every class exists twice.
 * The `run` helper imitates a processing loop. It feeds every element into one shared
 * `ProcessingResult` and then signals the end of processing, which the detectors use to produce
 * what they collect. Names are compared as sorted sets, so the order in which elements are visited
 * does not matter.
 */
package org.pf.tools.cda.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.dependency.analyzer.ClassDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.ClassDuplicatesDetector;
import org.pf.tools.cda.dependency.analyzer.ContainerDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.InterfaceImplementorsDetector;
import org.pf.tools.cda.dependency.analyzer.PackageDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.WorksetAnalyzer;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.processing.IElementProcessor;
import org.pf.tools.cda.processing.ProcessingResult;
import org.pf.tools.cda.testutil.Fixtures;

/**
 * The detectors on the fixture classes.
 */
class DetectorsTest
{
	private final Workset workset = Fixtures.workset(Fixtures.classFolder().getPath(), Fixtures.jar().getPath());

	/**
	 * Uses a new result for each run so that collections from earlier runs cannot leak in.
	 * `processingFinished` must come last. The duplicates detector, for example, is only read
	 * afterwards through `getOtherData()`.
	 */
	private ProcessingResult run(IElementProcessor processor, AModelObject[] elements)
	{
		ProcessingResult result = new ProcessingResult();
		for (AModelObject each : elements)
		{
			processor.processElement(each, result);
		}
		processor.processingFinished(result);
		return result;
	}

	/**
	 * Each element is cast to `AModelObject`. A collection holding anything else throws
	 * `ClassCastException`, and a `TreeSet` collapses elements that share a name.
	 */
	private Set<String> names(Collection<?> elements)
	{
		Set<String> names = new TreeSet<>();
		elements.forEach(e -> names.add(((AModelObject)e).getName()));
		return names;
	}

	private ClassInformation classNamed(String name)
	{
		return workset.findClassInformation(name);
	}

	/**
	 * Searches only the first container, which is the class folder, and returns null when no
	 * package has that name. The jar's packages of the same name are never returned.
	 */
	private ClassPackage packageNamed(String name)
	{
		for (ClassPackage each : workset.getClassContainers()[0].getPackages())
		{
			if (each.getName().equals(name))
			{
				return each;
			}
		}
		return null;
	}

	@Test
	void classDependantsAreTheClassesReferringToTheClass()
	{
		// Circle implements Shape and Polygon extends Shape. Both references count as dependants,
		// and Shape itself is not included.
		ProcessingResult result = run(new ClassDependantsDetector(null, classNamed("fixture.two.Shape")), workset.getAllContainedClasses());
		assertEquals(Set.of("fixture.one.Circle", "fixture.two.Polygon"), names(result.getCollectedElements()));
	}

	@Test
	void packageDependantsAreThePackagesReferringToThePackage()
	{
		// Only fixture.two refers to fixture.one. The jar's fixture.one refers to the folder's
		// fixture.one, but names collapse in the set, so the result is checked as just one name.
		ProcessingResult result = run(new PackageDependantsDetector(null, packageNamed("fixture.one")), workset.getAllContainedPackages());
		assertEquals(Set.of("fixture.two"), names(result.getCollectedElements()));
	}

	@Test
	void containerDependantsAreTheContainersReferringToTheContainer()
	{
		// classes of the jar resolve their references to the class folder, which comes first
		ProcessingResult toFolder = run(new ContainerDependantsDetector(null, workset.getClassContainers()[0]), workset.getClassContainers());
		ProcessingResult toJar = run(new ContainerDependantsDetector(null, workset.getClassContainers()[1]), workset.getClassContainers());
		assertEquals(Set.of(workset.getClassContainers()[1].getName()), names(toFolder.getCollectedElements()));
		// Nothing resolves into the jar because the folder is searched first, so no container
		// depends on the jar.
		assertTrue(toJar.getCollectedElements().isEmpty());
	}

	@Test
	void directImplementorsImplementTheInterfaceThemselves()
	{
		ProcessingResult result = run(new InterfaceImplementorsDetector(null, classNamed("fixture.two.Shape"), true), workset.getAllContainedClasses());
		// With `true` only classes that list Shape themselves count. Circle qualifies, but its
		// subclass Square does not.
		assertEquals(Set.of("fixture.one.Circle"), names(result.getCollectedElements()));
	}

	@Test
	void allImplementorsIncludeSubclassesAndSubInterfaceImplementors()
	{
		ProcessingResult result = run(new InterfaceImplementorsDetector(null, classNamed("fixture.two.Shape"), false), workset.getAllContainedClasses());
		// With `false` the detector also includes Square, a subclass of Circle. It also includes
		// Triangle, which reaches Shape through the sub-interface Polygon. Polygon is an interface
		// and is not counted as an implementor.
		assertEquals(Set.of("fixture.one.Circle", "fixture.one.Square", "fixture.one.Triangle"), names(result.getCollectedElements()));
	}

	@Test
	void duplicatesAreClassesInMoreThanOneContainer()
	{
		Workset folderOnly = Fixtures.workset(Fixtures.classFolder().getPath());
		ProcessingResult none = run(new ClassDuplicatesDetector(), folderOnly.getAllContainedClasses());
		ProcessingResult both = run(new ClassDuplicatesDetector(), workset.getAllContainedClasses());
		// The detector stores its findings as a map from class name to the copies of that class.
		// The map holds one entry per copy, one from each container.
		Map<?, ?> duplicates = (Map<?, ?>)both.getOtherData();
		assertTrue(((Map<?, ?>)none.getOtherData()).isEmpty());
		// Every class name in the folder also appears in the jar, which gives 9 duplicated names.
		// A workset with only the folder has none, so the map is empty.
		assertEquals(9, duplicates.size());
		assertEquals(2, ((Collection<?>)duplicates.get("fixture.one.Alpha")).size());
	}

	@Test
	void wholeHierarchyHoldsSuperClassesAndInterfacesTransitively()
	{
		Set<String> hierarchy = new TreeSet<>();
		for (ClassInformation each : WorksetAnalyzer.instance().findWholeHierarchy(classNamed("fixture.one.Square")))
		{
			// The hierarchy also contains classes that no container holds, such as
			// `java.lang.Object`. Keeping only complete classes makes the expected set independent
			// of them.
			if (each.isComplete())
			{
				hierarchy.add(each.getClassName());
			}
		}
		assertEquals(Set.of("fixture.one.Circle", "fixture.two.Shape"), hierarchy);
	}
}
