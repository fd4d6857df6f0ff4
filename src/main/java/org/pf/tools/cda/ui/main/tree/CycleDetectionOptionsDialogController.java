/*
 * Shows the options of a cycle detection as check boxes in a modal input dialog. The controller
 * returns the given options as the data model and a fresh OptionsViewBuilder. That builder makes
 * one check box per flag, preset from the flag's getter, and every toggle writes the new state
 * through the flag's setter. So the options object passed to createInputPanel changes as soon as a
 * box is toggled.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.GridLayout;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

/**
 * A modal dialog with the cycle detection options as check boxes. {@link #start()} returns after
 * the dialog has closed.
 */
public class CycleDetectionOptionsDialogController extends InputDialogController
{
	/**
	 * Not copied here: the dialog edits the object the caller passed in.
	 */
	private final CycleDetectionOptions options;

	/**
	 * Creates the dialog on the given options, which it changes.
	 */
	public CycleDetectionOptionsDialogController(String id, CycleDetectionOptions cycleDetectionOptions)
	{
		super(id);
		options = cycleDetectionOptions;
	}

	@Override
	public Object getDataModel()
	{
		return options;
	}

	@Override
	protected EditDialogViewBuilder getViewBuilder()
	{
		// A new builder on every call.
		return new OptionsViewBuilder(this);
	}

	/**
	 * Builds the panel with one check box per option.
	 */
	static class OptionsViewBuilder extends InputDialogViewBuilder
	{
		OptionsViewBuilder(InputDialogController controller)
		{
			super(controller);
		}

		@Override
		protected JPanel createInputPanel(Object dataModel)
		{
			final CycleDetectionOptions opts = (CycleDetectionOptions)dataModel;
			// Zero rows with one column lets the grid take any number of rows, one check box per
			// row.
			JPanel panel = new JPanel(new GridLayout(0, 1));
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			addCheckBox(panel, "text.label.IgnoreCyclesInSamePackage", opts.ignoreCyclesInSamePackage(), opts::setIgnoreCyclesInSamePackage);
			addCheckBox(panel, "text.label.IgnoreCyclesInSamePackageBranch", opts.ignoreCyclesInSamePackageBranch(),
					opts::setIgnoreCyclesInSamePackageBranch);
			addCheckBox(panel, "text.label.IgnoreCyclesInSameContainer", opts.ignoreCyclesInSameContainer(), opts::setIgnoreCyclesInSameContainer);
			addCheckBox(panel, "text.label.IgnoreThirdPartyLibraries", opts.ignoreThirdPartyLibraries(), opts::setIgnoreThirdPartyLibraries);
			return panel;
		}

		protected void addCheckBox(JPanel panel, String textKey, boolean selected, Consumer<Boolean> setter)
		{
			JCheckBox box = new JCheckBox(getText(textKey), selected);
			// The text key doubles as the component name, so each box can be found by name.
			box.setName(textKey);
			// Each toggle writes the box's current state through the setter at once.
			box.addItemListener(e -> setter.accept(box.isSelected()));
			panel.add(box);
		}

		@Override
		protected String getTitleTextId()
		{
			return "window.title.CycleDetectionOptions";
		}

		@Override
		protected int getDialogWindowWidth()
		{
			return 400;
		}

		@Override
		protected int getDialogWindowHeight()
		{
			return 240;
		}
	}
}
