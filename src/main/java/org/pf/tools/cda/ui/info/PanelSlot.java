package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.pf.swing.DynamicPanelSlot;

/**
 * Special panels offer one view slot to display a panel. The view of the current displayed panel is replaced with the view of a newly activated panel. The
 * metaphor of a slot is used to give a visual hint in the context of a SWING GUI. The panel in the slot is the view of the panel activated with the 
 * {@link #setPanel(javax.swing.JPanel)} method. Each activated panel replaces the view of the panel currently displayed in the view slot.
 * 
 */
public class PanelSlot extends DynamicPanelSlot
{
	/**
	 * One shared default instance is used for every form-layout add, which places the panel in the
	 * first cell.
	 */
	private static final CellConstraints singleCell = new CellConstraints();
	/**
	 * Set only by the layout constructor, based on the layout passed in at that time.
	 */
	private boolean hasFormLayout = false;

	
	/**
	 * Creates an empty panel slot.
	 */
	public PanelSlot()
	{
		super();
	}


	/**
	 * Creates a panel slot that uses the specified layout.
	 * 
	 * @param layout Layout of the panel holding the single panel.
	 */
	public PanelSlot(LayoutManager layout)
	{
		super();
		setLayout(layout);
		hasFormLayout = layout instanceof FormLayout;
	}


	/**
	 * Sets the specified panel as the single displayed panel in this slot.<br>
	 * All existing panels in this slot are removed before adding the specified panel.
	 * 
	 * @param panel New panel displayed in this panel.
	 */
	@Override
	public void setPanel(JPanel panel)
	{
		if (hasFormLayout == true)
			setPanel(panel, singleCell);
		else
			super.setPanel(panel);
	}
	
	
	/**
	 * Sets the specified panel as the single displayed panel in this slot, added with the given layout constraints.<br>
	 * All existing panels in this slot are removed before adding the specified panel.
	 * 
	 * @param panel New panel displayed in this panel.
	 * @param constraints The constraints used to add the new panel to the layout.
	 */
	public void setPanel(JPanel panel, Object constraints)
	{
		removeAll();
		// The slot is hidden while its content is swapped and then shown again, so Swing lays it
		// out and repaints it with the new panel. A null panel leaves the slot empty but visible.
		setVisible(false);
		if (panel != null)
			add(panel, constraints);
		setVisible(true);
	}
}
