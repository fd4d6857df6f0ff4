/*
 * Lists the dependency cycles of a CircularDependenciesResult in a single-selection list beside a
 * class graph, and redraws the graph whenever the selection changes. The constructor builds and
 * wires the list before any window exists. newWindowBuilder later puts that same list into the
 * frame: it replaces the graph panel in the content pane with a split pane that holds the list and
 * the graph. initView selects the first cycle, if there is one, and the selection listener then
 * fills the graph after the superclass view setup.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import java.awt.Container;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.GraphWindowBuilder;
import org.pf.tools.cda.ui.graph.GraphWindowController;
import org.pf.tools.cda.ui.graph.classes.ClassGraphViewController;
import org.pf.tools.cda.ui.main.MainController;

/**
 * A window that lists the class dependency cycles found and shows the selected one as a class
 * graph.
 */
public class CircularDependenciesWindowController extends GraphWindowController<ClassGraphViewController>
{
	private final CircularDependenciesResult result;
	/**
	 * Each element is one cycle, an array of the classes in that cycle; the cell renderer turns it
	 * into text.
	 */
	private final JList<ClassInformation[]> cycleList;

	/**
	 * Creates the window on the given result and class graph.
	 */
	public CircularDependenciesWindowController(String id, MainController mainController, CircularDependenciesResult cycles,
			ClassGraphViewController graphController)
	{
		super(id, mainController, cycles.getAnalyzedElement().getWorkset(), graphController);
		result = cycles;
		// The list model holds the cycles array exactly as getCycles returns it.
		cycleList = new JList<ClassInformation[]>(cycles.getCycles());
		cycleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cycleList.setCellRenderer(new DefaultListCellRenderer()
		{
			public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus)
			{
				// The index is zero-based, so the first row gets cycle number 1, followed by the
				// class names separated by spaces, for example the label prefix followed by " A B
				// C" for a three-class cycle.
				StringBuilder text = new StringBuilder(Module.getText("text.label.Cycle_0", Integer.toString(index + 1)));
				for (ClassInformation info : (ClassInformation[])value)
				{
					text.append(' ').append(info.getName());
				}
				// Passes the built text instead of the array, so the default renderer shows a
				// plain string.
				return super.getListCellRendererComponent(list, text.toString(), index, selected, focus);
			}
		});
		// Every selection change redraws the graph, including the programmatic one in initView.
		cycleList.addListSelectionListener(e -> showSelectedCycle());
	}

	/**
	 * Returns the result shown.
	 */
	public CircularDependenciesResult getResult()
	{
		return result;
	}

	@Override
	protected void initView()
	{
		super.initView();
		// An empty result leaves nothing selected, so the graph stays as the superclass set it up.
		if (result.getNumberOfCycles() > 0)
		{
			// Fires the selection listener, so the first cycle is drawn without any user action.
			cycleList.setSelectedIndex(0);
		}
	}

	/**
	 * Shows the classes of the selected cycle, and their dependencies, in the graph.
	 */
	protected void showSelectedCycle()
	{
		ClassInformation[] classes = cycleList.getSelectedValue();
		// Null when nothing is selected; the graph is then left unchanged.
		if (classes != null)
		{
			Graph2DManipulator manipulator = getGraphViewController().getGraphManipulator();
			// Clears the graph first, so only the classes of the selected cycle are shown and none
			// from earlier selections remain.
			manipulator.removeAll();
			manipulator.addObjectsToGraph(classes);
			// The layout is recomputed after the nodes change, so the new classes get positions.
			getGraphViewBuilder().updateLayout();
		}
	}

	@Override
	protected GraphWindowBuilder newWindowBuilder()
	{
		return new GraphWindowBuilder(this)
		{
			protected JFrame createFrameOn(GraphViewPanel graphViewPanel, JToolBar toolBar)
			{
				JFrame frame = super.createFrameOn(graphViewPanel, toolBar);
				Container content = frame.getContentPane();
				// A Swing component has only one parent, so the panel is removed here before it is
				// wrapped in the split pane that is added at xy(1, 2).
				content.remove(graphViewPanel);
				JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(cycleList), graphViewPanel);
				// Gives the cycle list 250 pixels on the left side.
				split.setDividerLocation(250);
				content.add(split, xy(1, 2));
				return frame;
			}
		};
	}
}
