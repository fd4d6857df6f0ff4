// Stands in for the unavailable framework library.
package org.pf.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * Swing helpers: centering windows and finding components by name.
 */
public class SwingUtil
{
	private static final SwingUtil SOLE_INSTANCE = new SwingUtil();

	/** Returns the only instance. */
	public static SwingUtil current()
	{
		return SOLE_INSTANCE;
	}

	/** Sets the window's size and centers it on the screen. */
	public void centerWindow(Window window, int width, int height)
	{
		window.setSize(width, height);
		centerWindow(window);
	}

	/** Centers the window on the screen. */
	public void centerWindow(Window window)
	{
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		window.setLocation(screen.x + Math.max(0, (screen.width - window.getWidth()) / 2), screen.y + Math.max(0, (screen.height - window.getHeight()) / 2));
	}

	/** Centers the frame on the screen. */
	public void centerFrame(JFrame frame)
	{
		centerWindow(frame);
	}

	/** Returns the first component (depth first) inside the container with the name, or null. */
	public Component findComponent(Container container, String name)
	{
		return findComponent(container, Component.class, name);
	}

	/** Returns the first component of the type with the name inside the container, or null. */
	public Component findComponent(Container container, Class type, String name)
	{
		if (container == null)
		{
			return null;
		}
		for (Component comp : container.getComponents())
		{
			if (type.isInstance(comp) && name.equals(comp.getName()))
			{
				return comp;
			}
			Component found = comp instanceof Container ? findComponent((Container) comp, type, name) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
