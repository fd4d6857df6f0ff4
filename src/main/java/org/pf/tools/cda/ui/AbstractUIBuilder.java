package org.pf.tools.cda.ui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.logging.Logger;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;
import org.pf.model.valueholder.IntegerHolder;
import org.pf.model.valueholder.StringHolder;
import org.pf.mvc.control.ViewController;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.mvc.model.adaptor.IntegerModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.RadioButtonGroupModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.mvc.view.IModelAdaptorRegisteringView;
import org.pf.mvc.viewbuilder.ViewBuilder;
import org.pf.swing.RadioButton;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.util.CollectionUtil;
import org.pf.util.NamedValueList;
import org.calvero.odem.IExplorableElement;

/**
 * Base class for all default ui builders.
 * 
 */
public abstract class AbstractUIBuilder extends ViewBuilder {
	/**
	 * Font of a freshly created label, fixed once at class load. getTextFont falls back to it when
	 * no text font name is configured.
	 */
	protected static final Font DEFAULT_FONT = new JLabel("Xx").getFont();
	/**
	 * Fixed bold 16 point font for all headers, whatever the configured text font is.
	 */
	protected static final Font DEFAULT_HEADER_FONT = new Font("Arial", Font.BOLD, 16);
	/**
	 * 0.0f is the Swing value for left alignment along the X axis (Component.LEFT_ALIGNMENT).
	 */
	protected static final float LEFT = 0.0f;
	/**
	 * 0.0f is the Swing value for top alignment along the Y axis (Component.TOP_ALIGNMENT).
	 */
	protected static final float TOP = 0.0f;

	/**
	 * One shared, mutable instance for all builders. Each xy() call overwrites its position and
	 * returns this same object, so pass the result straight to add() and never keep it across
	 * calls.
	 */
	private static final CellConstraints CELL_CONSTRAINTS = new CellConstraints();

	/**
	 * Stays null until setBuildView is called. addModelAdaptor dereferences it, so adaptors can
	 * only be added after a view has been set.
	 */
	private IModelAdaptorRegisteringView buildView = null;

	/**
	 * Returns the current view to be built.
	 * 
	 * @return the resulting view
	 */
	protected IModelAdaptorRegisteringView getBuildView() {
		return buildView;
	}

	/**
	 * Sets the current view to be built. This method is for internal use only -
	 * do not call directly!
	 * 
	 * @param view the current build view.
	 */
	protected void setBuildView(IModelAdaptorRegisteringView view) {
		buildView = view;
	}

	/**
	 * Constructor.
	 * 
	 * @param controller the view controller.
	 */
	public AbstractUIBuilder(ViewController controller) {
		super(controller);
	}

	/**
	 * Centers the given window w.r.t. the given dimensions int the center of
	 * the screen.
	 * 
	 * @param window the window to center.
	 * @param width width for calculation of the centered location.
	 * @param height height for calculation of the centered location.
	 */
	public void centerWindow(Window window, int width, int height) {
		swing().centerWindow(window, width, height);
	}

	/**
	 * Centers the given window on screen.
	 * 
	 * @param window the window to center.
	 */
	public void centerWindow(Window window) {
		swing().centerWindow(window);
	}

	/**
	 * Adds a set of actions from the list of given action ids to the given
	 * toolbar. If no action can be found for the given id, the respective
	 * position is ignored.
	 * 
	 * @param toolBar the tool bar to modify.
	 * @param actionIds the action ids to be converted to actions and added to
	 *            the tool bar.
	 */
	protected void addActionButtonsToToolBar(JToolBar toolBar, String[] actionIds) {
		// Ids without an action are skipped here because createActionButton would return null for
		// them. Note that the lookup runs twice per id.
		for (int i = 0; i < actionIds.length; i++) {
			if (findAction(actionIds[i]) != null) {
				toolBar.add(createActionButton(actionIds[i], null, null));
			}
		}
	}

	/**
	 * Adds a model adaptor to the current build view for managing the
	 * synchronization between a data model and a corresponding view component.
	 * 
	 * @param adaptor the model adaptor to add.
	 */
	protected void addModelAdaptor(ModelAdaptor adaptor) {
		// Requires a build view to be set; otherwise this throws a NullPointerException.
		getBuildView().addModelAdaptor(adaptor);
	}

	/**
	 * Creates the submenu "Export model".
	 * 
	 * @param element the element to export
	 * @return the created submenu
	 */
	protected JMenu createSubMenuExportModel(IExplorableElement element) {
		// The menu is always returned, even when it has no items. It is enabled only if at least
		// one exporter plugin yields an action.
		String actionText = null;
		String actionId = null;
		DynamicAction action = null;
		int countEnabledItems = 0;
		AModelExporterUIPlugin[] plugins = null;

		JMenu menu = createMenu("action.label.ExportModel", "menu:export_model");
		// The cast succeeds only if the registry returns an array whose runtime type is
		// AModelExporterUIPlugin[]. An Object[] would throw ClassCastException.
		plugins = (AModelExporterUIPlugin[])Global.getActionPluginRegistry().getPluginsOfType(AModelExporterUIPlugin.class);
		if (plugins.length > 0) {
			for (int i = 0; i < plugins.length; i++) {
				actionId = plugins[i].getPluginId();
				// With the default findExportAction no plugin matches, so the menu stays empty and
				// disabled unless a subclass overrides it.
				action = findExportAction(actionId);
				if (action != null) {
					actionText = plugins[i].getActionText(Global.getLocale(), element);
					// The plugin id becomes the action command, so an action shared by several
					// items can tell which exporter was chosen.
					menu.add(createLabeledMenuItem(actionText, action, plugins[i].getPluginId()));
					countEnabledItems++;
				}
			}
		}
		menu.setEnabled(countEnabledItems > 0);
		return menu;
	}

	/**
	 * Returns the action for given command name, which should be an exporter
	 * plugin command. Generally, exporter related actions are not multi context
	 * actions, but there may be instances for which this is not true.
	 * 
	 * @param commandName the name of the command
	 * @return the respective action
	 */
	protected DynamicAction findExportAction(String commandName) {
		/* Default implementation returns null */
		return null;
	}

	/**
	 * Wraps the given component with an X box panel and returns the resulting
	 * wrapper component.
	 * 
	 * @param component the component to wrap.
	 * @return the resulting wrapper component.
	 */
	protected JComponent wrapLeft(JComponent component) {
		// The box panel is left- and top-aligned, so the component sits at the left edge of a
		// vertical box.
		JPanel result = createXBoxPanel();
		result.add(component);
		return result;
	}

	/**
	 * Creates a header label with the given text.
	 * 
	 * @param text the text to display in the header.
	 * @return the resulting header label.
	 */
	protected JLabel createHeader(String text) {
		JLabel result = new JLabel(text);
		result.setFont(DEFAULT_HEADER_FONT);
		return result;
	}

	/**
	 * Creates a header label with text denoted by the given text key.
	 * 
	 * @param textKey the text key, denoting the text display in the header.
	 * @return the resulting header label.
	 */
	protected JLabel createHeaderLabel(String textKey) {
		return createHeader(getText(textKey));
	}

	/**
	 * Creates a panel with the given key denoted as header on the left side and
	 * the given icon on the right side.
	 * 
	 * @param headerKey the text key of the header text.
	 * @param icon the icon to display.
	 * @return the resulting panel.
	 */
	protected JComponent createHeaderWithIcon(String headerKey, ImageIcon icon) {
		CellConstraints cc = new CellConstraints();
		// Column 1 takes all spare width for the header. Then come an 8dlu gap and a fixed 75px
		// column for the icon. The single row is fixed at 66px.
		FormLayout editorLayout = new FormLayout("fill:pref:grow, 8dlu, 75px", "66px");
		JPanel editorPanel = new JPanel(editorLayout);
		editorPanel.setBackground(Color.WHITE);
		editorPanel.add(createHeaderLabel(headerKey), cc.xy(1, 1));
		editorPanel.add(new JLabel(icon), cc.xy(3, 1));
		return editorPanel;
	}

	/**
	 * Creates a label with the given text.
	 * 
	 * @param labelTextKey the text key, denoting the text display in the label.
	 * @return the resulting label.
	 */
	protected JLabel createLabel(String labelTextKey) {
		JLabel result = null;

		/* Handle special case labels for alignment purposes */
		if (str().isNullOrBlank(labelTextKey)) {
			// A blank key still yields a one-space label. It keeps the row height, so the fields
			// beside it stay aligned.
			result = createInfoText(" ");
		}
		else {
			// Non-blank keys get ": " appended, e.g. a key resolving to "Name" shows "Name: ".
			result = createInfoText(getText(labelTextKey) + ": ");
		}
		return result;
	}

	/**
	 * Creates a text label with the given text.
	 * 
	 * @param labelTextKey the text key, denoting the text display in the text
	 *            label.
	 * @return the resulting label.
	 */
	protected JLabel createText(String labelTextKey) {
		return createInfoText(getText(labelTextKey));
	}

	/**
	 * Creates a text label with the given text and a predefined font and
	 * alignment.
	 * 
	 * @param text the text to display in the text label.
	 * @return the resulting text label.
	 */
	protected JLabel createInfoText(String text) {
		JLabel result = null;

		result = new JLabel(text);
		// Left alignment matters when the label is placed in a BoxLayout panel.
		result.setAlignmentX(LEFT);
		result.setFont(getTextFont());
		return result;
	}

	/**
	 * Creates a multiline text label with the given denoted text.
	 * 
	 * @param labelTextKey the text key, denoting the text display in the text
	 *            label.
	 * @return the resulting label.
	 */
	protected JLabel createMultilineText(String labelTextKey) {
		JLabel result = null;

		result = new JLabel(getText(labelTextKey), JLabel.LEFT);
		// One point smaller than the configured text size, e.g. 9 with the default of 10. Unlike
		// getTextFont, there is no fallback to DEFAULT_FONT when the font name is null.
		result.setFont(new Font(getTextFontName(), Font.PLAIN, getTextFontSize() - 1));
		return result;
	}

	/**
	 * Connects a radio button box with a Boolean data holder through an
	 * appropriate model adaptor.
	 * 
	 * @param model the model to use.
	 * @param holderId the holder id.
	 * @param radioBox the radio button group box.
	 */
	protected void connectRadioButton(ObservableModel model, String holderId, RadioButtonGroupBox radioBox) {
		// The adaptor is registered on the current build view, so a view must be set first.
		addModelAdaptor(RadioButtonGroupModelAdaptor.connect(model, holderId, radioBox));
	}

	/**
	 * Creates a panel with a radio button group box.
	 * 
	 * @param model the model to use.
	 * @param holderId the holder id.
	 * @param title the title of the panel.
	 * @param radioBox the radio button group box.
	 * @return the resulting panel.
	 */
	protected JPanel createRadioButtonPanel(ObservableModel model, String holderId, String title, RadioButtonGroupBox radioBox) {
		connectRadioButton(model, holderId, radioBox);
		return createRadioButtonPanel(title, radioBox);
	}

	/**
	 * Creates a panel with a radio button group box.
	 * 
	 * @param valueHolder the value holder to access the corresponding room.
	 * @param title the title of the panel.
	 * @param radioBox the radio button group box.
	 * @return the resulting panel.
	 */
	protected JPanel createRadioButtonPanel(AbstractValueHolder valueHolder, String title, RadioButtonGroupBox radioBox) {
		// Same panel as the model-based variant, but bound directly to the given value holder.
		addModelAdaptor(RadioButtonGroupModelAdaptor.connectValueHolder(valueHolder, radioBox));
		return createRadioButtonPanel(title, radioBox);
	}

	/**
	 * Helper method for creating a radio button.
	 * 
	 * @param textKey the text key, denoting the text display in the text label.
	 * @param value the value represented by the radio button.
	 * @return the resulting radio button.
	 */
	protected RadioButton createRadioButton(String textKey, Object value) {
		return new RadioButton(getText(textKey), value);
	}

	/**
	 * Creates a radio button box with a form based layout, containing the given
	 * radio buttons.
	 * 
	 * @param columns the number of columns to create.
	 * @param rows the number of rows to create.
	 * @return the resulting radio button group box.
	 */
	protected RadioButtonGroupBox createRadioButtonGroupBox(int columns, int rows) {
		// Gap columns sit at odd positions and button columns at even ones. For example, columns =
		// 2 gives "4dlu,pref,4dlu,pref,4dlu".
		String spaceString = "4dlu";
		String columnsSpec = spaceString;
		for (int i = 1; i <= columns; i++) {
			columnsSpec = columnsSpec + ",pref," + spaceString;
		}
		// For rows = 3 this yields "pref,pref,pref". With rows of 0 the row spec stays null, so at
		// least one row is expected.
		String rowSpecs = null;
		for (int i = 1; i <= rows; i++) {
			if (rowSpecs == null) {
				rowSpecs = "pref";
			}
			else {
				rowSpecs = rowSpecs + ",pref";
			}
		}
		FormLayout layout = new FormLayout(columnsSpec, rowSpecs);
		return new RadioButtonGroupBox(layout);
	}

	/**
	 * Creates a radio button group box with the named buttons contained in the
	 * given list of names with corresponding values.
	 * 
	 * @param names the names and corresponding values of the radio buttons.
	 * @return the resulting radio button group box.
	 */
	protected RadioButtonGroupBox createRadioButtonGroupBox(NamedValueList names) {
		// Starts at column 2 and steps by 2 to skip the gap columns. Three names land in columns
		// 2, 4 and 6 of a seven-column layout.
		int x = 2;
		RadioButtonGroupBox buttonGroupBox = createRadioButtonGroupBox(names.size(), 1);
		for (int i = 0; i < names.size(); i++) {
			// The name is resolved with getText here, and createRadioButton calls getText on that
			// result again.
			buttonGroupBox.add(createRadioButton(getText(names.nameAt(i)), names.valueAt(i)), xy(x, 1));
			x = x + 2;
		}
		return buttonGroupBox;
	}

	/**
	 * Creates a radio button group box with the named buttons contained in the
	 * given list of names with corresponding values. The buttons are arranged
	 * vertically.
	 * 
	 * @param names the names and corresponding values of the radio buttons.
	 * @return the resulting radio button group box.
	 */
	protected RadioButtonGroupBox createVerticalRadioButtonGroupBox(NamedValueList names) {
		CellConstraints cc = new CellConstraints();
		int y = 1;
		RadioButtonGroupBox buttonGroupBox = createRadioButtonGroupBox(1, names.size());
		for (int i = 0; i < names.size(); i++) {
			// All buttons go into column 2, between the two gap columns, one per row starting at
			// row 1.
			buttonGroupBox.add(createRadioButton(getText(names.nameAt(i)), names.valueAt(i)), cc.xy(2, y));
			y++;
		}
		return buttonGroupBox;
	}

	/**
	 * Creates an horizontal box panel.
	 * 
	 * @return the resulting panel.
	 */
	protected JPanel createXBoxPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
		result.setAlignmentX(LEFT);
		result.setAlignmentY(TOP);
		return result;
	}

	/**
	 * Creates a vertical box panel.
	 * 
	 * @return the resulting panel.
	 */
	protected JPanel createYBoxPanel() {
		return createYBoxPanel(null);
	}

	/**
	 * Creates a vertical box panel with an optional title.
	 * 
	 * @param optionalTitleKey the optional text key, denoting the text display
	 *            in the text label of the border box.
	 * @return the resulting panel.
	 */
	protected JPanel createYBoxPanel(String optionalTitleKey) {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
		result.setAlignmentX(LEFT);
		result.setAlignmentY(TOP);
		// A null key means no border at all. Any non-null key produces a titled border.
		if (optionalTitleKey != null) {
			result.setBorder(BorderFactory.createTitledBorder(getText(optionalTitleKey)));
		}
		return result;
	}

	/**
	 * Creates a bordered panel with specified vertical layout.
	 * 
	 * @param count the number of component rows to create.
	 * @param optionalTitleKey the optional text key, denoting the text display
	 *            in the text label of the border box.
	 * @return the resulting bordered box.
	 */
	protected JPanel createBorderedYPanel(int count, String optionalTitleKey) {
		JPanel panel = null;

		// Content rows are separated by 2dlu gaps, and a final growing row takes the spare height.
		// For example, count = 3 gives "top:pref,2dlu,top:pref,2dlu,top:pref,fill:pref:grow", with
		// content rows 1, 3 and 5. A count of 0 or 1 still gives one content row.
		StringBuffer rowString = new StringBuffer(100);
		rowString.append("top:pref,");
		for (int i = 1; i < count; i++) {
			rowString.append("2dlu,top:pref,");
		}
		rowString.append("fill:pref:grow");

		FormLayout layout = new FormLayout("left:pref:grow", rowString.toString());
		panel = new JPanel(layout);
		if (optionalTitleKey != null) {
			panel.setBorder(BorderFactory.createTitledBorder(getText(optionalTitleKey)));
		}
		return panel;
	}

	/**
	 * Creates a menu item with the given text and action.
	 * 
	 * @param action the action to create the menu item from.
	 * @param textKey the text of the menu item.
	 * @return the resulting menu item.
	 */
	protected JMenuItem createMenuItem(DynamicAction action, String textKey) {
		return createLabeledMenuItem(getText(textKey), action);
	}

	/**
	 * Creates a menu item with the given action and denoted label.
	 * 
	 * @param labeltextKey the text key, denoting the text display in the label
	 * @param action the desired action
	 * @return the resulting menu item
	 */
	protected JMenuItem createLabeledMenuItem(String labeltextKey, DynamicAction action) {
		// Despite the parameter name, the value is used as the label text without a lookup.
		// createMenuItem resolves the key before calling this.
		return ActionTriggerFactory.createMenuItemWithHotkey(action, labeltextKey);
	}

	/**
	 * Creates a menu item with the given action and denoted label.
	 * 
	 * @param labeltextKey the text of the menu item.
	 * @param action the desired action
	 * @param actionCommand the action command of the resulting menu item.
	 * @return the resulting menu item.
	 */
	protected JMenuItem createLabeledMenuItem(String labeltextKey, DynamicAction action, Object actionCommand) {
		// Same as above: the label is used as given, and the action command is attached to the
		// item.
		return ActionTriggerFactory.createMenuItemWithHotkey(action, labeltextKey, actionCommand);
	}

	/**
	 * Connects a check box with a Boolean data holder through an appropriate
	 * model adaptor.
	 * 
	 * @param booleanHolder the Boolean data holder.
	 * @param checkBox the check box.
	 */
	protected void connectBoolean(BooleanHolder booleanHolder, JCheckBox checkBox) {
		addModelAdaptor(BooleanModelAdaptor.connectBooleanHolder(booleanHolder, checkBox));
	}

	/**
	 * Connects a text field with a String data holder through an appropriate
	 * model adaptor.
	 * 
	 * @param stringHolder the String data holder.
	 * @param textField the text field.
	 */
	protected void connectString(StringHolder stringHolder, JTextComponent textField) {
		addModelAdaptor(TextModelAdaptor.connectStringHolder(stringHolder, textField));
	}

	/**
	 * Connects a text field with an integer data holder through an appropriate
	 * model adaptor.
	 * 
	 * @param integerHolder the integer data holder.
	 * @param textField the text field.
	 */
	protected void connectInteger(IntegerHolder integerHolder, JTextComponent textField) {
		addModelAdaptor(IntegerModelAdaptor.connectIntegerHolder(integerHolder, textField));
	}

	/**
	 * Returns the factory's single cell constraints object for the given cell
	 * position.
	 * 
	 * @param x the x position of the cell.
	 * @param y the y position of the cell.
	 * @return the resulting cell constraints object.
	 */
	protected CellConstraints xy(int x, int y) {
		// Returns the shared CELL_CONSTRAINTS object, which the next call will overwrite.
		return CELL_CONSTRAINTS.xy(x, y);
	}

	/**
	 * Returns the defined text font.
	 * 
	 * @return the defined text font.
	 */
	protected Font getTextFont() {
		Font font;
		String fontName;

		fontName = getTextFontName();
		// A null setting means no custom font is configured, so the look-and-feel label font is
		// used unchanged.
		if (fontName == null) {
			font = DEFAULT_FONT;
		}
		else {
			// The size comes from the separate size setting, 10 by default.
			font = new Font(fontName, Font.PLAIN, getTextFontSize());
		}
		return font;
	}

	/**
	 * Returns the font name of the defined text label font.
	 * 
	 * @return the font name of the defined text label font.
	 */
	protected String getTextFontName() {
		return Global.getSetting("ui.info.view.text.font", null);
	}

	/**
	 * Returns the font size of the defined text label font.
	 * 
	 * @return the font size of the defined text label font.
	 */
	protected int getTextFontSize() {
		return Global.getIntSetting("ui.info.view.text.size", 10);
	}

	/**
	 * Convenience method for retrieving the text associated with the given key.
	 * 
	 * @param key the key to retrieve the text for.
	 * @return the corresponding text, or the key, if no matching text is found.
	 */
	protected String getText(String key) {
		return Module.getText(key);
	}

	/**
	 * Convenience method for retrieving the text associated with the given key.
	 * 
	 * @param key the key to retrieve the text for.
	 * @param defaultText the default text to return on missing text resource for
	 *            the given key.
	 * @return the corresponding text, or the key, if no matching text is found.
	 */
	protected String getText(String key, String defaultText) {
		return Module.getText(key, defaultText);
	}

	/**
	 * Returns the global application context. Convenience method.
	 * 
	 * @return the global application context.
	 */
	protected ApplicationContext appContext() {
		return Global.appContext();
	}

	/**
	 * Returns the global logger instance. Convenience method.
	 * 
	 * @return the global logger instance.
	 */
	protected Logger getLogger() {
		return appContext().getLogger();
	}

	/**
	 * Returns the Swing utility instance. Convenience method
	 * 
	 * @return the Swing utility instance.
	 */
	protected SwingUtil swing() {
		return SwingUtil.current();
	}

	/**
	 * Creates a panel with radio buttons arranged in a box.
	 * 
	 * @param radioBoxes a list of named radio boxes to display.
	 * @return the resulting panel.
	 */
	protected JPanel createRadioButtonPanel(NamedValueList radioBoxes) {
		JPanel panel = null;
		CellConstraints cc = null;
		StringBuffer rowDef = null;
		String labelText = null;
		FormLayout layout = null;
		RadioButtonGroupBox radioBox = null;

		// Create construction params
		cc = new CellConstraints();

		// Create lines
		rowDef = new StringBuffer();
		// One "pref" row per entry. An empty list still gets a single row, and then no components
		// are added.
		rowDef.append("pref");
		for (int i = 2; i <= radioBoxes.size(); i++) {
			rowDef.append(",pref");
		}

		// Create view
		layout = new FormLayout("left:pref, 2dlu, left:min", rowDef.toString());
		panel = new JPanel(layout);
		for (int i = 0; i < radioBoxes.size(); i++) {
			labelText = radioBoxes.nameAt(i);
			// Every value in the list must be a RadioButtonGroupBox; any other type throws
			// ClassCastException.
			radioBox = (RadioButtonGroupBox)radioBoxes.valueAt(i);
			// The name is treated as a text key by createLabel, so a blank name gives a space
			// placeholder instead of a caption.
			panel.add(createLabel(labelText), cc.xy(1, i + 1));
			panel.add(radioBox, cc.xy(3, i + 1));
		}
		return panel;
	}

	/**
	 * Creates an action button with an action associated with the given action
	 * id.
	 * 
	 * @param actionId the action id of the action to be used in the button
	 * @param labeltextKey the text key, denoting the display text in the label
	 * @return the resulting action button.
	 */
	protected JButton createActionButton(String actionId, String labeltextKey) {
		return createActionButton(actionId, labeltextKey, null);
	}

	/**
	 * Creates an action button with a single context action associated with the
	 * given action id.
	 * 
	 * @param actionId the action id of the action to be used in the button.
	 * @param labeltextKey the text key, denoting the display text in the label
	 * @param actionCommand the action command to associate with the resulting
	 *            button.
	 * @return the resulting action button.
	 */
	protected JButton createActionButton(String actionId, String labeltextKey, Object actionCommand) {
		DynamicAction action = null;
		JButton button = null;

		action = findAction(actionId);
		if (action != null) {
			// Returns null when no action exists for the id. Callers must check before adding the
			// button.
			button = ActionTriggerFactory.createButton(action, labeltextKey, actionCommand);
		}
		return button;
	}

	/**
	 * Creates a menu with a key denoted text.
	 * 
	 * @param labeltextKey the text key, denoting the display text in the label
	 * @return the resulting menu.
	 */
	protected JMenu createMenu(String labeltextKey) {
		return new JMenu(getText(labeltextKey));
	}

	/**
	 * Creates a menu with a specified name and a specified text.
	 * 
	 * @param labeltextKey the text key, denoting the display text in the label
	 * @param menuName the name of the menu.
	 * @return the resulting menu.
	 */
	protected JMenu createMenu(String labeltextKey, String menuName) {
		JMenu result;

		result = createMenu(labeltextKey);
		// The component name identifies the menu independently of its localized text.
		result.setName(menuName);
		return result;
	}

	/**
	 * Creates a panel with radio buttons arranged in a box.
	 * 
	 * @param name the name of the radio button group.
	 * @param radioBox the radio buttons to display.
	 * @return the resulting panel.
	 */
	private JPanel createRadioButtonPanel(String name, RadioButtonGroupBox radioBox) {
		NamedValueList radioButtonBoxes = null;

		radioButtonBoxes = new NamedValueList();
		// Wraps the single box in a one-entry list, so it is laid out exactly like the multi-box
		// panel.
		radioButtonBoxes.add(name, radioBox);
		return createRadioButtonPanel(radioButtonBoxes);
	}

	/**
	 * Returns the StringUtil instance. Convenience method.
	 * 
	 * @return the StringUtil instance.
	 */
	protected StringUtil str() {
		return StringUtil.current();
	}

	/**
	 * Returns the CollectionUtil instance. Convenience method.
	 * 
	 * @return the CollectionUtil instance.
	 */
	protected CollectionUtil collUtil() {
		return CollectionUtil.current();
	}
}
