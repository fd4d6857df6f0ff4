package org.pf.tools.cda.ui.plugin.export.spi;

import javax.swing.JFrame;

import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.tools.cda.xpi.PluginConfiguration;

/**
 * A UI plug-in that exports the selected model element. It asks the user for its settings and
 * creates the exporter that writes the element. Subclasses are listed in META-INF/ui.plugin and
 * need a public no-argument constructor.
 */
public abstract class AModelExporterUIPlugin implements IPluginActionInfo
{
	/**
	 * Asks the user for the export settings. Returns null if the user cancelled.
	 */
	public abstract PluginConfiguration getConfiguration(JFrame parent);

	/**
	 * Returns a new exporter working with the given settings, or null.
	 */
	public abstract AModelExporter createExporter(PluginConfiguration config);
}
