/*
 * One long scenario through the workset wizard. It creates a workset with a variable and a
 * classpath part that uses it, saves it as a file and closes it. It then opens it again, edits it
 * to add the jar, and finally cancels an edit. Each wizard runs on an opener thread, and each step
 * waits until the tree or the workset reaches the expected state before moving on.
 */
package org.pf.tools.cda.ui.wswizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.pf.tools.cda.ui.wswizard.Dialogs.async;
import static org.pf.tools.cda.ui.wswizard.Dialogs.click;
import static org.pf.tools.cda.ui.wswizard.Dialogs.find;
import static org.pf.tools.cda.ui.wswizard.Dialogs.type;
import static org.pf.tools.cda.ui.wswizard.Dialogs.waitFor;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.pf.swing.SwingUtil;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * The workset wizard driven through the program: new, save as, close, open, edit and cancel.
 */
class WorksetWizardTest
{
	private static final String WIZARD = Module.getText("window.title.WorksetWizard");

	/**
	 * The wizard's tabs are reached by index; tab 1 holds the classpath parts and tab 2 the
	 * variables.
	 */
	private static Container tab(JDialog wizard, int index)
	{
		return (Container)find(wizard, JTabbedPane.class).get(0).getComponentAt(index);
	}

	private static void setName(JDialog wizard, String name) throws Exception
	{
		JTextField field = (JTextField)SwingUtil.current().findComponent(wizard, "name");
		SwingUtilities.invokeAndWait(() -> field.setText(name));
	}

	/** Adds a classpath part through the classpath tab's input dialog. */
	private static void addPart(JDialog wizard, String part) throws Exception
	{
		// The part definition is typed into the first text field of the part dialog.
		click(tab(wizard, 1), Module.getText("action.label.New"));
		JDialog dialog = waitFor(Module.getText("window.title.EditClasspathPart"));
		type(dialog, 0, part);
		click(dialog, Module.getText("action.label.OK"));
	}

	/**
	 * Returns the first workset node with the name, or null, so TestProgram.waitFor keeps polling
	 * until it appears or disappears.
	 */
	private static WorksetTreeNode inTree(MainController mc, String name)
	{
		return TestProgram.onEdt(() -> {
			for (WorksetTreeNode node : mc.getTreeController().getRootTreeNode().getWorksetNodes())
			{
				if (node.getWorkset().getName().equals(name))
				{
					return node;
				}
			}
			return null;
		});
	}

	@Test
	void newSaveCloseOpenEditCancel() throws Exception
	{
		MainController mc = TestProgram.start();
		File file = new File(Files.createTempDirectory("cda-ws").toFile(), "fixtures.ws");

		// new: a variable used in a class folder part, saved as a file
		Thread opener = async(() -> TestProgram.trigger(MainController.ACT_NEW_WORKSET, null));
		JDialog wizard = waitFor(WIZARD);
		setName(wizard, "Wizard set");
		click(tab(wizard, 2), Module.getText("action.label.New"));
		JDialog varDialog = waitFor(Module.getText("window.title.VariableEditor"));
		// The first field takes the variable name and the second its value.
		type(varDialog, 0, "fixdir");
		type(varDialog, 1, Fixtures.classFolder().getPath());
		click(varDialog, Module.getText("action.label.OK"));
		addPart(wizard, "${fixdir}");
		click(wizard, Module.getText("action.label.Save"));
		JFileChooser chooser = find(waitFor(Module.getText("window.title.SaveWorksetAs")), JFileChooser.class).get(0);
		// Choosing the file and approving happen together on the event thread; the save then
		// closes the wizard and lets the opener end.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		opener.join(20000);
		Workset created = TestProgram.waitFor(() -> inTree(mc, "Wizard set")).getWorkset();
		assertTrue(file.exists());
		// The part keeps the unexpanded "${fixdir}", while its classes are still found through the
		// variable.
		assertEquals("${fixdir}", created.getClasspathParts().get(0).getDefinition());
		// The class count is read only after all dependencies are resolved, since it is compared
		// after reopening.
		TestProgram.waitFor(() -> created.areAllDependenciesResolved() ? created : null);
		int classes = created.getNumberOfContainedClasses();
		assertTrue(classes > 0);

		// close and open again
		mc.closeWorkset(created);
		TestProgram.waitFor(() -> inTree(mc, "Wizard set") == null ? mc : null);
		Workset opened = TestProgram.load(file);
		// Reopening from the file gives a new object that keeps the variable and the same class
		// count.
		assertNotSame(created, opened);
		assertEquals("fixdir", opened.getVariables().nameAt(0));
		assertEquals(classes, opened.getNumberOfContainedClasses());

		// edit: add the jar, the tree follows
		opener = async(() -> mc.editWorkset(opened));
		wizard = waitFor(WIZARD);
		// Adding the jar gives a second container, and the tree node follows with two children.
		addPart(wizard, Fixtures.jar().getPath());
		Thread.sleep(300);
		click(wizard, Module.getText("action.label.OK"));
		opener.join(20000);
		TestProgram.waitFor(() -> opened.getNumberOfClassContainers() == 2 && opened.areAllDependenciesResolved() ? opened : null);
		assertEquals(2, TestProgram.onEdt(() -> inTree(mc, "Wizard set").getChildCount()).intValue());

		// cancel leaves the workset untouched
		opener = async(() -> mc.editWorkset(opened));
		wizard = waitFor(WIZARD);
		setName(wizard, "Changed");
		// Neither the new name nor the "/nowhere" part may survive Cancel, so the workset keeps
		// its name and its two parts.
		addPart(wizard, "/nowhere");
		Thread.sleep(300);
		click(wizard, Module.getText("action.label.Cancel"));
		opener.join(20000);
		assertEquals("Wizard set", opened.getName());
		assertEquals(2, opened.getClasspathParts().size());
	}
}
