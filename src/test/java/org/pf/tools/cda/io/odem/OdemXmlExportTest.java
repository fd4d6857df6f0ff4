/*
 * Exports a package, a container or a whole workset to an ODEM XML file, then loads that file into
 * a new workset as an ODEM_XML classpath part. Each comparison turns the classes on both sides
 * into a set of strings with `describe`, so the order of classes and dependencies does not matter.
 * The last test runs the same export through the running program. It selects the package, triggers
 * the export action, answers the save dialog, and waits until the background writer has closed the
 * document.
 */
package org.pf.tools.cda.io.odem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.export.BackgroundExportRunnable;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;
import org.pf.tools.cda.ui.wswizard.Dialogs;

/**
 * Exports parts of the fixture workset as ODEM XML and reads the files back through a workset
 * with an ODEM_XML classpath part.
 */
class OdemXmlExportTest
{
	/**
	 * The progress total is the element's whole subtree plus its ancestors, because the export
	 * also opens every ancestor of the element. With `cancel` set, the dialog is cancelled before
	 * the run, and the completion callback is ignored.
	 */
	private static File export(AModelObject element, boolean cancel) throws Exception
	{
		// `createTempFile` creates the file right away. A cancelled export therefore has to remove
		// it, and the file is also deleted when the JVM exits.
		File file = File.createTempFile("cda-export", ".odem");
		file.deleteOnExit();
		ProgressCounterDialog dialog = new ProgressCounterDialog("export", "text.label.TotalNumberOfExportElements_0",
				"text.label.ExportedElements_0", element.countAllElementsRecursivly() + element.getNumberOfAncestors());
		if (cancel)
		{
			dialog.cancel();
		}
		new BackgroundExportRunnable(element, dialog, new OdemXmlExporter(file.getPath()), (runnable, canceled) -> {}).run();
		return file;
	}

	private static Workset readBack(File file)
	{
		Workset workset = new Workset("read back");
		workset.getClasspathParts().add(new ClasspathPartDefinition(file.getPath(), ClasspathPartDefinitionType.ODEM_XML));
		// Builds the model synchronously, so the classes can be read as soon as this method
		// returns.
		new WorksetInitializer(workset).initializeNow();
		return workset;
	}

	/** Each class with its kind and its dependencies with their types. */
	private static Set<String> describe(ClassInformation[] classes)
	{
		// Using a set means duplicate lines count once and line order is ignored. A class name
		// appears both alone and as the source of each of its dependency lines.
		Set<String> result = new TreeSet<String>();
		for (ClassInformation each : classes)
		{
			result.add(each.getClassName() + " " + each.getStereotype() + " " + each.getPackageName());
			for (ClassInformationDependency dep : each.getClassDependencies())
			{
				result.add(each.getClassName() + " -> " + dep.getTarget().getClassName() + " " + dep.getDependencyType());
			}
		}
		return result;
	}

	@Test
	void exportedPackageAndContainerReadBackTheSame() throws Exception
	{
		Workset workset = Fixtures.workset(Fixtures.classFolder().getPath());
		GenericClassContainer container = workset.getClassContainers()[0];
		ClassPackage packageOne = null;
		for (ClassPackage each : container.getPackages())
		{
			// Keeps the last package named fixture.one. If the container has no such package, the
			// variable stays null and the next line throws.
			packageOne = "fixture.one".equals(each.getName()) ? each : packageOne;
		}
		Set<String> expected = describe(packageOne.getClassInfos());
		// This guards the comparison against an empty description. The package must contain at
		// least the known Alpha → Beta "needs" dependency.
		assertTrue(expected.contains("fixture.one.Alpha -> fixture.two.Beta dependency.type.needs"));
		assertEquals(expected, describe(readBack(export(packageOne, false)).getAllContainedClasses()));
		assertEquals(describe(container.getAllContainedClasses()), describe(readBack(export(container, false)).getAllContainedClasses()));
		Workset two = Fixtures.workset(Fixtures.classFolder().getPath(), Fixtures.jar().getPath());
		Workset back = readBack(export(two, false));
		// After the workset export, the second container keeps its own name, and no class from
		// either container is lost or merged.
		assertEquals(two.getClassContainers()[1].getName(), back.getClassContainers()[1].getName());
		assertEquals(two.getAllContainedClasses().length, back.getAllContainedClasses().length);
		assertEquals(describe(two.getAllContainedClasses()), describe(back.getAllContainedClasses()));
	}

	@Test
	void canceledExportWritesNothing() throws Exception
	{
		Workset workset = Fixtures.workset(Fixtures.classFolder().getPath());
		// A cancelled export leaves no file behind, not even the one `createTempFile` created.
		assertFalse(export(workset.getClassContainers()[0], true).exists());
	}

	@Test
	void packageExportedThroughTheProgramReadsBack() throws Exception
	{
		File wsFile = new File(Files.createTempDirectory("cda-export").toFile(), "export.ws");
		new WorksetWriter().saveWorksetAs(Fixtures.workset(Fixtures.classFolder().getPath()), wsFile.getPath());
		ClassPackage packageTwo = TestProgram.load(wsFile).findClassInformation("fixture.two.Beta").getClassPackage();
		TestProgram.trigger(MainController.ACT_GOTO_ELEMENT, packageTwo);
		File file = new File(wsFile.getParentFile(), "two.odem");
		// The exporter action blocks on a modal save dialog, so it runs on a separate thread while
		// the test answers the dialog.
		Thread opener = Dialogs.async(() -> TestProgram.trigger(Global.createExporterActionId("odem.xml"), "odem.xml"));
		// Waits for the window whose title is Swing's default save-dialog title, then takes the
		// first file chooser inside it.
		JFileChooser chooser = Dialogs.find(Dialogs.waitFor(UIManager.getString("FileChooser.saveDialogTitleText")), JFileChooser.class).get(0);
		// Swing components must be changed on the event thread, so selecting the file and
		// approving it is queued there.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// Waits up to ten seconds for the action to return. The file is written in the background,
		// so the next line still polls.
		opener.join(10000);
		// The file may exist before writing has finished, so the check waits for the closing
		// `</odem>` tag.
		TestProgram.waitFor(() -> file.exists() && new String(Files.readAllBytes(file.toPath())).contains("</odem>") ? file : null);
		assertEquals(describe(packageTwo.getClassInfos()), describe(readBack(file).getAllContainedClasses()));
	}
}
