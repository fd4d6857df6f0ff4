/*
 * Swing TransferHandler for analyzable elements that works on two sides. As a drop target it
 * accepts a transfer when any offered flavor equals one of the flavors given to the constructor.
 * As a drag source on a JTree it wraps the user object of the selected node in an
 * AnalyzableElementTransferable, but only for classes, packages and containers, and it allows copy
 * only.
 */
package org.pf.tools.cda.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Transfer handler for analyzable elements. As a drop target it accepts only its import flavors;
 * on a JTree it is a drag source that exports the selected class, package or container.
 */
public class AnalyzableElementTransferHandler extends TransferHandler
{
	/**
	 * Compared with equals against the offered flavors; an empty array makes canImport always
	 * return false.
	 */
	private final DataFlavor[] importFlavors;

	/**
	 * Creates a handler that imports the given flavors (none for a pure drag source).
	 */
	public AnalyzableElementTransferHandler(DataFlavor[] flavors)
	{
		super();
		importFlavors = flavors;
	}

	/**
	 * Returns the flavors this handler accepts for import.
	 */
	public DataFlavor[] getImportFlavors()
	{
		return importFlavors;
	}

	/**
	 * True if one of the offered flavors is an import flavor.
	 */
	public boolean canImport(JComponent comp, DataFlavor[] offered)
	{
		// Checks every pair; for example, offered flavors [text, class] against import flavors
		// [class] match on the second offered flavor.
		for (int i = 0; i < offered.length; i++)
		{
			for (int j = 0; j < importFlavors.length; j++)
			{
				if (importFlavors[j].equals(offered[i]))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Elements are only copied.
	 */
	public int getSourceActions(JComponent comp)
	{
		// Copy only, so the source tree never removes the dragged node.
		return COPY;
	}

	/**
	 * Exports the element of the selected tree node, if it is a class, package or container.
	 */
	protected Transferable createTransferable(JComponent comp)
	{
		if (comp instanceof JTree)
		{
			TreePath path = ((JTree)comp).getSelectionPath();
			// With no selection there is no node, and so nothing is exported.
			Object node = path == null ? null : path.getLastPathComponent();
			Object obj = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : null;
			// flavorFor returns null for other element kinds, so those elements are never dragged.
			if (obj instanceof IAnalyzableElement && AnalyzableElementTransferable.flavorFor((IAnalyzableElement)obj) != null)
			{
				return new AnalyzableElementTransferable((IAnalyzableElement)obj);
			}
		}
		// A null transferable means no drag starts; this also holds for any component that is not
		// a JTree.
		return null;
	}
}
