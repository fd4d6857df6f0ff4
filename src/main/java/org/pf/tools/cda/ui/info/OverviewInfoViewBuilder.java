/*
 * Builds the Swing panels that summarise a class, package, class container or workset. Each build
 * method first collects label keys and values into a NamedValueList in display order.
 * buildOverviewPanel(header, icon, values) then lays these out as a labelled two-column FormLayout
 * grid under a header, with createJComponentFor choosing how each value is shown. A value can be a
 * plain string, a prebuilt panel, or a model element; a model element becomes a read-only text
 * field plus a button that fires a goto-in-tree action for that element. The controller is cast to
 * InfoController so that container panels can fetch JAR manifest text.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.pf.mvc.control.ViewController;
import org.pf.text.StringUtil;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassFileVersion;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.IClassContainingElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.util.NamedValueList;

/**
 * Implementation of a builder for the overview info view.
 * 
 */
class OverviewInfoViewBuilder extends AbstractUIBuilder
{
	/**
	 * Creates a new builder for an overview info view.
	 * 
	 * @param controller The view controller associated with this builder.
	 */
	protected OverviewInfoViewBuilder(ViewController controller)
	{
		super(controller);
	}
	
	
	/**
	 * Dispatches on runtime type and returns null for any other element, including a Workset,
	 * whose panel comes only from the buildOverviewPanel(Workset) overload.
	 */
	protected JPanel buildInfoPanelFor(IAnalyzableElement analyzableElement)
	{
		if (analyzableElement instanceof ClassInformation)
			return buildInfoPanel((ClassInformation) analyzableElement);
		else if (analyzableElement instanceof ClassPackage)
			return buildOverviewPanel((ClassPackage) analyzableElement);
		else if (analyzableElement instanceof GenericClassContainer)
			return buildOverviewPanel((GenericClassContainer) analyzableElement);
		else
			return null;
	}


	/**
	 * The modifiers and class file version row comes first, then name, package, container and
	 * workset. Package and container are added as objects, so createJComponentFor decides by their
	 * runtime type whether they get a find button.
	 */
	protected JPanel buildInfoPanel(ClassInformation classInformation)
	{
		NamedValueList values = new NamedValueList();
		
		addClassFileInfo(values, classInformation);
		values.add("text.label.Name", classInformation.getJustClassName());
		values.add("text.label.Package", classInformation.getClassPackage());
		values.add("text.label.Container", classInformation.getContainer());
		values.add("text.label.Workset", classInformation.getWorkset().getName());
		addSuperclassAndInterfaces(values, classInformation);

		ImageIcon infoIcon = getClassTypeIcon(classInformation);

		return buildOverviewPanel(getClassType(classInformation), infoIcon, values);
	}
	
	
	protected void addClassFileInfo(NamedValueList values, ClassInformation classInformation)
	{
		addClassFileInfo(values, "text.label.Modifiers", classInformation.getModifierString(), classInformation.getClassFileVersion());
	}


	protected void addClassFileInfo(NamedValueList values, IClassContainingElement classContainingElement)
	{
		addClassFileInfo(values, "text.label.Classes", Integer.toString(classContainingElement.getNumberOfContainedClasses()), classContainingElement.getRequiredClassFileVersion());
	}


	/**
	 * A null version yields a plain text row. Otherwise the row is one panel with the count or
	 * modifier text in stretching column 1, and the class file version and minimum JVM in fixed
	 * 50px centred fields (columns 5 and 9), each preceded by its label.
	 */
	protected void addClassFileInfo(NamedValueList values, String label, String classesString, ClassFileVersion version)
	{
		if (version == null)
			values.add(label, classesString);
		else 
		{
			FormLayout layout = new FormLayout("fill:pref:grow,4dlu,pref,2px,50px,4dlu,pref,2px,50px", 
											   "pref");
			JPanel panel = new JPanel(layout);
			panel.add(createInfoTextField(classesString), xy(1, 1));
			panel.add(createLabel("text.label.ClassFileVersion"), xy(3, 1));
			JTextField classFileVersion = createInfoTextField(version.asString());
			classFileVersion.setHorizontalAlignment(JTextField.CENTER);
			panel.add(classFileVersion, xy(5, 1));
			panel.add(createLabel("text.label.MinimumRequiredJVM"), xy(7, 1));
			JTextField jvmVersion = createInfoTextField(version.getMinimumJVMVersion().toString());
			jvmVersion.setHorizontalAlignment(JTextField.CENTER);
			panel.add(jvmVersion, xy(9, 1));
			values.add(label, panel);
		}
	}


	/**
	 * The duration uses the default locale's integer format, so 12345 ms becomes "12,345 ms" in an
	 * English locale. It is right-aligned in a 160px column beside the resolved-class count.
	 */
	protected void addClassResolving(NamedValueList values, Workset workset)
	{
		FormLayout layout = new FormLayout("fill:pref:grow,4dlu,pref,2px,160px", 
									       "pref");
		JPanel panel = new JPanel(layout);
		panel.add(createInfoTextField(Integer.toString(workset.getResolvedClassesCounter())), xy(1, 1));
		panel.add(createLabel("text.label.ResolveClassesDuration"), xy(3, 1));
		JTextField resolvingTime = createInfoTextField(NumberFormat.getIntegerInstance().format(workset.getTimeForClassResolving()) + " ms");
		resolvingTime.setHorizontalAlignment(JTextField.RIGHT);
		panel.add(resolvingTime, xy(5, 1));

		values.add("text.label.ResolvedClasses", panel);
	}


	/**
	 * Adds nothing for an incomplete class. For a class, it adds an optional superclass row and
	 * one "Implements" row per directly implemented interface, so the same label key can repeat.
	 * Every non-class takes the else branch, where extended interfaces win and the superclass is
	 * shown only when there are none.
	 */
	protected void addSuperclassAndInterfaces(NamedValueList values, ClassInformation ci)
	{
		if (ci.isComplete() == true)
		{
			if (ci.isClass())
			{
				if (ci.hasSuperClass())
					values.add("text.label.Extends", createTextFieldWithFindButton(ci.getSuperClass()));

				if (ci.hasImplementedInterfaces())
				{
					ClassInformation interfaces[] = ci.getDirectlyImplementedInterfaces();

					for (int i = 0; i < interfaces.length; i++)
						values.add("text.label.Implements", createTextFieldWithFindButton(interfaces[i]));
				}
			}
			else
			{
				if (ci.hasExtendedInterfaces())
				{
					ClassInformation interfaces[] = ci.getDirectlyExtendedInterfaces();

					for (int i = 0; i < interfaces.length; i++)
						values.add("text.label.Extends", createTextFieldWithFindButton(interfaces[i]));
				}
				else if (ci.hasSuperClass())
					values.add("text.label.Extends", createTextFieldWithFindButton(ci.getSuperClass()));
			}
		}
	}


	/**
	 * Shows the fully qualified class name and hands the element with the action command to the
	 * button, so the goto action can know which class to select.
	 */
	protected JPanel createTextFieldWithFindButton(ClassInformation ci)
	{
		getMyController();

		return createTextFieldWithFindButton("actGotoThisClassInTree", 
											 "msg.goto_class_in_tree",
											 ci.getClassName(),
											 ci);
	}


	protected JPanel createTextFieldWithFindButton(ClassPackage cp)
	{
		getMyController();

		return createTextFieldWithFindButton("actGotoThisPackageInTree", 
											 "msg.goto_package_in_tree",
											 cp.getName(),
											 cp);
	}
	
	
	protected JPanel createTextFieldWithFindButton(GenericClassContainer container)
	{
		getMyController();

		return createTextFieldWithFindButton("actGotoThisContainerInTree", 
											 "msg.goto_container_in_tree",
											 container.getName(),
											 container);
	}


	/**
	 * Three columns: the text field takes all spare width, then a 4dlu gap, then a 20px button
	 * with no icon whose tooltip is read from the given message key.
	 */
	protected JPanel createTextFieldWithFindButton(String actionCommand, String buttonMsgKey, String infoText, IAnalyzableElement element)
	{
		FormLayout layout = new FormLayout("fill:pref:grow, 4dlu, 20px",
                						   "pref");
		JPanel panel = new JPanel(layout);

		panel.add(createInfoTextField(infoText), xy(1, 1));
		JButton button = createActionButton(actionCommand, (ImageIcon) null, element);
		button.setToolTipText(getText(buttonMsgKey));
		panel.add(button, xy(3, 1));

		return panel;
	}


	/**
	 * The empty statement after the first condition makes an incomplete class keep the NA key. The
	 * chain is checked in order, so a class that matches several flags gets the first match, and
	 * one matching none also falls back to NA.
	 */
	protected String getClassType(ClassInformation classInformation)
	{
		String classTypeKey =  "text.label.NA";

		if (classInformation.isComplete() == false);
		else if (classInformation.isClass())
			classTypeKey =  "text.label.Class";
		else if (classInformation.isInterface())
			classTypeKey =  "text.label.Interface";
		else if (classInformation.isEnum())
			classTypeKey = "text.label.Enum";
		else if (classInformation.isAnnotation())
			classTypeKey = "text.label.Annotation";

		return getText(classTypeKey);
	}


	/**
	 * Mirrors getClassType. It returns null for incomplete or unmatched types, which makes
	 * buildOverviewPanel use a header without an icon.
	 */
	protected ImageIcon getClassTypeIcon(ClassInformation ci)
	{
		ImageIcon infoIcon = null;

		if (ci.isComplete() == false);
		else if (ci.isClass())
			infoIcon = ImageProvider.instance().getClassTypeIcon();
		else if (ci.isInterface())
			infoIcon = ImageProvider.instance().getInterfaceTypeIcon();
		else if (ci.isEnum())
			infoIcon = ImageProvider.instance().getEnumTypeIcon();
		else if (ci.isAnnotation())
			infoIcon = ImageProvider.instance().getAnnotationTypeIcon();
		
		return infoIcon;
	}


	/**
	 * Name, container and workset come first, then the contained class count with the required
	 * class file version.
	 */
	protected JPanel buildOverviewPanel(ClassPackage cp)
	{
		NamedValueList values = new NamedValueList();

		values.add("text.label.Name", cp.getName());
		values.add("text.label.Container", cp.getContainer());
		values.add("text.label.Workset", cp.getWorkset().getName());
		addClassFileInfo(values, cp);

		return buildOverviewPanel("text.label.Package", values);
	}


	/**
	 * Only a ClassContainer is asked for its manifest. A null or blank manifest adds no manifest
	 * rows.
	 */
	protected JPanel buildOverviewPanel(GenericClassContainer container)
	{
		String containerType = getContainerTypeText(container);
		NamedValueList values = new NamedValueList();

		values.add("text.label.Name", container.getName());
		values.add("text.label.Workset", container.getWorkset().getName());
		values.add("text.label.Type", containerType);
		values.add("text.label.Packages", Integer.toString(container.getNumberOfContainedPackages()));
		addClassFileInfo(values, container);
		
		if (container instanceof ClassContainer)
		{
			ClassContainer classContainer = (ClassContainer) container;
			String jarManifest = getMyController().getManifestFor(classContainer);
			
			if (str().isNullOrBlank(jarManifest) == false)
				addManifestFileData(values, jarManifest);
		}

		return buildOverviewPanel("text.label.Container", values);
	}
	

	/**
	 * Only the two listed classifications get their own text; every other one, including any added
	 * later, shows as unresolved.
	 */
	protected String getContainerTypeText(GenericClassContainer container)
	{
		String containerTypeKey;

		switch (container.getClassification())
		{
			case JAVA_ARCHIVE:
				containerTypeKey = "text.label.JavaArchive";
				break;
			case FILESYSTEM_FOLDER: 
				containerTypeKey = "text.label.FileDirectory";
				break;
			default:
				containerTypeKey = "text.label.Unresolved";
		}
		
		return getText(containerTypeKey);
	}
	
			
	/**
	 * The manifest sits in a read-only text area inside a scroll pane whose row is capped at
	 * min(200dlu;pref), so a long manifest scrolls. The " " key gives that area its own row with a
	 * blank label under the fixed file-name row.
	 */
	protected void addManifestFileData(NamedValueList values, String manifest)
	{
		FormLayout editFormLayout = new FormLayout("fill:pref:grow", "min(200dlu;pref):grow, 4dlu");
		JPanel editPanel = new JPanel(editFormLayout);
		
		JTextArea editManifest = new JTextArea(manifest);
		editManifest.setEditable(false);
		editManifest.setBackground(Color.WHITE);
		JScrollPane scrollEditManifest = new JScrollPane(editManifest);
		scrollEditManifest.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollEditManifest.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		editPanel.add(scrollEditManifest, xy(1, 1));
		
		values.add("text.label.ManifestFile", "META-INF/MANIFEST.MF");
		values.add(" ", editPanel);
	}
	
	
	/**
	 * A null filename is shown as empty text. Package count, class file info and resolving
	 * statistics are added only once every container is initialized, since they depend on loaded
	 * contents.
	 */
	protected JPanel buildOverviewPanel(Workset workset)
	{
		String filename = workset.getFilename();
		if (filename == null)
			filename = "";
		NamedValueList values = new NamedValueList();

		values.add("text.label.Name", workset.getName());
		values.add("text.label.Filename", filename);
		values.add("text.label.Containers", Integer.toString(workset.getNumberOfClassContainers()));
		if (workset.areAllContainersInitialized() == true)
		{
			values.add("text.label.Packages", Integer.toString(workset.getNumberOfContainedPackages()));
			addClassFileInfo(values, workset);
			addClassResolving(values, workset);
		}
		return buildOverviewPanel("text.label.Workset", values);
	}


	protected JPanel buildOverviewPanel(String titleMsgKey, NamedValueList values)
	{
		return buildOverviewPanel(titleMsgKey, null, values);
	}


	/**
	 * The outer grid puts the header in cell (2,2) and the details in (2,4), with 8dlu margins.
	 * For n values the detail row spec has 2n+2 rows, and values go into odd rows starting at 3.
	 * For example, n=3 gives 8 rows with values in rows 3, 5 and 7, the 2dlu rows as gaps, row 1
	 * empty and a 4dlu bottom gap.
	 */
	protected JPanel buildOverviewPanel(String headerMsgKey, ImageIcon headerIcon, NamedValueList values)
	{
		FormLayout layout = new FormLayout("8dlu, fill:pref:grow, 8dlu",
                						   "8dlu, pref, 4dlu, pref");
		JPanel overviewPanel = new JPanel(layout);

		if (headerIcon == null)
			overviewPanel.add(createHeaderLabel(headerMsgKey), xy(2, 2));
		else
			overviewPanel.add(createHeaderWithIcon(headerMsgKey, headerIcon), xy(2, 2));

		// Builds the spec by concatenation; each value adds one pref row and one 2dlu gap.
		String rowSpec = "";
		for (int i = 0; i < values.size(); i++)
			rowSpec += "pref, 2dlu,";

		rowSpec += "pref, 4dlu";

		layout = new FormLayout("left:pref, 2dlu, fill:30dlu:grow",
		  					    rowSpec);
		PanelBuilder detailsBuilder = new PanelBuilder(layout);
		int row = 3;

		// A value with no matching component still gets its label, and the row counter advances
		// either way, keeping later rows aligned.
		for (int i = 0; i < values.size(); i++)
		{
			detailsBuilder.add(createLabel(values.nameAt(i)), xy(1, row));
			JComponent valueComponent = createJComponentFor(values.valueAt(i));
			if (valueComponent != null)
				detailsBuilder.add(valueComponent, xy(3, row));
			row += 2;
		}

		overviewPanel.add(detailsBuilder.getPanel(), xy(2, 4));

		return overviewPanel;
	}


	/**
	 * Model elements become find-button panels and prebuilt components are used as they are. Any
	 * other type returns null, so only the label is shown.
	 */
	protected JComponent createJComponentFor(Object value)
	{
		JComponent component = null;

		if (value instanceof String)
			component = createInfoTextField((String) value);
		else if (value instanceof JComponent)
			component = (JComponent) value;
		else if (value instanceof ClassInformation)
			component = createTextFieldWithFindButton((ClassInformation) value);
		else if (value instanceof ClassPackage)
			component = createTextFieldWithFindButton((ClassPackage) value);
		else if (value instanceof GenericClassContainer)
			component = createTextFieldWithFindButton((GenericClassContainer) value);

		return component;
	}


	/**
	 * Fields are read-only and use the builder's text font so all values look alike.
	 */
	protected JTextField createInfoTextField(String text)
	{
		JTextField textField = new JTextField(text);

		textField.setEditable(false);
		textField.setFont(getTextFont());

		return textField;
	}


	/**
	 * Assumes the controller passed to the constructor is an InfoController; any other controller
	 * causes a ClassCastException here.
	 */
	protected InfoController getMyController()
	{
		return (InfoController) getController();
	}
	
	
	/**
	 * Uses StringUtil.current() as the builder's string helper, for example for the blank-manifest
	 * check.
	 */
	@Override
	protected StringUtil str()
	{
		return StringUtil.current();
	}
}
