/*
 * Shows the elements an analyzed element refers to in a four-column table built from a
 * DependencyInfo. The rows list feeds both the Swing table model and the text presentation, and
 * updateRows rebuilds it whenever the filter check box changes. A mouse click selects the row,
 * then either opens a popup or, on a double click, selects the element in the tree. initView
 * creates the widgets, so filterSwitch and table stay null until it has run.
 */
package org.pf.tools.cda.ui.dependency;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.pf.mvc.control.ViewController;
import org.pf.text.StringFilter;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.table.ITablePresentation;

/**
 * Controls the dependency tab of an analyzed element: a table of the elements it refers to (name,
 * kind, container, dependency type), optionally without those the workset's view filters hide.
 * A double click or the popup selects an element in the tree; the popup also opens a graph on it
 * and tracks the dependency paths from the analyzed class to it.
 */
public class DependencyViewController extends ViewController
{
	/**
	 * These are the text keys of the column headers, where index i is column i. cellText needs a
	 * case for each column, and the last column is handled by its default branch.
	 */
	private static final String[] COLUMN_KEYS = { "text.label.Name", "text.label.Type", "text.label.Container", "text.label.DependencyType" };

	private final DependencyInfo dependencyInfo;
	/**
	 * Holds the referred elements currently shown, after filtering. The table model and
	 * getTablePresentation both read it, so the exported text matches the table.
	 */
	private final List<IAnalyzableElement> rows = new ArrayList<IAnalyzableElement>();
	private final AbstractTableModel tableModel = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return COLUMN_KEYS.length;
		}

		public String getColumnName(int column)
		{
			return Module.getText(COLUMN_KEYS[column]);
		}

		public Object getValueAt(int row, int column)
		{
			return cellText(rows.get(row), column);
		}
	};
	private JCheckBox filterSwitch = null;
	private JTable table = null;

	/**
	 * Creates the controller on the result of a dependency analysis.
	 */
	public DependencyViewController(DependencyInfo info)
	{
		super();
		dependencyInfo = info;
	}

	/**
	 * Returns the view, built on first use.
	 */
	public DependencyInfoView getDependencyInfoView()
	{
		return (DependencyInfoView)getView();
	}

	/**
	 * Returns the table of referred elements.
	 */
	public JTable getDependencyTableView()
	{
		return getDependencyInfoView().getTable();
	}

	/**
	 * Returns the columns and the shown rows of the table as text.
	 */
	public ITablePresentation getTablePresentation()
	{
		// The returned object reads rows on every call, so it reflects the filter state at the
		// moment it is used, not when it was created.
		return new ITablePresentation()
		{
			public String[] getColumnNames()
			{
				String[] names = new String[COLUMN_KEYS.length];
				for (int i = 0; i < names.length; i++)
				{
					names[i] = tableModel.getColumnName(i);
				}
				return names;
			}

			public int getRowCount()
			{
				return rows.size();
			}

			public String[] getRow(int row)
			{
				String[] cells = new String[COLUMN_KEYS.length];
				for (int i = 0; i < cells.length; i++)
				{
					cells[i] = cellText(rows.get(row), i);
				}
				return cells;
			}
		};
	}

	@Override
	protected void initView()
	{
		filterSwitch = new JCheckBox(Module.getText("text.label.UseViewFilter"), Global.isDependencyDisplayFilterByDefaultOn());
		// Toggling the check box rebuilds the rows at once.
		filterSwitch.addItemListener(e -> updateRows());
		table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Both press and release are forwarded because Swing reports the popup trigger on press on
		// some platforms and on release on others.
		table.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				handleMouse(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				handleMouse(e);
			}
		});
		// This must come after filterSwitch is created, because updateRows reads its selection.
		updateRows();
		setAssociatedView(new DependencyInfoView(filterSwitch, table));
	}

	/**
	 * Fills the rows with the referred elements, without those the view filters hide if the filter
	 * is switched on.
	 */
	protected void updateRows()
	{
		rows.clear();
		StringFilter filter = dependencyInfo.getAnalyzedElement().getWorkset().getViewFilters();
		IAnalyzableElement[] referred = dependencyInfo.getReferredElements();
		for (int i = 0; i < referred.length; i++)
		{
			// A referred element is kept when the switch is off, when the workset has no view
			// filter, or when the filter does not match its name. A matching name is therefore
			// hidden only while the switch is on.
			if (!filterSwitch.isSelected() || filter == null || !filter.matches(referred[i].getName()))
			{
				rows.add(referred[i]);
			}
		}
		// All rows are reported as changed, because the list has been rebuilt from scratch.
		tableModel.fireTableDataChanged();
	}

	protected void handleMouse(MouseEvent e)
	{
		int row = table.rowAtPoint(e.getPoint());
		// A click below the last row gives -1 and is ignored.
		if (row < 0)
		{
			return;
		}
		// The row is selected first so that the popup or the double click acts on the row under
		// the pointer.
		table.setRowSelectionInterval(row, row);
		if (e.isPopupTrigger())
		{
			createPopup(rows.get(row)).show(table, e.getX(), e.getY());
		}
		else if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 2)
		{
			// The double click is acted on only for the press. The matching release also reaches
			// handleMouse and would otherwise repeat the action.
			gotoElementInTree(rows.get(row));
		}
	}

	/**
	 * Returns the popup menu for the given referred element.
	 */
	protected JPopupMenu createPopup(IAnalyzableElement element)
	{
		JPopupMenu popup = new JPopupMenu();
		addItem(popup, "action.label.SelectInTree", () -> gotoElementInTree(element));
		// The package item appears only for a class with a package name. The container item
		// appears only when containerNameOf gives a non-empty name.
		String packageName = element instanceof ClassInformation ? ((ClassInformation)element).getPackageName() : null;
		if (packageName != null)
		{
			addItem(popup, "action.label.SelectPackageInTree", () -> triggerAction(Global.actFindNamedPackage(), packageName));
		}
		String containerName = containerNameOf(element);
		if (containerName.length() > 0)
		{
			addItem(popup, "action.label.SelectContainerInTree", () -> triggerAction(Global.actFindNamedContainer(), containerName));
		}
		addItem(popup, "action.label.ShowGraphDependencyViewOnElement", () -> Global.getGlobalActionHandler().launchGraphViewOn(element, 2));
		if (canTrackDependencyTo(element))
		{
			// The cast holds because canTrackDependencyTo has already checked that the element is
			// a class.
			addItem(popup, "action.label.TrackDependencyPaths", () -> trackDependencyTo((ClassInformation)element));
		}
		return popup;
	}

	protected void addItem(JPopupMenu popup, String labelKey, Runnable command)
	{
		JMenuItem item = new JMenuItem(Module.getText(labelKey));
		item.addActionListener(e -> command.run());
		popup.add(item);
	}

	/**
	 * Selects the element in the tree; a class that the workset does not contain is searched by
	 * name.
	 */
	protected void gotoElementInTree(IAnalyzableElement element)
	{
		// A class whose isComplete is false is searched for by its class name instead of being
		// selected as an object.
		if (element instanceof ClassInformation && !((ClassInformation)element).isComplete())
		{
			triggerAction(Global.actFindNamedClass(), ((ClassInformation)element).getClassName());
		}
		else
		{
			triggerAction(Global.actGotoElementInTree(), element);
		}
	}

	/**
	 * True if the analyzed element is a class and the given element is a class of the workset.
	 */
	protected boolean canTrackDependencyTo(IAnalyzableElement element)
	{
		return dependencyInfo.getAnalyzedElement() instanceof ClassInformation && element instanceof ClassInformation
				&& ((ClassInformation)element).isComplete();
	}

	/**
	 * Shows the dependency paths from the analyzed class to the given class.
	 */
	protected void trackDependencyTo(ClassInformation endClass)
	{
		triggerAction(Global.actTrackDependency(),
				new ClassDependencyPathTrackingSpec((ClassInformation)dependencyInfo.getAnalyzedElement(), endClass));
	}

	protected String cellText(IAnalyzableElement element, int column)
	{
		switch (column)
		{
			case 0:
				return element.getName();
			case 1:
				return Module.getText(kindKeyOf(element));
			case 2:
				return containerNameOf(element);
			default:
				// This fills the dependency type column. Each class dependency adds its translated
				// type, and duplicates are dropped while first-seen order is kept. For example,
				// types A, B, A give "A, B", and an element with no dependencies gets an empty
				// cell.
				Set<String> types = new LinkedHashSet<String>();
				ClassInformationDependency[] deps = dependencyInfo.getClassDependencies(element);
				for (int i = 0; i < deps.length; i++)
				{
					types.add(Module.getText(deps[i].getDependencyType()));
				}
				return String.join(", ", types);
		}
	}

	protected String kindKeyOf(IAnalyzableElement element)
	{
		if (element instanceof ClassInformation)
		{
			ClassInformation info = (ClassInformation)element;
			if (!info.isComplete())
			{
				// A class whose isComplete is false is shown as not available, whatever its other
				// flags say.
				return "text.label.NA";
			}
			// Annotation is tested before interface, and interface before enum, so the first flag
			// that holds decides the label.
			return info.isAnnotation() ? "text.label.Annotation"
					: info.isInterface() ? "text.label.Interface" : info.isEnum() ? "text.label.Enum" : "text.label.Class";
		}
		// Anything that is neither a class nor a package is labelled as a container.
		return element instanceof ClassPackage ? "text.label.Package" : "text.label.Container";
	}

	protected String containerNameOf(IAnalyzableElement element)
	{
		String name = null;
		if (element instanceof ClassInformation)
		{
			name = ((ClassInformation)element).getContainerName();
		}
		else if (element instanceof ClassPackage)
		{
			name = ((ClassPackage)element).getContainerName();
		}
		// This never returns null. An element without a container name gives an empty string,
		// which is what createPopup tests for.
		return name == null ? "" : name;
	}
}
