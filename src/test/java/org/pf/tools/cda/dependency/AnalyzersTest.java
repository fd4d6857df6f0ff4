/*
 * Checks the dependency analyzer, the cycle detector and the path analyzer against the fixture
 * class folder. Elements are looked up by class name in one workset that is built per test
 * instance. The `cycles` helper lets each test set one detector option before the analysis runs.
 * The fixtures hold one known cycle, where fixture.one.Alpha and fixture.two.Beta refer to each
 * other. Every assertion on cycles is a count taken from that cycle.
 */
package org.pf.tools.cda.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.path.ClassDependencyPathAnalyzer;
import org.pf.tools.cda.dependency.path.ClassDependencyPathElement;
import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;

/**
 * Dependency analysis, cycle detection and dependency paths on the fixture classes.
 */
class AnalyzersTest
{
	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own workset.
	 * Changes such as the third-party flag therefore do not carry over to other tests.
	 */
	private final Workset workset = Fixtures.workset(Fixtures.classFolder().getPath());

	private ClassInformation classNamed(String name)
	{
		return workset.findClassInformation(name);
	}

	/**
	 * Builds a detector for the element and lets the caller configure it. It then asserts that the
	 * analysis completed and returns the number of cycles found. Pass `d -> {}` to run with
	 * default options.
	 */
	private int cycles(IAnalyzableElement element, Consumer<CircularDependenciesDetector> options)
	{
		CircularDependenciesDetector detector = new CircularDependenciesDetector(element);
		options.accept(detector);
		// `analyze()` returns false when the run did not complete. `getResult()` would then have
		// nothing to report, so the helper fails early here.
		assertTrue(detector.analyze());
		return detector.getResult().getNumberOfCycles();
	}

	@Test
	void classDependenciesAreTheReferredClasses()
	{
		DependencyAnalyzer analyzer = new DependencyAnalyzer(classNamed("fixture.one.Alpha"));
		assertTrue(analyzer.analyze());
		// The result is an array, and wrapping it in a list allows the `contains` checks.
		// `List.of` rejects null entries, so a null referred element would make this line throw.
		List<IAnalyzableElement> referred = List.of(analyzer.getResult().getReferredElements());
		assertTrue(referred.contains(classNamed("fixture.two.Beta")));
		// A class is never reported as depending on itself.
		assertFalse(referred.contains(classNamed("fixture.one.Alpha")));
	}

	@Test
	void packageDependenciesGroupTheClassDependenciesByReferredPackage()
	{
		ClassPackage one = classNamed("fixture.one.Alpha").getClassPackage();
		DependencyAnalyzer analyzer = new DependencyAnalyzer(one);
		assertTrue(analyzer.analyze());
		DependencyInfo info = analyzer.getResult();
		ClassPackage two = classNamed("fixture.two.Beta").getClassPackage();
		// Alpha -> Beta, Circle -> Shape, Triangle -> Polygon
		assertEquals(3, info.getClassDependencies(two).length);
		// Class dependencies that stay inside fixture.one are grouped under the analyzed package
		// itself, and the package does not appear among its own referred elements.
		assertFalse(List.of(info.getReferredElements()).contains(one));
	}

	@Test
	void cycleAcrossPackagesIsFound()
	{
		CircularDependenciesDetector detector = new CircularDependenciesDetector(workset);
		assertTrue(detector.analyze());
		ClassInformation[][] found = detector.getResult().getCycles();
		// Across the whole workset exactly one cycle exists. It is reported as an array of classes
		// in the order Alpha, then Beta.
		assertEquals(1, found.length);
		assertEquals("fixture.one.Alpha", found[0][0].getClassName());
		assertEquals("fixture.two.Beta", found[0][1].getClassName());
	}

	@Test
	void cyclesAreFoundOnlyForElementsTakingPartInThem()
	{
		// Package fixture.two contains Beta, so analyzing that package finds the Alpha–Beta cycle.
		assertEquals(1, cycles(classNamed("fixture.two.Beta").getClassPackage(), d -> {}));
		// Circle is not part of the cycle, so analyzing it yields zero cycles even though the
		// workset contains one.
		assertEquals(0, cycles(classNamed("fixture.one.Circle"), d -> {}));
	}

	@Test
	void cycleAcrossPackagesIsKeptWhenIgnoringSamePackage()
	{
		// Alpha and Beta lie in different packages, so ignoring cycles inside a single package
		// leaves this cycle counted.
		assertEquals(1, cycles(workset, d -> d.setIgnoreCyclesInSamePackage(true)));
	}

	@Test
	void cycleAcrossSiblingPackagesIsKeptWhenIgnoringSamePackageBranch()
	{
		// The test expects fixture.one and fixture.two, which are siblings under fixture, not to
		// count as the same branch.
		assertEquals(1, cycles(workset, d -> d.setIgnoreCyclesInSamePackageBranch(true)));
	}

	@Test
	void cycleInOneContainerIsIgnoredWhenIgnoringSameContainer()
	{
		// Both classes of the cycle come from the single class folder, so this option removes the
		// only cycle and the count drops from 1 to 0.
		assertEquals(0, cycles(workset, d -> d.setIgnoreCyclesInSameContainer(true)));
	}

	@Test
	void cycleThroughThirdPartyLibraryIsIgnoredOnlyWhenAsked()
	{
		GenericClassContainer container = workset.getClassContainers()[0];
		// Marks the only container as third-party. The flag stays set for both analyses below, and
		// only the detector option differs between them.
		container.changeThirdPartyFlag(true);
		assertEquals(0, cycles(workset, d -> d.setIgnoreThirdPartyLibraries(true)));
		// With the flag still on but the option off, the cycle is reported again. The flag alone
		// therefore does not hide cycles.
		assertEquals(1, cycles(workset, d -> d.setIgnoreThirdPartyLibraries(false)));
	}

	@Test
	void pathsLeadThroughEveryIntermediateClass()
	{
		// Square extends Circle, and Circle implements Shape. The only route from Square to Shape
		// therefore passes through Circle.
		ClassDependencyPathsData data = new ClassDependencyPathAnalyzer(classNamed("fixture.one.Square"))
				.findPathsTo(classNamed("fixture.two.Shape"));
		assertEquals(1, data.getNumberOfPaths());
		List<String> names = new ArrayList<>();
		for (ClassDependencyPathElement each : data.getPaths()[0].getPathElements())
		{
			names.add(each.getNameOfClass());
		}
		// Path elements are listed from the start class to the target class, and both ends are
		// included.
		assertEquals(List.of("fixture.one.Square", "fixture.one.Circle", "fixture.two.Shape"), names);
	}

	@Test
	void pathsDoNotRepeatAClass()
	{
		ClassDependencyPathsData toBeta = new ClassDependencyPathAnalyzer(classNamed("fixture.one.Alpha"))
				.findPathsTo(classNamed("fixture.two.Beta"));
		ClassDependencyPathsData toSquare = new ClassDependencyPathAnalyzer(classNamed("fixture.one.Alpha"))
				.findPathsTo(classNamed("fixture.one.Square"));
		assertEquals(1, toBeta.getNumberOfPaths());
		// A direct dependency gives a path of two elements. Longer routes that come back through
		// Alpha are not counted, so only one path exists.
		assertEquals(2, toBeta.getPaths()[0].getPathElements().length);
		// Alpha reaches nothing that leads to Square, so the result holds zero paths rather than
		// null.
		assertEquals(0, toSquare.getNumberOfPaths());
	}

	@Test
	void canceledAnalysisHasNoResult()
	{
		ProgressCounterDialog dialog = new ProgressCounterDialog("window.title.AnalyzingDependencies",
				"text.label.TotalNumberOfClasses_0", "text.label.AnalyzedClasses_0", 9);
		// The dialog is cancelled before the analysis starts. The analyzer stops at its first
		// progress check, and the total of 9 is never reached.
		dialog.cancel();
		DependencyAnalyzer analyzer = new DependencyAnalyzer(workset);
		analyzer.setProgressMonitor(dialog);
		assertFalse(analyzer.analyze());
		// A cancelled analysis leaves the result unset instead of partial.
		assertNull(analyzer.getResult());
	}
}
