// Stands in for the unavailable framework library.
package org.pf.gui.action;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.pf.keyboard.Hotkey;

/**
 * An action that calls a method of its receiver by reflection (protected and inherited methods
 * too). The argument is the object its trigger carries, or the one given to {@link #execute}.
 */
public class DynamicAction extends AbstractAction
{
	/** Client property of a trigger that holds the argument passed to the receiver method. */
	public static final String COMMAND_KEY = "DynamicAction.command";

	private final String id;
	private final Object receiver;
	private final String methodName;
	private final Class[] argTypes;
	private Method method;
	private boolean toggleState;
	private Hotkey hotkey;
	private ActionVisualizationDecorator decorator;
	private IActionExecutionPreProcessor preProcessor;

	/**
	 * Creates an action calling receiver.methodName(arg) or, without argument types, receiver.methodName().
	 */
	public DynamicAction(String id, Object receiver, String methodName, Class... argTypes)
	{
		this.id = id;
		this.receiver = receiver;
		this.methodName = methodName;
		this.argTypes = argTypes == null ? new Class[0] : argTypes;
	}

	/** Returns the id of this action. */
	public String getId()
	{
		return id;
	}

	/** Sets the icon of the triggers. */
	public void setIcon(ImageIcon icon)
	{
		putValue(SMALL_ICON, icon);
	}

	/** Returns the visualization decorator or null. */
	public ActionVisualizationDecorator getVisualizationDecorator()
	{
		return decorator;
	}

	/** Sets icons and tooltip of the triggers. */
	public void setVisualizationDecorator(ActionVisualizationDecorator decorator)
	{
		this.decorator = decorator;
		if (decorator != null)
		{
			if (decorator.getEnabledIcon() != null)
			{
				putValue(SMALL_ICON, decorator.getEnabledIcon());
			}
			putValue(SHORT_DESCRIPTION, decorator.getToolTipText());
		}
	}

	/** Returns the hotkey or null. */
	public Hotkey getHotkey()
	{
		return hotkey;
	}

	/** Sets the hotkey, which menu items show as accelerator. */
	public void setHotkey(Hotkey hotkey)
	{
		this.hotkey = hotkey;
		putValue(ACCELERATOR_KEY, hotkey == null ? null : hotkey.getKeyStroke());
	}

	/**
	 * Makes this a toggle action. Its receiver method returns the new selected state.
	 */
	public void beToggleStateAction(boolean initiallySelected)
	{
		toggleState = true;
		putValue(SELECTED_KEY, initiallySelected);
	}

	/** Returns true for a toggle action. */
	public boolean isToggleStateAction()
	{
		return toggleState;
	}

	/** Returns the selected state of a toggle action. */
	public boolean isSelected()
	{
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	/** Sets the pre-processor that may veto executions. */
	public void setExecutionPreProcessor(IActionExecutionPreProcessor preProcessor)
	{
		this.preProcessor = preProcessor;
	}

	/** Creates a button bound to this action. */
	public JButton createButton(String label)
	{
		return ActionTriggerFactory.createButton(this, label, null);
	}

	/**
	 * Executes with the object attached to the trigger (the event source) as argument.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e == null ? null : e.getSource();
		execute(source instanceof JComponent ? ((JComponent) source).getClientProperty(COMMAND_KEY) : null);
	}

	/**
	 * Calls the receiver method with the given argument (ignored by a method without parameter),
	 * unless the pre-processor vetoes. Returns the method's result.
	 */
	public Object execute(Object arg)
	{
		if (preProcessor != null && !preProcessor.actionAboutToBeExecuted(this, arg))
		{
			return null;
		}
		Method m = getMethod();
		Object result;
		try
		{
			result = m.invoke(receiver, m.getParameterCount() == 0 ? new Object[0] : new Object[] { arg });
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
			{
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error)
			{
				throw (Error) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		if (toggleState && result instanceof Boolean)
		{
			putValue(SELECTED_KEY, result);
		}
		return result;
	}

	protected Method getMethod()
	{
		if (method == null)
		{
			method = findMethod(receiver.getClass(), methodName, argTypes);
			method.setAccessible(true);
		}
		return method;
	}

	/**
	 * Finds the most derived declared method with the name whose parameters accept the types.
	 */
	protected static Method findMethod(Class type, String name, Class[] types)
	{
		for (Class c = type; c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.getName().equals(name) && m.getParameterCount() == types.length && accepts(m.getParameterTypes(), types))
				{
					return m;
				}
			}
		}
		throw new IllegalStateException("No method " + name + " in " + type.getName());
	}

	private static boolean accepts(Class[] params, Class[] types)
	{
		for (int i = 0; i < params.length; i++)
		{
			if (types[i] != null && !params[i].isAssignableFrom(types[i]))
			{
				return false;
			}
		}
		return true;
	}
}
