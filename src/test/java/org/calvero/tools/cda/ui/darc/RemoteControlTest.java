/*
 * Starts the program and saves a workset built on the fixture jar to a temporary file. It loads
 * that file, selects class Alpha and waits until the selection is reported. It then asks the
 * remote control over a loopback socket for the selected element. The answer must name the
 * workset, container, package and class. A request naming no existing class, or a class that is no
 * command, must produce an "error" key.
 */
package org.calvero.tools.cda.ui.darc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.pf.application.ApplicationContext;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.testutil.Fixtures;
import org.pf.tools.cda.testutil.TestProgram;

/**
 * A client on the loopback port talks to the running program's remote control.
 */
class RemoteControlTest
{
	@Test
	void answersTheSelectedClassAndRejectsWhatIsNoCommand() throws Exception
	{
		TestProgram.start();
		File wsFile = File.createTempFile("remote", ".ws");
		wsFile.deleteOnExit();
		new WorksetWriter().saveWorksetAs(Fixtures.workset(Fixtures.jar().getPath()), wsFile.getPath());
		Workset workset = TestProgram.load(wsFile);
		ClassInformation alpha = workset.findClassInformation("fixture.one.Alpha");
		TestProgram.trigger("main.actGotoElement", alpha);
		// The lambda yields alpha only once the global action handler reports it as selected, and
		// null before that.
		TestProgram.waitFor(() -> Global.getGlobalActionHandler().getSelectedModelObject() == alpha ? alpha : null);

		Map<String, String> answer = ask("command=" + GetSelectedElementCommand.class.getName());
		assertEquals(workset.getName(), answer.get("workset"));
		assertEquals(alpha.getContainerName(), answer.get("container"));
		assertEquals("fixture.one", answer.get("package"));
		assertEquals("Alpha", answer.get("class"));
		assertTrue(ask("command=no.such.Command").containsKey("error"));
		assertTrue(ask("command=java.lang.String").containsKey("error"));
	}

	private Map<String, String> ask(String request) throws Exception
	{
		// The port comes from the application's "remote.control.port" setting, so the program must
		// be running before the first request.
		int port = Integer.parseInt(ApplicationContext.current().getSetting("remote.control.port"));
		Map<String, String> answer = new HashMap<>();
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port))
		{
			Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			// The request line is followed by an empty line that ends it, and it is sent in UTF-8.
			writer.write(request + "\n\n");
			writer.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			// Reads the answer until an empty line or the end of the stream. Every answer line
			// before that must contain '=', because the key is split off at its first '='.
			while ((line = reader.readLine()) != null && !line.isEmpty())
			{
				answer.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
		}
		return answer;
	}
}
