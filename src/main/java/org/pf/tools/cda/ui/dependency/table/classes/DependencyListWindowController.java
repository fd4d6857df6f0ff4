/*
 * Opens a separate frame that lists, in a sortable table, the class dependencies of one package or
 * container dependency, with a title of the form "source --> target". initView builds the table on
 * the given ClassDependencyTableModel, a toolbar with the go-to-main-window action, and the frame.
 * registerActions must register that action before initView looks it up. A double click maps the
 * clicked view cell back to the model and asks the main controller to show the source class or the
 * target class.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.pf.gui.action.ActionTriggerFactory;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;

/**
 * A window with the class dependencies behind a package or container dependency. A double click
 * on a class selects it in the tree.
 */
public class DependencyListWindowController extends SubWindowController
{
	protected static final String ACT_GOTO_MAIN_WINDOW = "sub-window.actGotoMainWindow";

	private final ClassDependencyTableModel tableModel;
	/**
	 * Null until initView runs, so getTable returns null before then.
	 */
	private JTable table = null;

	/**
	 * Creates the window on the given table model.
	 */
	public DependencyListWindowController(String id, MainController mainController, Workset workset, ClassDependencyTableModel model)
	{
		super(id, mainController, workset);
		tableModel = model;
	}

	/**
	 * Returns the table of class dependencies.
	 */
	public JTable getTable()
	{
		return table;
	}

	@Override
	protected void registerActions()
	{
		super.registerActions();
		// Binds the action id to the gotoMainWindow method by name; initView finds the action
		// through the same id.
		registerAction(ACT_GOTO_MAIN_WINDOW, "gotoMainWindow");
	}

	@Override
	protected IActionConfigurer getActionConfigurer()
	{
		// The actions are configured under the sub-window group, which matches the prefix of
		// ACT_GOTO_MAIN_WINDOW.
		return UserInterfaceConfigurer.instance().getActionConfigurer(new String[] { "sub-window" });
	}

	@Override
	protected void initView()
	{
		table = new JTable(tableModel);
		// Sorting makes view row order differ from model row order, which is why gotoClassAt
		// converts the indices.
		table.setAutoCreateRowSorter(true);
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A single click only selects; only the second click of a double click navigates.
				if (e.getClickCount() == 2)
				{
					// rowAtPoint returns -1 for a point below the last row, and gotoClassAt
					// ignores that value.
					gotoClassAt(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()));
				}
			}
		});
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(ActionTriggerFactory.createButton(findAction(ACT_GOTO_MAIN_WINDOW), null, null));
		// For example "a.b --> a.c", which is inserted into the localized window title.
		String title = tableModel.getDependency().getSourceElement().getName() + " --> "
				+ tableModel.getDependency().getTargetElement().getName();
		JFrame frame = new JFrame(Module.getText("window.title.DependencyDetails_0", title));
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
		frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		// Fixed size of 700 by 400, centered on the screen because null is passed.
		frame.setSize(700, 400);
		frame.setLocationRelativeTo(null);
		setFrame(frame);
	}

	/**
	 * Selects the class of the given view cell in the tree: the target class in the target
	 * column, else the source class.
	 */
	protected void gotoClassAt(int viewRow, int viewColumn)
	{
		if (viewRow >= 0)
		{
			// Converts the view row to a model row, since sorting may reorder the rows.
			ClassInformationDependency dep = tableModel.getClassDependencyAt(table.convertRowIndexToModel(viewRow));
			// The column is converted too, because the user can reorder columns: model column 1
			// picks the target, and columns 0 and 2 pick the source.
			getMainController().gotoAnalyzableElement(table.convertColumnIndexToModel(viewColumn) == 1 ? dep.getTarget() : dep.getSource());
		}
	}
}
