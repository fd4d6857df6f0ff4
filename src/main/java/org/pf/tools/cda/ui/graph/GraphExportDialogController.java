package org.pf.tools.cda.ui.graph;

import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * This class provides an UI through which all Infos needed to export a graph to the file-system can be edited, like the
 * Filename (and any Path) and the Fileformat (which is also incorporated in the extension).
 */
public class GraphExportDialogController extends InputDialogController
{

	private static final String DIALOG_CONTEXT_ID = "graph-export";

	private static final String CONTEXT = DIALOG_CONTEXT_ID + ".";

	/**
	 * The resulting action id is "graph-export.actBrowseFileSystem".
	 */
	public static final String ACT_BROWSE_FILESYSTEM = CONTEXT + "actBrowseFileSystem";
	/**
	 * An instance of GraphExportDialogViewBuilder which builds up the UI for the ExportDialog.
	 */
	private GraphExportDialogViewBuilder myViewBuilder;
	/**
	 * Contains all the settings for the GraphExport.
	 */
	private GraphExportConfiguration exportConfig = null;

	/**
	 * Accessor.
	 *
	 * @return Current ExportConfig.
	 */
	protected GraphExportConfiguration getExportConfig()
	{
		return exportConfig;
	}

	/**
	 * Mutator.
	 */
	protected void setExportConfig(GraphExportConfiguration exportConfig)
	{
		this.exportConfig = exportConfig;
	}

	/**
	 * Sole CTOR.
	 */
	public GraphExportDialogController(String parentContext, GraphExportConfiguration config)
	{
		super(parentContext);
		setExportConfig(config);
	}

	/**
	 * Returns the data model used for the dialog.
	 *
	 * @return The data model.
	 */
	public Object getDataModel()
	{
		return getExportConfig();
	}

	/**
	 * Creates a new view on the model.
	 */
	@Override
	protected void initView()
	{
		super.initView();
		// myViewBuilder is read directly, not through getViewBuilder, so it must already exist
		// here; otherwise this throws NullPointerException.
		FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
	}

	/**
	 * Adds the browse action to the inherited actions.
	 */
	@Override
	protected void registerActions()
	{
		super.registerActions();
		// The string matches the method name browseFileSystem below; keep both in step when
		// renaming.
		registerAction(ACT_BROWSE_FILESYSTEM, "browseFileSystem");
	}

	/**
	 * Activated by the 'browse' button. Provides access to the file system. Delegates action to a
	 * FileChooserDialogController.
	 */
	protected void browseFileSystem()
	{
		// show open file dialog
		FileChooserDialogController fcdc = new FileChooserDialogController(getParentFrame());
		// The current file name seeds the chooser, and only files with the current handler's
		// extension are offered.
		fcdc.setDirectory(getExportConfig().getFileName());
		fcdc.setSearchPattern("*." + getExportConfig().getIOHandler().C());
		// A cancelled dialog leaves the configuration unchanged. The chosen name is standardized
		// but its extension is not adjusted, since only handler changes do that.
		if (fcdc.selectForLoad()) getExportConfig().setFileName(fcdc.getFullFileName());
	}

	/**
	 * @return A ValueHolder for the current IO handler.
	 */
	protected AbstractValueHolder getExportHandler()
	{
		// Returns the holder itself, so the view can bind to it; changing its value updates the
		// file name extension.
		return getExportConfig().getIoHandlerHolder();
	}

	/**
	 * Returns the ViewBuilder that is attached to the controller. If no ViewBuilder exists, one will be created.
	 */
	protected EditDialogViewBuilder getViewBuilder()
	{
		if (myViewBuilder == null)
		{
			myViewBuilder = new GraphExportDialogViewBuilder(this);
		}
		return myViewBuilder;
	}
}
