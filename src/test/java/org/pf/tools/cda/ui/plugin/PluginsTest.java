/*
 * Runs two of the program's own plug-ins, taken from the registry after the program starts. The
 * first saves the fixture workset and loads it, goes to Alpha and launches the references
 * sub-window for it. It then waits for a frame whose title ends with ": fixture.one.Alpha" and
 * reads the list named LIST_NAME. The second opens the "odem.xml" exporter's configuration on an
 * opener thread, cancels the file chooser and expects a null configuration.
 */
package org.pf.tools.cda.ui.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.pf.swing.SwingUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.references.ReferencesSubWindowPlugin;
import org.pf.tools.cda.ui.wswizard.Dialogs;

/**
 * The program's own plug-ins, created from META-INF/ui.plugin when the program starts.
 */
class PluginsTest
{
	@Test
	void subWindowPluginListsTheReferredClasses() throws Exception
	{
		File wsFile = new File(Files.createTempDirectory("cda-plugins").toFile(), "plugins.ws");
		new WorksetWriter().saveWorksetAs(Fixtures.workset(Fixtures.classFolder().getPath()), wsFile.getPath());
		ClassInformation alpha = TestProgram.load(wsFile).findClassInformation("fixture.one.Alpha");
		// Going to Alpha selects it, so the references sub-window is launched for that class.
		TestProgram.trigger(MainController.ACT_GOTO_ELEMENT, alpha);
		TestProgram.trigger("tree.actLaunchSubWindow-references", Global.getActionPluginRegistry().getPlugin("references"));
		JList<?> list = TestProgram.waitFor(() -> {
			for (Frame frame : Frame.getFrames())
			{
				if (frame.isShowing() && frame instanceof JFrame && frame.getTitle().endsWith(": fixture.one.Alpha"))
				{
					return (JList<?>)SwingUtil.current().findComponent(frame, ReferencesSubWindowPlugin.LIST_NAME);
				}
			}
			return null;
		});
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getModel().getSize(); i++)
		{
			names.add(list.getModel().getElementAt(i));
		}
		// Alpha refers to Beta, so Beta is listed; Alpha itself must not be.
		assertEquals(true, names.contains("fixture.two.Beta"));
		assertEquals(false, names.contains("fixture.one.Alpha"));
	}

	@Test
	void cancelledFileChoiceConfiguresNoExport() throws Exception
	{
		MainController mc = TestProgram.start();
		AModelExporterUIPlugin plugin = (AModelExporterUIPlugin)Global.getActionPluginRegistry().getPlugin("odem.xml");
		// Starts as "none" so that a null after the join can only come from getConfiguration; if
		// the join times out, "none" stays and the assertion fails.
		AtomicReference<Object> config = new AtomicReference<Object>("none");
		Thread opener = Dialogs.async(() -> config.set(plugin.getConfiguration(mc.getFrame())));
		JFileChooser chooser = TestProgram.waitFor(() -> {
			for (Window w : Window.getWindows())
			{
				// Only showing windows are searched, so a chooser that is not yet on screen is
				// skipped until a later round.
				List<JFileChooser> found = w.isShowing() ? Dialogs.find(w, JFileChooser.class) : new ArrayList<JFileChooser>();
				if (!found.isEmpty())
				{
					return found.get(0);
				}
			}
			return null;
		});
		SwingUtilities.invokeLater(chooser::cancelSelection);
		opener.join(10000);
		assertNull(config.get());
	}
}
