/*
 * Lays out a dependency table under its filter check box in a border layout and gives callers
 * access to the table.
 */
package org.pf.tools.cda.ui.dependency;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The dependency tab of the info area: the switch of the view filter above the table of the
 * elements the analyzed element refers to.
 */
public class DependencyInfoView extends JPanel
{
	private final JTable table;

	/**
	 * Creates the view on the given filter switch and table.
	 */
	public DependencyInfoView(JCheckBox filterSwitch, JTable dependencyTable)
	{
		super(new BorderLayout());
		table = dependencyTable;
		add(filterSwitch, BorderLayout.NORTH);
		// The table is placed inside a scroll pane, but getTable returns the table itself, not the
		// scroll pane.
		add(new JScrollPane(dependencyTable), BorderLayout.CENTER);
	}

	/**
	 * Returns the table of referred elements.
	 */
	public JTable getTable()
	{
		return table;
	}
}
