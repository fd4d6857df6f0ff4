/*
 * Lays out the classpath input dialog: an instruction label over a data panel, and to its right a
 * column of three browse buttons for the controller's actions. The data panel holds the part-type
 * radio group, the classpath text field and a help text. The radio group is connected to the
 * data's type attribute, and an observer on the data updates the Eclipse action state and the help
 * text whenever the type changes. The instruction and field label texts depend on the controller's
 * edit mode.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pf.gui.action.DynamicAction;
import org.pf.model.IViewRelatedObserver;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

public class ClasspathInputDialogViewBuilder extends InputDialogViewBuilder {

	private JLabel helpTextLabel;

	public ClasspathInputDialogViewBuilder(ClasspathInputDialogController ctrl) {
		super(ctrl);
	}

	@Override
	protected JPanel createInputPanel(Object data) {
		// Four columns (margin, growing data panel, gap, buttons) and rows for margin,
		// instruction, gap and content, so xy(2,4) and xy(4,4) place data and buttons side by
		// side.
		FormLayout layout = new FormLayout(//
				"10px, fill:pref:grow, 10px, left:pref", // cols
				"10px, top:pref, 4dlu, top:pref" // rows
				);
		StandardView pnl = new StandardView(layout);
		setBuildView(pnl);
		// A label with an instruction
		String textId = getMyController().isEditMode() ? "text.instruction.EditClasspathPart"
				: "text.instruction.EnterClasspathPart";
		pnl.add(createLabel(textId), xy(2, 2));
		// Data input panel (left) and file browsing buttons (right)
		ClasspathDefinitionData pathData = (ClasspathDefinitionData)data;
		pnl.add(buildDataPanel(pathData), xy(2, 4));
		pnl.add(createBrowseButtons(), xy(4, 4));
		// register event handlers for controlling the visibility of actions
		installVisibilityHandler(pathData);
		// Called once directly so the initial type sets the action state; the observer handles
		// later changes.
		updateActionVisibility(pathData);
		return pnl;
	}

	protected JPanel buildDataPanel(ClasspathDefinitionData pathData) {
		String enterClasspathTextId = getMyController().isEditMode() ? "text.label.ClasspathElement"
				: "text.label.Classpath";
		NamedValueList items = new NamedValueList();
		items.add("text.label.classpath.part.type", createTypeSelectionRadioButton(pathData));
		// The field id is the attribute constant, the same id the controller uses to look up the
		// field when filling in chosen paths.
		items.add(enterClasspathTextId, ClasspathDefinitionData.ATTR_NAME_CLASSPATH);
		// Created empty here and filled by updateHelpText, which can only run after this label
		// exists.
		helpTextLabel = createMultilineText("");
		items.add("", helpTextLabel);
		JPanel dataPanel = buildDataPanel(items, pathData);
		// set focus to classpath element field
		Component classpathElementComp = swing().findComponent(dataPanel, ClasspathDefinitionData.ATTR_NAME_CLASSPATH);
		if (classpathElementComp instanceof JComponent) {
			setFocusComponent((JComponent) classpathElementComp);
		}
		updateHelpText(pathData);
		return dataPanel;
	}

	protected RadioButtonGroupBox createTypeSelectionRadioButton(ClasspathDefinitionData pathData) {
		NamedValueList items = new NamedValueList();
		items.add("text.label.classpath.part.type.binaries", ClasspathPartDefinitionType.BINARIES);
		items.add("text.label.classpath.part.type.odem_xml", ClasspathPartDefinitionType.ODEM_XML);
		RadioButtonGroupBox radioGroup = createRadioButtonGroupBox(items);
		connectRadioButton(pathData, ClasspathDefinitionData.ATTR_NAME_TYPE, radioGroup);
		return radioGroup;
	}

	protected JPanel createBrowseButtons() {
		FormLayout layout = new FormLayout(//
				"fill:max(80px;pref)", // cols
				"top:pref,10px,top:pref,10px,top:pref" // rows
				);
		JPanel pnl = new JPanel(layout);
		pnl.add(findAction(ClasspathInputDialogController.ACT_CP_CHOOSE_ARCHIVE).createButton(getText("action.label.BrowseFile")), xy(1, 1));
		pnl.add(findAction(ClasspathInputDialogController.ACT_CP_CHOOSE_DIR).createButton(getText("action.label.BrowseFolder")), xy(1, 3));
		pnl.add(findAction(ClasspathInputDialogController.ACT_CP_CHOOSE_ECLIPSE_PROJECT)
				.createButton(getText("action.label.BrowseEclipseProject")), xy(1, 5));

		FormLayout pnlLayout = new FormLayout(//
				"left:pref", // cols
				"top:pref,fill:pref:grow" // rows
				);
		// Wrapping in a second panel with a growing bottom row keeps the buttons at the top of
		// their cell.
		JPanel buttonPanel = new JPanel(pnlLayout);
		buttonPanel.add(pnl, xy(1, 1));
		return buttonPanel;
	}

	protected void installVisibilityHandler(final ClasspathDefinitionData classpathDef) {
		classpathDef.addObserver(new IViewRelatedObserver() {
			@Override
			public void update(Observable o, Object arg) {
				// Reacts only to type changes on this data object; changes to the classpath text
				// are ignored.
				if (o == classpathDef) {
					if (ClasspathDefinitionData.ATTR_NAME_TYPE.equals(arg)) {
						updateActionVisibility(classpathDef);
						updateHelpText(classpathDef);
					}
				}
			}
		});
	}

	protected void updateActionVisibility(ClasspathDefinitionData data) {
		// Only the Eclipse project action changes: disabled for ODEM_XML, enabled for any other
		// type; a missing action is skipped.
		final DynamicAction action = findAction(ClasspathInputDialogController.ACT_CP_CHOOSE_ECLIPSE_PROJECT);
		if (action != null) {
			if (data.getType() == ClasspathPartDefinitionType.ODEM_XML) {
				action.setEnabled(false);
			} else {
				action.setEnabled(true);
			}
		}
	}

	protected void updateHelpText(ClasspathDefinitionData data) {
		String textId = null;
		// ODEM_XML gets the odem help text; BINARIES and any other type get the binaries help
		// text.
		switch (data.getType()) {
		case ODEM_XML:
			textId = "help.classpath.definition.odem";
			break;
		case BINARIES:
		default:
			textId = "help.classpath.definition.bin";	
		}
		helpTextLabel.setText(getText(textId));
	}

	@Override
	protected String getTitleTextId() {
		return "window.title.EditClasspathPart";
	}

	@Override
	protected int getDialogWindowWidth() {
		return 780;
	}

	@Override
	protected int getDialogWindowHeight() {
		return 200;
	}

	protected ClasspathInputDialogController getMyController() {
		return (ClasspathInputDialogController) getController();
	}

}
