package org.pf.tools.cda.ui.xpi;

import java.util.Locale;

import org.calvero.odem.IExplorableElement;

/**
 * What the program needs to show an action of a UI plug-in: its id, texts and icons.
 * The element argument may be null where no element is at hand.
 */
public interface IPluginActionInfo
{
	/**
	 * Returns the unique id of the plug-in.
	 */
	String getPluginId();

	/**
	 * Returns the label of the plug-in's action for the given element.
	 */
	String getActionText(Locale locale, IExplorableElement element);

	/**
	 * Returns the tool tip of the plug-in's action.
	 */
	String getToolTipText(Locale locale, IExplorableElement element);

	/**
	 * Returns the file name of the icon of the enabled action, or null.
	 */
	String getEnabledIconFilename(IExplorableElement element);

	/**
	 * Returns the file name of the icon of the disabled action, or null.
	 */
	String getDisabledIconFilename(IExplorableElement element);
}
