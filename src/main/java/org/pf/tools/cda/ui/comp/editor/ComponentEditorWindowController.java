/*
 * Declares a secondary window on a workset that only passes its id, main controller and workset to
 * the base class and adds no behavior of its own, so closing it still reports back to the main
 * controller.
 */
package org.pf.tools.cda.ui.comp.editor;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;

/**
 * The window to model the components of a workset. Component modelling is switched off
 * (Global.SUPPORT_COMPONENT_MODELLING), so the window shows nothing.
 */
public class ComponentEditorWindowController extends SubWindowController
{
	/**
	 * Creates the controller of the editor window on the given workset.
	 */
	public ComponentEditorWindowController(String id, MainController mainController, Workset workset)
	{
		super(id, mainController, workset);
	}
}
