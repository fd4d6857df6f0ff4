package org.pf.tools.cda.ui.plugin.spi;

import javax.swing.JComponent;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * A UI plug-in that shows something about a model object in a sub window of its own.
 * Subclasses are listed in META-INF/ui.plugin and need a public no-argument constructor.
 */
public abstract class ASubWindowPlugin implements IPluginActionInfo
{
	/**
	 * Returns the component the sub window shows for the given model object.
	 */
	public abstract JComponent createView(AModelObject modelObject);
}
