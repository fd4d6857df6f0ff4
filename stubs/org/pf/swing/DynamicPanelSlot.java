// Stands in for the unavailable framework library.
package org.pf.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel that shows one exchangeable panel.
 */
public class DynamicPanelSlot extends JPanel
{
	/** Creates an empty slot. */
	public DynamicPanelSlot()
	{
		super(new BorderLayout());
	}

	/** Replaces the shown panel; null leaves the slot empty. */
	public void setPanel(JPanel panel)
	{
		removeAll();
		if (panel != null)
		{
			add(panel, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	/** Returns the shown panel or null. */
	public JPanel getPanel()
	{
		return getComponentCount() > 0 && getComponent(0) instanceof JPanel ? (JPanel) getComponent(0) : null;
	}
}
