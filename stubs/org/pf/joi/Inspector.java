// Stands in for the unavailable framework library.
package org.pf.joi;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A debug window showing an object's fields (name, type, value) as an expandable tree.
 */
public class Inspector
{
	/** Opens an inspector window on the object. */
	public static void inspect(String title, Object object)
	{
		JFrame frame = new JFrame("Inspector: " + title);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.add(new JScrollPane(new JTree(new FieldNode(title, object == null ? Object.class : object.getClass(), object))));
		frame.setSize(600, 500);
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
	}

	/** A tree node for one field; its children (the value's fields) are read on first demand. */
	protected static class FieldNode extends DefaultMutableTreeNode
	{
		private final Object value;
		private boolean loaded;

		FieldNode(String name, Class type, Object value)
		{
			super(name + " (" + type.getSimpleName() + ") = " + text(value));
			this.value = value;
		}

		private static String text(Object value)
		{
			try
			{
				return String.valueOf(value);
			}
			catch (RuntimeException e)
			{
				return "<" + e + ">";
			}
		}

		@Override
		public boolean isLeaf()
		{
			return value == null || value instanceof String || value instanceof Number || value instanceof Boolean
					|| value instanceof Character || value instanceof Enum || value instanceof Class;
		}

		@Override
		public int getChildCount()
		{
			if (!loaded)
			{
				loaded = true;
				loadChildren();
			}
			return super.getChildCount();
		}

		private void loadChildren()
		{
			if (isLeaf())
			{
				return;
			}
			if (value.getClass().isArray())
			{
				for (int i = 0; i < Math.min(Array.getLength(value), 500); i++)
				{
					add(new FieldNode("[" + i + "]", value.getClass().getComponentType(), Array.get(value, i)));
				}
				return;
			}
			for (Class c = value.getClass(); c != null; c = c.getSuperclass())
			{
				for (Field f : c.getDeclaredFields())
				{
					if (!Modifier.isStatic(f.getModifiers()))
					{
						Object fieldValue = f.trySetAccessible() ? get(f) : "<inaccessible>";
						add(new FieldNode(f.getName(), f.getType(), fieldValue));
					}
				}
			}
		}

		private Object get(Field field)
		{
			try
			{
				return field.get(value);
			}
			catch (IllegalAccessException e)
			{
				return "<inaccessible>";
			}
		}
	}
}
