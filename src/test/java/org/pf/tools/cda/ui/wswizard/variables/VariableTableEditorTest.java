/*
 * Drives the variable table editor as a user would. Each test starts from a=1, b=2, c=3, selects a
 * table row on the Swing event thread and runs a controller action by its id. It then reads the
 * variables back as one string to check their order and values. Actions that open the editor
 * dialog run on a second thread, so the test thread can find that dialog by its localized title,
 * fill its name and value fields and press a button.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.pf.tools.cda.ui.wswizard.Dialogs.async;
import static org.pf.tools.cda.ui.wswizard.Dialogs.click;
import static org.pf.tools.cda.ui.wswizard.Dialogs.type;
import static org.pf.tools.cda.ui.wswizard.Dialogs.waitFor;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.pf.swing.SwingUtil;
import org.pf.tools.cda.model.workset.Variables;
import org.pf.tools.cda.ui.Module;

/**
 * The table editor on workset variables: new, edit, delete, move and the validation of new entries.
 */
class VariableTableEditorTest
{
	private Variables vars;
	private VariableTableEditorController ctrl;
	private JTable table;

	@BeforeEach
	void setUp() throws Exception
	{
		vars = new Variables();
		vars.add("a", "1");
		vars.add("b", "2");
		vars.add("c", "3");
		ctrl = new VariableTableEditorController("vars");
		ctrl.workOnVariables(vars);
		// The table is found by its component name; run and viaDialog select rows through it.
		table = (JTable)SwingUtil.current().findComponent((Container)ctrl.getView(), "table");
	}

	/**
	 * Gives, for example, "a=1 b=2 c=3"; trim drops the blank after the last entry.
	 */
	private String names()
	{
		String result = "";
		for (int i = 0; i < vars.size(); i++)
		{
			result += vars.nameAt(i) + "=" + vars.textAt(i) + " ";
		}
		return result.trim();
	}

	private void run(String actionId, int selectedRow) throws Exception
	{
		// invokeAndWait returns only once the event thread has set the selection, so the action
		// sees the chosen row.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(selectedRow, selectedRow));
		ctrl.findAction(actionId).execute(null);
	}

	private void viaDialog(String actionId, int selectedRow, String name, String value, String button) throws Exception
	{
		// A negative row keeps the current selection, which is what actNew uses.
		if (selectedRow >= 0)
		{
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(selectedRow, selectedRow));
		}
		Thread opener = async(() -> ctrl.findAction(actionId).execute(null));
		JDialog dialog = waitFor(Module.getText("window.title.VariableEditor"));
		type(dialog, 0, name);
		type(dialog, 1, value);
		click(dialog, Module.getText(button));
		// A timeout after ten seconds does not fail the test by itself; the assertion that follows
		// does.
		opener.join(10000);
	}

	@Test
	void moveAndDelete() throws Exception
	{
		// Row 0 (a) moves below b, then row 2 (c) moves above a, then b at row 0 is deleted.
		run("actDown", 0);
		assertEquals("b=2 a=1 c=3", names());
		run("actUp", 2);
		assertEquals("b=2 c=3 a=1", names());
		run("actDelete", 0);
		assertEquals("c=3 a=1", names());
	}

	@Test
	void newAndEditThroughTheDialog() throws Exception
	{
		viaDialog("actNew", -1, "lib", "/x", "action.label.OK");
		assertEquals("a=1 b=2 c=3 lib=/x", names());
		viaDialog("actEdit", 1, "b", "22", "action.label.OK");
		assertEquals("a=1 b=22 c=3 lib=/x", names());
		// Cancel must drop the typed value.
		viaDialog("actEdit", 0, "a", "changed", "action.label.Cancel");
		assertEquals("a=1 b=22 c=3 lib=/x", names());
	}

	@Test
	void newVariableNeedsNameAndValue() throws Exception
	{
		viaDialog("actNew", -1, "noValue", "", "action.label.OK");
		viaDialog("actNew", -1, "", "noName", "action.label.OK");
		assertEquals("a=1 b=2 c=3", names());
	}
}
