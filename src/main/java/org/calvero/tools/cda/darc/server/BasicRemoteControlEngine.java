/*
 * Accepts loopback connections on a daemon thread, reads one request of key=value lines per
 * connection, creates the named command by reflection and writes back its output parameters. The
 * constructor opens the socket and starts the serving thread; aboutToExitSystem closes the socket,
 * which ends the accept loop. Connections are served one after another on that single thread, so a
 * slow command holds up later requests.
 */
package org.calvero.tools.cda.darc.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.pf.application.ApplicationContext;
import org.pf.logging.Logger;
import org.pf.util.ISystemExitListener;
import org.calvero.tools.cda.darc.IParameterMap;
import org.calvero.tools.cda.darc.ParameterMap;

/**
 * A remote control server on the loopback address, on the port of the setting
 * <code>remote.control.port</code>. Each connection carries one request: <code>key=value</code> lines,
 * ended by an empty line, where <code>command</code> names the class of the command to execute. The answer
 * is the command's output parameters as <code>key=value</code> lines, ended by an empty line; a failing
 * request is answered with <code>error=</code> and the reason.
 */
public abstract class BasicRemoteControlEngine<C extends ACommand> implements ISystemExitListener
{
	/** The setting that holds the port. */
	public static final String SETTING_PORT = "remote.control.port";
	/** The request parameter that names the command class. */
	public static final String PARAM_COMMAND = "command";
	/** The answer parameter that tells why a request failed. */
	public static final String PARAM_ERROR = "error";

	private final Class<C> commandType;
	/**
	 * Stays null when the port setting is missing or unusable; serve only runs once it is set.
	 */
	private ServerSocket serverSocket = null;

	/**
	 * Starts the server, unless the port setting is absent or invalid (this is logged).
	 * @param aCommandType Every command executed must be a subclass of this class.
	 */
	public BasicRemoteControlEngine(Class<C> aCommandType)
	{
		commandType = aCommandType;
		String portSetting = ApplicationContext.current().getSetting(SETTING_PORT);
		if (portSetting == null)
		{
			getLogger().logInfo("Remote control not started: no setting " + SETTING_PORT);
			return;
		}
		try
		{
			// A port that is not a number, or is out of range, throws IllegalArgumentException and
			// is logged like a bind failure; the backlog asked for is 10 pending connections.
			serverSocket = new ServerSocket(Integer.parseInt(portSetting.trim()), 10, InetAddress.getLoopbackAddress());
		}
		catch (IOException | IllegalArgumentException e)
		{
			getLogger().logWarning("Remote control not started on port '" + portSetting + "': " + e.getMessage());
			return;
		}
		Thread thread = new Thread(this::serve, "remote-control");
		// Daemon, so the serving thread never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Closes the server socket.
	 */
	public void aboutToExitSystem(int exitCode)
	{
		try
		{
			if (serverSocket != null)
			{
				// Closing makes the blocked accept in serve throw, which ends its loop.
				serverSocket.close();
			}
		}
		catch (IOException e)
		{
			getLogger().logException(e);
		}
	}

	/**
	 * Called right before a command executes.
	 */
	protected abstract void preCommandExecution(C aCommand, IParameterMap aInputMap, IParameterMap aOutputMap);

	protected void serve()
	{
		while (!serverSocket.isClosed())
		{
			try (Socket socket = serverSocket.accept())
			{
				handleRequest(socket);
			}
			catch (IOException e)
			{
				// An exception caused by closing the socket is expected and not logged.
				if (!serverSocket.isClosed())
				{
					getLogger().logException(e);
				}
			}
		}
	}

	protected void handleRequest(Socket aSocket) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(aSocket.getInputStream(), StandardCharsets.UTF_8));
		ParameterMap input = new ParameterMap();
		String line;
		// Reading stops at the empty line that ends the request, or when the client closes its
		// side.
		while ((line = reader.readLine()) != null && !line.isEmpty())
		{
			int index = line.indexOf('=');
			// Lines without '=' or starting with it are dropped; the key is trimmed but the value
			// is kept as is, so " a =b " gives key "a" and value "b ". A repeated key keeps its
			// last value.
			if (index > 0)
			{
				input.put(line.substring(0, index).trim(), line.substring(index + 1));
			}
		}
		ParameterMap output = new ParameterMap();
		try
		{
			// A missing command parameter reaches createCommand as null and is looked up under the
			// name "null".
			C command = createCommand(input.get(PARAM_COMMAND));
			preCommandExecution(command, input, output);
			command.execute(input, output);
		}
		catch (Exception e)
		{
			// Cleared so that parameters a command put before failing are not sent; the answer
			// then holds only the error.
			output.clear();
			output.put(PARAM_ERROR, e.getMessage() == null ? e.toString() : e.getMessage());
		}
		Writer writer = new OutputStreamWriter(aSocket.getOutputStream(), StandardCharsets.UTF_8);
		for (Map.Entry<String, String> entry : output.entrySet())
		{
			writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
		}
		writer.write("\n");
		// The writer is not closed here but must be flushed, since closing the socket in serve
		// would drop its buffered characters.
		writer.flush();
	}

	/**
	 * Creates the command of the named class, which must be a subclass of the engine's command type.
	 */
	protected C createCommand(String aClassName) throws Exception
	{
		Class<?> type;
		try
		{
			// Not initialized: a class that is no command runs none of its code.
			type = Class.forName(String.valueOf(aClassName), false, commandType.getClassLoader());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException("Unknown command: " + aClassName);
		}
		// Checked before any constructor runs, so only subclasses of the command type are ever
		// instantiated.
		if (!commandType.isAssignableFrom(type))
		{
			throw new IllegalArgumentException("Not a command: " + aClassName);
		}
		// A class without a public no-argument constructor, or one whose constructor throws, fails
		// here and becomes an error answer.
		return commandType.cast(type.getConstructor().newInstance());
	}

	protected Logger getLogger()
	{
		return ApplicationContext.current().getLogger();
	}
}
