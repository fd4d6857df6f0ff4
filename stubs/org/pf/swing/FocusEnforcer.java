// Stands in for the unavailable framework library.
package org.pf.swing;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Gives a component the focus once it is showing.
 */
public class FocusEnforcer
{
	/** Requests the focus for the component now or as soon as it is showing; null is ignored. */
	public static void enforceFocusOn(JComponent component)
	{
		if (component == null)
		{
			return;
		}
		if (component.isShowing())
		{
			component.requestFocusInWindow();
			return;
		}
		component.addHierarchyListener(new HierarchyListener()
		{
			@Override
			public void hierarchyChanged(HierarchyEvent e)
			{
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && component.isShowing())
				{
					component.removeHierarchyListener(this);
					SwingUtilities.invokeLater(component::requestFocusInWindow);
				}
			}
		});
	}
}
