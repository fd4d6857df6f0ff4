/*
 * Plugs ODEM XML export into the UI. getConfiguration asks for a target file in a save dialog and
 * stores its name under the file setting, and createExporter builds the exporter from that
 * setting. The other methods give the action's id and texts from fixed keys, ignoring locale and
 * element, and supply no icons.
 */
package org.pf.tools.cda.ui.plugin.odem;

import java.util.Locale;

import javax.swing.JFrame;

import org.calvero.odem.IExplorableElement;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.tools.cda.io.odem.OdemXmlExporter;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.xpi.PluginConfiguration;

/**
 * Exports the selected element and everything below it to a *.odem XML file, which a workset
 * can read again as an ODEM_XML classpath part.
 */
public class OdemXmlExportUIPlugin extends AModelExporterUIPlugin
{
	/** The setting that holds the target file name. */
	public static final String SETTING_FILE = "file";

	private static final String EXTENSION = ".odem";

	public String getPluginId()
	{
		return "odem.xml";
	}

	public String getActionText(Locale locale, IExplorableElement element)
	{
		return Module.getText("action.label.ExportOdemXml");
	}

	public String getToolTipText(Locale locale, IExplorableElement element)
	{
		return Module.getText("tooltip.ExportOdemXml");
	}

	public String getEnabledIconFilename(IExplorableElement element)
	{
		return null;
	}

	public String getDisabledIconFilename(IExplorableElement element)
	{
		return null;
	}

	/**
	 * Asks for the target file; the extension .odem is added if missing.
	 */
	@Override
	public PluginConfiguration getConfiguration(JFrame parent)
	{
		FileChooserDialogController chooser = new FileChooserDialogController(parent);
		chooser.setSearchPattern("*" + EXTENSION);
		if (!chooser.selectForSave())
		{
			return null;
		}
		String filename = chooser.getFullFileName();
		PluginConfiguration config = new PluginConfiguration();
		// The check is case-sensitive: "report" becomes "report.odem", while "report.odem" stays
		// as it is.
		config.setSetting(SETTING_FILE, filename.endsWith(EXTENSION) ? filename : filename + EXTENSION);
		return config;
	}

	@Override
	public AModelExporter createExporter(PluginConfiguration config)
	{
		// Expects a configuration made by getConfiguration; the file setting is passed on exactly
		// as stored.
		return new OdemXmlExporter(config.getSetting(SETTING_FILE));
	}
}
