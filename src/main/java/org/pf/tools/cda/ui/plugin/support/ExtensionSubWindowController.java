/*
 * Hosts a sub-window plug-in. The constructor ties the window to the model object's workset, and
 * initView puts the plug-in's view into a new frame titled with the action text and the object's
 * name.
 */
package org.pf.tools.cda.ui.plugin.support;

import javax.swing.JFrame;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;

/**
 * A sub window hosting the view a sub-window plug-in creates for a model object.
 */
public class ExtensionSubWindowController extends SubWindowController
{
	private final AModelObject modelObject;
	private final ASubWindowPlugin plugin;

	/**
	 * Creates the controller of the plug-in's window on the given model object.
	 */
	public ExtensionSubWindowController(String id, MainController mainController, AModelObject modelObject, ASubWindowPlugin plugin)
	{
		// The model object must also implement IAnalyzableElement, otherwise this cast throws a
		// ClassCastException.
		super(id, mainController, ((IAnalyzableElement)modelObject).getWorkset());
		this.modelObject = modelObject;
		this.plugin = plugin;
	}

	@Override
	protected void initView()
	{
		// Passes a null locale and element, so the title relies on the plug-in's action text
		// ignoring both, as the shown plug-ins do.
		JFrame frame = new JFrame(plugin.getActionText(null, null) + ": " + modelObject.getName());
		frame.getContentPane().add(plugin.createView(modelObject));
		frame.setSize(400, 300);
		frame.setLocationRelativeTo(getMainController().getFrame());
		setFrame(frame);
	}
}
