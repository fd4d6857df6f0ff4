package org.pf.tools.cda;

import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.pf.application.ApplicationContext;
import org.pf.file.FileFinder;
import org.pf.file.FileLocator;
import org.pf.file.PropertyFileLoader;
import org.pf.nls.NLSUtil;
import org.pf.tools.cda.base.Module;
import org.pf.tools.cda.model.workset.Variables;
import org.pf.tools.cda.ui.GlobalActionHandler;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.MainUIBuilder;
import org.pf.util.SysUtil;
import org.calvero.tools.cda.ui.darc.RemoteControlEngine;

/**
 * The main class of the program.
 * It is responsible for performing the
 * following actions on application start:
 * 
 * <ul>
 * 	<li>Read/parse the properties file.</li>
 * 	<li>Initialize the application context with the
 *      properties file settings.</li>
 * 	<li>Initialize the GUI components and show the
 *      main window.</li>
 * 	<li>Setup the remote control for the application.</li>
 * </ul>
 */
public class CDATool
{
	/**
	 * The name of the main configuration file, looked up on the default search paths.
	 */
	private static final String	PROPERTIES_FILENAME	= "cda.properties";

	/**
	 * Remote control engine of the application.
	 */
	private RemoteControlEngine	remoteControlEngine	= null;


	/**
	 * @return The remoteControlEngine.
	 */
	protected RemoteControlEngine getRemoteControlEngine()
	{
		return 	this.remoteControlEngine;
	}
	/**
	 * @param remoteControlEngine The remoteControlEngine to set.
	 */
	protected void setRemoteControlEngine( RemoteControlEngine remoteControlEngine )
	{
		this.remoteControlEngine = remoteControlEngine;
	}
	/**
	 * Main method to start the analysis tool.
	 * 
	 * @param args Program arguments.
	 */
	public static void main( String[] args )
	{
		new CDATool().run( args );
	}


	/**
	 * Run the program.
	 * 
	 * @param args Program arguments.
	 */
	protected MainController run( String[] args )
	{
		MainController mainController = null;

		// This must run before the controller is created. It sets up the application context,
		// locale, modules and action plugin registry before any UI object exists.
		this.initialize( args );

		mainController = new MainController();

		// Create the main view
		Global.setGlobalActionHandler( new GlobalActionHandler( mainController ) );
		// The remote control engine is built from Global.getGlobalActionHandler(), so the handler
		// must be set on the line above before this runs.
		this.initRemoteControl();
		MainUIBuilder uiBuilder = new MainUIBuilder( mainController );

		// The window is attached before start() and before worksets are auto-loaded.
		mainController.setWindow( uiBuilder.buildView() );
		// Start up main controller and UI
		mainController.start();

		// If worksets are configured to be loaded automatically - load them now
		if ( Global.isWorksetAutoLoadingOn() ) mainController.autoLoadWorksets();

		return mainController;
	}


	/**
	 * Initialize the application context with the configured properties.
	 * The configuration is loaded from the file <code>cda.properties</code>
	 * that must be present in the classpath of the application.
	 */
	protected void initialize( String[] progArguments )
	{
		Properties properties;
		Properties defaultProperties;

		// English is a fixed default while the configuration is being loaded. It is replaced below
		// by the configured language.
		Locale.setDefault( Locale.ENGLISH );
		FileLocator configFile =
			FileLocator.create( FileFinder.locateFile( PROPERTIES_FILENAME ) );

		System.out.println( "Loading configuration from " + configFile.getAbsolutePath() );

		properties = PropertyFileLoader.loadProperties( "cda.properties" );
		// Without the properties file, the context is built from a minimal settings set so that
		// its logger exists to report the missing file. The logger is initialized from the file's
		// settings only when the file was found.
		if ( properties == null )
		{
			defaultProperties = new Properties();

			defaultProperties.setProperty( "logging.level", Integer
					.toString( 2 ) );

			ApplicationContext.initialize( defaultProperties );
			appContext().getLogger().logWarning(
				"Properties file '" + PROPERTIES_FILENAME + "' not found." );
		}
		else
		{
			ApplicationContext.initialize( properties );
			appContext().getLogger().initialize( properties );
		}
		// Falls back to "en" when no language is configured.
		String language = appContext().getSetting( "language", "en" );

		Locale locale = NLSUtil.current().createLocale( language );
		appContext().setDefaultLocale( locale );
		Locale.setDefault( locale );

		Module.initialize();
		org.pf.tools.cda.core.Module.initialize();
		org.pf.tools.cda.ui.Module.initialize();
		// This runs after the modules are initialized because it reads
		// Module.getGlobalVariables(). A null variable set or a missing cda_vars.properties is
		// skipped without error.
		this.addGlobalVariablesFromPropertiesFile();

		// The plugin registry is created last. Global.getRegisteredActionPlugins() dereferences it
		// without a null check, so it must not be called before this line.
		Global.initActionPluginRegistry();
	}


	/**
	 * Reads any variable assignments from the properties file
	 * and adds them to the global set of variables.
	 * This way they can be used in path strings in the UI.
	 * The properties-file must be located in the default
	 * search paths of the application.
	 */
	protected void addGlobalVariablesFromPropertiesFile()
	{
		Variables vars = Module.getGlobalVariables();
		Properties prop = loadSettings();

		if ( prop != null && vars != null )
		{
			vars.addFrom( prop );
		}
	}


	/**
	 * @return The application context.
	 */
	protected ApplicationContext appContext()
	{
		return ApplicationContext.current();
	}


	/**
	 * @return The variable settings from the file <code>cda_vars.properties</code>
	 * 		or null if that file cannot be found.
	 */
	protected Properties loadSettings()
	{
		Properties properties = null;

		// Null when the file is not found on the search paths. The method then returns null.
		URL url = FileFinder.locateFile( "cda_vars.properties" );
		if ( url != null )
		{
			// A "file" URL is read as a local file. Any other protocol, such as a jar entry, is
			// read through the URL.
			if ( "file".equals( url.getProtocol() ) )
				properties = PropertyFileLoader.loadProperties( new File( url.getFile() ) );
			else
				properties = PropertyFileLoader.loadProperties( url, null );
		}
		return properties;
	}


	protected void initRemoteControl()
	{
		this.setRemoteControlEngine(
			new RemoteControlEngine( Global.getGlobalActionHandler() ) );
		// Registers the engine as a system exit listener so that it takes part in application
		// shutdown.
		SysUtil.current().addSystemExitListener( this.getRemoteControlEngine() );
	}
	
}
