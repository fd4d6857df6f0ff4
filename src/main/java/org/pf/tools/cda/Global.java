/*
 * Holds the program's static settings, constants and shared state, read from the current
 * ApplicationContext, so that context must be initialized before any setting accessor runs. Most
 * accessors reread the setting on every call. The three display lengths, the CSV separator and the
 * locale are cached on first use, so later changes to the context are not seen by them. Action
 * IDs, the main split pane and the global action handler are static slots that stay null until
 * their setters run. The plugin registry is null until initActionPluginRegistry is called.
 */
package org.pf.tools.cda;

import java.util.Locale;

import javax.swing.JSplitPane;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.ActionVisualizationDecorator;
import org.pf.gui.action.DynamicAction;
import org.pf.plugin.PluginRegistry;
import org.pf.text.StringFilter;
import org.pf.text.StringPatternCollection;
import org.pf.text.StringUtil;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.util.Bool;
import org.calvero.odem.IExplorationModelObject;

/**
 * This class defines constants, provides access to certain settings
 * and carries the central action handler for the global actions.
 * 
 */
public class Global
{
	protected final static String PROGRAM_NAME = "Class Dependency Analyzer";
	protected final static String PROGRAM_ID = "CDA";
	protected final static String PROGRAM_VERSION = "1.11.4";
	protected final static String PROGRAM_SIGNATURE = PROGRAM_NAME + " V" + PROGRAM_VERSION;
	protected final static String COPYRIGHT_YEARS = "2003-2008";

	/**
	 * Resource path that initActionPluginRegistry passes to PluginRegistry.loadPluginsFrom.
	 */
	private static final String UI_PLUGINS_MAPPING_FILENAME = "META-INF/ui.plugin";

	public static final boolean SUPPORT_COMPONENT_MODELLING = false;

	// Property names
	public static final String PN_DEBUG = "debug";
	public static final String PN_LANGUAGE = "language";
	public static final String PN_LOOK_AND_FEEL_CLASS = "ui.look.and.feel.class";
	public static final String PN_MAIN_WINDOW_WIDTH = "ui.main.window.width";
	public static final String PN_MAIN_WINDOW_HEIGHT = "ui.main.window.height";
	public static final String PN_TREE_VIEW_WIDTH = "ui.tree.view.width";
	public static final String PN_INFO_VIEW_TEXT_FONT = "ui.info.view.text.font";
	public static final String PN_INFO_VIEW_TEXT_SIZE = "ui.info.view.text.size";
	public static final String PN_DEP_GRAPH_TEXT_SIZE = "ui.dependency.graph.text.size";
	public static final String PN_WORKSET_WIZARD_WIDTH = "ui.workset.wizard.width";
	public static final String PN_WORKSET_WIZARD_HEIGHT = "ui.workset.wizard.height";
	public static final String PN_FILTER_DIALOG_WIDTH = "ui.display.filter.dialog.width";
	public static final String PN_FILTER_DIALOG_HEIGHT = "ui.display.filter.dialog.height";
	public static final String PN_CONTAINER_TREE_DISPLAY_LENGTH =
		"ui.tree.display.length.container";
	public static final String PN_PACKAGE_TREE_DISPLAY_LENGTH = "ui.tree.display.length.package";
	public static final String PN_CLASS_DISPLAY_LENGTH = "ui.display.length.class";
	public static final String PN_TREE_SHOW_CLASSCOUNT = "ui.tree.show.class.count";
	public static final String PN_DEP_DISPLAY_FILTER_DEFAULT =
		"ui.dependency.display.filter.default";
	public static final String PN_WORKSET_AUTO_RELOADING = "workset.auto.loading";
	public static final String PN_CSV_SEPARATOR = "csv.value.separator";
	public static final String PN_GRAPH_SEPARATE_PACKAGE = "ui.graph.class.separate.package";
	public static final String PN_GRAPH_SHOW_ICON = "ui.graph.class.show.icon";
	public static final String PN_GRAPH_TEXT_FONT = "ui.graph.text.font";
	public static final String PN_GRAPH_GRID_SIZE = "ui.graph.grid.size";
	public static final String PN_GRAPH_DEP_PATHS_THRESHOLD =
		"ui.graph.dependency.paths.threshold";

	// Layout constants
	public static final int BUTTON_WIDTH = 80;
	public static final int BUTTON_HEIGHT = 100;
	/**
	 * The 80px minimum repeats BUTTON_WIDTH by hand, so changing one does not change the other.
	 */
	public static final String BUTTON_LAYOUT = "fill:max(80px;pref)";
	public static final int MARGIN_SIZE = 10;
	/**
	 * Derived from MARGIN_SIZE, giving "10px".
	 */
	public static final String MARGIN = MARGIN_SIZE + "px";

	// Default settings
	private static final int DEFAULT_CONTAINER_TREE_DISPLAY_LENGTH = 50;
	private static final int DEFAULT_PACKAGE_TREE_DISPLAY_LENGTH = 45;
	private static final int DEFAULT_CLASS_DISPLAY_LENGTH = 45;
	private static final String DEFAULT_CSV_SEPARATOR = "\t";
	private static final int DEFAULT_DEP_PATHS_THRESHOLD = 5000;
	private static final String EXPORT_ACTION_PREFIX = "export@";

	/**
	 * Seeds genericClassFolders, the filter that getClassFolderFilter returns.
	 */
	private static final String[] DEFAULT_CLASS_FOLDER_PATTERNS =
		new String[]
		{
		"bin", "classes", "class",
		};

	/**
	 * A value of -1 means not read yet; the getters below load and cache on the first call. A
	 * configured value of 0 or less is never kept as cached, so it is read again on each call.
	 */
	private static int maxTreeContainerNameLen = -1;
	private static int maxTreePackageNameLen = -1;
	private static int maxTreeClassNameLen = -1;

	// Action IDs of some global actions
	private static String actionIDGotoElementInTree;
	private static String actionIDFindNamedClass;
	private static String actionIDFindNamedPackage;
	private static String actionIDFindNamedContainer;
	private static String actionIDTrackDependency;

	/**
	 * Built once by getLocale from the language setting and then reused.
	 */
	private static Locale locale = null;

	private static JSplitPane mainSplitPane = null;
	private static String csvSeparator = null;
	private static StringPatternCollection genericClassFolders = new StringPatternCollection(
		DEFAULT_CLASS_FOLDER_PATTERNS );
	/**
	 * Stays null until initActionPluginRegistry runs, so getRegisteredActionPlugins must not be
	 * called earlier.
	 */
	private static PluginRegistry actionPluginRegistry = null;

	private static IGlobalActionHandler globalActionHandler = null;


	/**
	 * @return The globalActionHandler.
	 */
	public static IGlobalActionHandler getGlobalActionHandler()
	{
		return globalActionHandler;
	}


	/**
	 * @param globalActionHandler The globalActionHandler to set.
	 */
	public static void setGlobalActionHandler( IGlobalActionHandler globalActionHandler )
	{
		Global.globalActionHandler = globalActionHandler;
	}
	/**
	 * A null or blank setting and any value that Integer.parseInt rejects both give defaultValue.
	 * For example " 12" has spaces, parseInt throws, and the default is returned.
	 */
	public static int getIntSetting( String paramName, int defaultValue )
	{
		int retValue = defaultValue;
		String strSetting = appContext().getSetting( paramName );

		if ( stringUtil().isNullOrBlank( strSetting ) ) return retValue;
		try
		{
			retValue = Integer.parseInt( strSetting );
		}
		catch ( Exception ex )
		{
		}
		return retValue;
	}

	/**
	 * Only a null or blank setting gives defaultValue; any other text is decided by Bool.isTrue,
	 * so the default no longer applies once something is written.
	 */
	public static boolean getBoolSetting( String paramName, boolean defaultValue )
	{
		boolean retValue = defaultValue;
		String strSetting = appContext().getSetting( paramName );

		if ( stringUtil().isNullOrBlank( strSetting ) ) return retValue;
		retValue = Bool.isTrue( strSetting );
		return retValue;
	}

	/**
	 * Unlike the int and boolean variants, only null falls back to defaultValue; an empty or blank
	 * string is returned as it is.
	 */
	public static String getSetting( String paramName, String defaultValue )
	{
		String retValue = appContext().getSetting( paramName );

		if ( retValue == null ) retValue = defaultValue;
		return retValue;
	}

	private static StringUtil stringUtil()
	{
		return StringUtil.current();
	}

	public static ApplicationContext appContext()
	{
		return ApplicationContext.current();
	}

	public static String getProgSignature()
	{
		return PROGRAM_SIGNATURE;
	}

	public static String getProgName()
	{
		return PROGRAM_NAME;
	}

	/**
	 * The initial capacity of 100 is only a hint; the buffer grows for the longer text appended
	 * below.
	 */
	public static String getAboutInfoText()
	{
		StringBuffer buf = new StringBuffer( 100 );

		buf.append( getProgSignature() );
		buf.append( "\n\nA tool to analyze class, package and component dependencies." );
		buf.append( "\n\nCopyright (c) " );
		buf.append( COPYRIGHT_YEARS );
		buf.append( ", by Jane Example." );
		buf.append( "\nAll rights reserved.\n" );
		return buf.toString();
	}

	public static boolean isDependencyDisplayFilterByDefaultOn()
	{
		return getBoolSetting( PN_DEP_DISPLAY_FILTER_DEFAULT, false );
	}

	/**
	 * Ignores configuration; the package tree is always sorted.
	 */
	public static boolean isTreePackageSortingOn()
	{
		// Always sort for the package tree
		return true;
	}

	public static boolean isTreeClassSortingOn()
	{
		// Always sort for the class tree
		return true;
	}

	public static boolean isTreeShowingNumberOfClasses()
	{
		return getBoolSetting( PN_TREE_SHOW_CLASSCOUNT, true );
	}

	/**
	 * The "false" default goes through Bool.get like a configured value, so a missing setting
	 * turns debug off.
	 */
	public static boolean isDebugOn()
	{
		return Bool.get( getSetting( PN_DEBUG, "false" ) ).isTrue();
	}

	public static boolean isSeparatePackageFromClassInGraphOn()
	{
		return Bool.get( getSetting( PN_GRAPH_SEPARATE_PACKAGE, "true" ) ).isTrue();
	}

	public static boolean isShowIconsForClassTypeInGraphOn()
	{
		return Bool.get( getSetting( PN_GRAPH_SHOW_ICON, "true" ) ).isTrue();
	}

	public static String actTrackDependency()
	{
		return actionIDTrackDependency;
	}

	public static void setActTrackDependency( String actionID )
	{
		actionIDTrackDependency = actionID;
	}

	public static String actGotoElementInTree()
	{
		return actionIDGotoElementInTree;
	}

	public static void setActGotoElementInTree( String actionID )
	{
		actionIDGotoElementInTree = actionID;
	}

	public static String actFindNamedClass()
	{
		return actionIDFindNamedClass;
	}

	public static void setActFindNamedClass( String actionID )
	{
		actionIDFindNamedClass = actionID;
	}

	public static String actFindNamedPackage()
	{
		return actionIDFindNamedPackage;
	}

	public static void setActFindNamedPackage( String actionID )
	{
		actionIDFindNamedPackage = actionID;
	}

	public static String actFindNamedContainer()
	{
		return actionIDFindNamedContainer;
	}

	public static void setActFindNamedContainer( String actionID )
	{
		actionIDFindNamedContainer = actionID;
	}

	public static String getGraphFontName()
	{
		return getSetting( PN_GRAPH_TEXT_FONT, "Arial" );
	}

	public static int getGraphFontSize()
	{
		return getIntSetting( PN_DEP_GRAPH_TEXT_SIZE, 10 );
	}

	public static int getGraphGridSize()
	{
		return getIntSetting( PN_GRAPH_GRID_SIZE, 25 );
	}

	public static int getWindowWidth()
	{
		return getIntSetting( PN_MAIN_WINDOW_WIDTH, 1000 );
	}

	public static int getWindowHeight()
	{
		return getIntSetting( PN_MAIN_WINDOW_HEIGHT, 700 );
	}

	public static int getWorksetWizardWidth()
	{
		return getIntSetting( PN_WORKSET_WIZARD_WIDTH, 500 );
	}

	public static int getWorksetWizardHeight()
	{
		return getIntSetting( PN_WORKSET_WIZARD_HEIGHT, 400 );
	}

	public static int getFilterDialogWidth()
	{
		return getIntSetting( PN_FILTER_DIALOG_WIDTH, 500 );
	}

	public static int getFilterDialogHeight()
	{
		return getIntSetting( PN_FILTER_DIALOG_HEIGHT, 300 );
	}

	public static int getTreeViewWidth()
	{
		return getIntSetting( PN_TREE_VIEW_WIDTH, 350 );
	}

	/**
	 * Derived from three settings. With the defaults this gives 1000 - 350 - 2 * 15 = 620.
	 */
	public static int getTableViewWidth()
	{
		return getWindowWidth() - getTreeViewWidth() - 2 * getViewMargin();
	}

	public static int getViewMargin()
	{
		return 15;
	}

	/**
	 * Cached after the first positive value, so a changed setting only takes effect if the cache
	 * still holds -1 or a value of 0 or less.
	 */
	public static int getMaxTextLengthForClassName()
	{
		if ( maxTreeClassNameLen <= 0 ) maxTreeClassNameLen =
			getIntSetting( PN_CLASS_DISPLAY_LENGTH, DEFAULT_CLASS_DISPLAY_LENGTH );
		return maxTreeClassNameLen;
	}

	public static int getMaxTextLengthForPackageName()
	{
		if ( maxTreePackageNameLen <= 0 ) maxTreePackageNameLen =
			getIntSetting( PN_PACKAGE_TREE_DISPLAY_LENGTH, DEFAULT_PACKAGE_TREE_DISPLAY_LENGTH );
		return maxTreePackageNameLen;
	}

	public static int getMaxTextLengthForContainerName()
	{
		if ( maxTreeContainerNameLen <= 0 ) maxTreeContainerNameLen =
			getIntSetting( PN_CONTAINER_TREE_DISPLAY_LENGTH, DEFAULT_CONTAINER_TREE_DISPLAY_LENGTH );
		return maxTreeContainerNameLen;
	}

	/**
	 * Not cached, unlike the display lengths, so each call rereads the threshold.
	 */
	public static int getMaxDependencyPaths()
	{
		return getIntSetting( PN_GRAPH_DEP_PATHS_THRESHOLD, DEFAULT_DEP_PATHS_THRESHOLD );
	}

	/**
	 * Cached once read. The default is a tab; a configured empty string is kept, because
	 * getSetting only replaces null.
	 */
	public static String getCsvValueSeparator()
	{
		if ( csvSeparator == null )
			csvSeparator = getSetting( PN_CSV_SEPARATOR, DEFAULT_CSV_SEPARATOR );
		return csvSeparator;
	}

	public static StringFilter getClassFolderFilter()
	{
		return genericClassFolders;
	}

	public static boolean isWorksetAutoLoadingOn()
	{
		return getBoolSetting( PN_WORKSET_AUTO_RELOADING, true );
	}

	/**
	 * Built from the language code alone with no country part, so "de" gives a locale with
	 * language de only.
	 */
	public static Locale getLocale()
	{
		if ( locale == null ) locale = new Locale( getSetting( PN_LANGUAGE, "en" ) );
		return locale;
	}


	/**
	 * Create the export action ID for an element with the given name.
	 * 
	 * @param elementName The name of the exporter element
	 * @return The action ID
	 */
	public static String createExporterActionId( String elementName )
	{
		StringBuilder sb = new StringBuilder();
		sb.append( EXPORT_ACTION_PREFIX );
		sb.append( elementName );
		return sb.toString();
	}


	/**
	 * Replaces any decorator already on the action with a new one. The tooltip uses getLocale, and
	 * both icons are looked up by filename through ImageProvider.
	 */
	public static void configurePluginAction( DynamicAction action, IPluginActionInfo pluginAction )
	{
		ImageProvider imgProv = ImageProvider.instance();
		ActionVisualizationDecorator decorator = new ActionVisualizationDecorator();
		decorator.setToolTipText( pluginAction.getToolTipText( getLocale(), null ) );
		decorator.setEnabledIcon( imgProv.findIcon( pluginAction.getEnabledIconFilename( null ) ) );
		decorator.setDisabledIcon( imgProv.findIcon( pluginAction.getDisabledIconFilename( null ) ) );
		action.setVisualizationDecorator( decorator );
	}


	public static JSplitPane getMainSplitPane()
	{
		return mainSplitPane;
	}

	public static void setMainSplitPane( JSplitPane mainSplitPane )
	{
		Global.mainSplitPane = mainSplitPane;
	}


	public static PluginRegistry getActionPluginRegistry()
	{
		return actionPluginRegistry;
	}


	/**
	 * Each call builds a fresh registry and drops the previous one with its loaded plugins.
	 */
	public static void initActionPluginRegistry()
	{
		actionPluginRegistry = new PluginRegistry();
		actionPluginRegistry.loadPluginsFrom( UI_PLUGINS_MAPPING_FILENAME );
	}
	/**
	 * Depends on initActionPluginRegistry having run, and casts the registry result to the plugin
	 * action array type.
	 */
	public static IPluginActionInfo[] getRegisteredActionPlugins( Class type )
	{
		return (IPluginActionInfo[]) getActionPluginRegistry().getPluginsOfType( type );
	}
	/**
	 * Joins the hex hash codes of the model object's context and of the object with a colon.
	 * Hashes 255 and 16 give "ff:10"; a negative hash keeps its sign, so -1 gives "-1", not
	 * "ffffffff".
	 */
	public static String createElementId( IExplorationModelObject modelObject )
	{
		return Integer.toString( modelObject.getContext().hashCode(), 16 ) + ":" +
			Integer.toString( modelObject.hashCode(), 16 );
	}


	private Global()
	{
		// Prevent creation of instances.
		// This class is intended to be used
		// just as a pool of global definitions.
	}
}
