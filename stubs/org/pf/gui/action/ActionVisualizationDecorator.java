// Stands in for the unavailable framework library.
package org.pf.gui.action;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * The visual properties applied to every trigger of an action.
 */
public class ActionVisualizationDecorator
{
	private Icon enabledIcon;
	private Icon rolloverIcon;
	private Icon enabledSelectedIcon;
	private Icon rolloverSelectedIcon;
	private Icon disabledIcon;
	private String toolTipText;

	/** Returns the icon of the enabled trigger. */
	public Icon getEnabledIcon()
	{
		return enabledIcon;
	}

	/** Sets the icon of the enabled trigger. */
	public void setEnabledIcon(Icon icon)
	{
		enabledIcon = icon;
	}

	/** Sets the icon shown while the mouse is over the trigger. */
	public void setRolloverIcon(Icon icon)
	{
		rolloverIcon = icon;
	}

	/** Sets the icon of a selected toggle trigger. */
	public void setEnabledSelectedIcon(Icon icon)
	{
		enabledSelectedIcon = icon;
	}

	/** Sets the rollover icon of a selected toggle trigger. */
	public void setRolloverSelectedIcon(Icon icon)
	{
		rolloverSelectedIcon = icon;
	}

	/** Sets the icon of the disabled trigger. */
	public void setDisabledIcon(Icon icon)
	{
		disabledIcon = icon;
	}

	/** Returns the tooltip text. */
	public String getToolTipText()
	{
		return toolTipText;
	}

	/** Sets the tooltip text. */
	public void setToolTipText(String text)
	{
		toolTipText = text;
	}

	/**
	 * Applies the set icons and the tooltip to the given trigger.
	 */
	public void applyTo(AbstractButton button)
	{
		if (enabledIcon != null)
		{
			button.setIcon(enabledIcon);
		}
		if (rolloverIcon != null)
		{
			button.setRolloverIcon(rolloverIcon);
		}
		if (enabledSelectedIcon != null)
		{
			button.setSelectedIcon(enabledSelectedIcon);
		}
		if (rolloverSelectedIcon != null)
		{
			button.setRolloverSelectedIcon(rolloverSelectedIcon);
		}
		if (disabledIcon != null)
		{
			button.setDisabledIcon(disabledIcon);
		}
		if (toolTipText != null)
		{
			button.setToolTipText(toolTipText);
		}
	}
}
