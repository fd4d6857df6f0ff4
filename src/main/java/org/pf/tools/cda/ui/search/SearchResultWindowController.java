/*
 * Shows a search result as a list with a toolbar in a sub window. registerActions decides which
 * actions exist, and initView builds the list renderer, the double-click handler and one toolbar
 * button per registered action. Double-click and the goto action both lead to gotoSelectedElement,
 * which hands the selected element to the main controller; the graph action passes the whole
 * result. Class results can turn the graph action off and switch the list to "class in container"
 * labels.
 */
package org.pf.tools.cda.ui.search;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.pf.gui.action.ActionTriggerFactory;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;

/**
 * A window that lists the elements a search found. Its id is the id of the search result, so an
 * open window for the same search is brought to front instead of opening another.
 */
public class SearchResultWindowController extends SubWindowController
{
	private static final String CONTEXT_ID = "search-result";
	/**
	 * Carries the sub-window prefix rather than this context's prefix, matching the second context
	 * given to the action configurer.
	 */
	protected static final String ACT_GOTO_MAIN_WINDOW = "sub-window.actGotoMainWindow";
	protected static final String ACT_GOTO_ELEMENT = CONTEXT_ID + ".actGotoElement";
	protected static final String ACT_SHOW_GRAPH = CONTEXT_ID + ".actShowGraph";

	private final ASearchResult searchResult;
	private JList<IAnalyzableElement> resultList = null;

	/**
	 * Creates the window on the given search result.
	 */
	public SearchResultWindowController(MainController mainController, ASearchResult result)
	{
		super(result.getId(), mainController, result.getWorkset());
		searchResult = result;
	}

	/**
	 * Returns the list of the found elements.
	 */
	public JList<IAnalyzableElement> getResultList()
	{
		return resultList;
	}

	@Override
	protected void registerActions()
	{
		super.registerActions();
		registerAction(ACT_GOTO_MAIN_WINDOW, "gotoMainWindow");
		registerAction(ACT_GOTO_ELEMENT, "gotoSelectedElement");
		// When the result does not support a graph, this action is not registered, and initView
		// then leaves its toolbar button out.
		if (supportsGraphView())
		{
			registerAction(ACT_SHOW_GRAPH, "showGraph");
		}
	}

	@Override
	protected IActionConfigurer getActionConfigurer()
	{
		// Actions are configured from both contexts: the search-result ones and the shared
		// sub-window ones.
		return UserInterfaceConfigurer.instance().getActionConfigurer(new String[] { CONTEXT_ID, "sub-window" });
	}

	@Override
	protected void initView()
	{
		resultList = new JList<IAnalyzableElement>(searchResult.getAllFoundObjects());
		resultList.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus)
			{
				// The display text is passed instead of the element, so the superclass renders it
				// as the label; the icon is set afterwards because the superclass clears it for
				// values that are not icons.
				super.getListCellRendererComponent(list, displayText((IAnalyzableElement)value), index, selected, focus);
				setIcon(ImageProvider.instance().getIconFor((IAnalyzableElement)value));
				return this;
			}
		});
		resultList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
				{
					gotoSelectedElement();
				}
			}
		});
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		String[] ids = { ACT_GOTO_MAIN_WINDOW, ACT_GOTO_ELEMENT, ACT_SHOW_GRAPH };
		// Buttons appear in this fixed order, skipping any id without a registered action.
		for (int i = 0; i < ids.length; i++)
		{
			if (findAction(ids[i]) != null)
			{
				toolBar.add(ActionTriggerFactory.createButton(findAction(ids[i]), null, null));
			}
		}
		JFrame frame = new JFrame(searchResult.getTitle());
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
		frame.getContentPane().add(new JScrollPane(resultList), BorderLayout.CENTER);
		frame.setSize(450, 500);
		frame.setLocationRelativeTo(null);
		setFrame(frame);
	}

	/**
	 * Selects the chosen element in the tree of the main window.
	 */
	protected void gotoSelectedElement()
	{
		IAnalyzableElement element = resultList.getSelectedValue();
		// A double-click with no selected entry does nothing.
		if (element != null)
		{
			getMainController().gotoAnalyzableElement(element);
		}
	}

	/**
	 * Opens a graph on the search result.
	 */
	protected void showGraph()
	{
		getMainController().launchGraphViewOnSearchResult(searchResult);
	}

	/**
	 * The text of an element in the list; with its container where packages are ignored (duplicate
	 * classes).
	 */
	protected String displayText(IAnalyzableElement element)
	{
		// With packages ignored, the same class name can come from several containers, so the
		// container name is added; other elements and other results show only the name.
		if (ignorePackages() && element instanceof ClassInformation)
		{
			return Module.getText("text.label.Class_0_in_1", new Object[] { element.getName(), ((ClassInformation)element).getContainerName() });
		}
		return element.getName();
	}

	protected boolean supportsGraphView()
	{
		// Every result type except ClassesSearchResult supports the graph; a classes result
		// decides for itself.
		return !(searchResult instanceof ClassesSearchResult) || ((ClassesSearchResult)searchResult).supportsGraphView();
	}

	protected boolean ignorePackages()
	{
		return searchResult instanceof ClassesSearchResult && ((ClassesSearchResult)searchResult).ignorePackages();
	}
}
