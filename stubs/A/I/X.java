// Stands in for the unavailable graph library (obfuscated API): the popup view mode.
package A.I;

import javax.swing.JPopupMenu;

/**
 * Supplies the popup menus that the edit mode shows on a right click.
 */
public class X
{
	/**
	 * Returns the popup menu for a node, or null for none.
	 */
	public JPopupMenu getNodePopup(A.A.X node)
	{
		return null;
	}

	/**
	 * Returns the popup menu for an edge, or null for none.
	 */
	public JPopupMenu getEdgePopup(A.A.H edge)
	{
		return null;
	}
}
