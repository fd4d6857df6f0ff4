/*
 * Shows what the selected element refers to as a sorted, scrollable list of names. createView
 * picks the reference array by model type and collects the element names. The action text and
 * tooltip come from fixed text keys, whatever the locale or element.
 */
package org.pf.tools.cda.ui.plugin.references;

import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.calvero.odem.IExplorableElement;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;

/**
 * Lists the names of the elements the selected element refers to: the referred classes of a
 * class, the directly referred packages of a package, the directly referred containers of a
 * container.
 */
public class ReferencesSubWindowPlugin extends ASubWindowPlugin
{
	/** The name of the list in the plug-in's view. */
	public static final String LIST_NAME = "referredElements";

	public String getPluginId()
	{
		return "references";
	}

	public String getActionText(Locale locale, IExplorableElement element)
	{
		return Module.getText("action.label.ShowReferredElements");
	}

	public String getToolTipText(Locale locale, IExplorableElement element)
	{
		return Module.getText("tooltip.ShowReferredElements");
	}

	public String getEnabledIconFilename(IExplorableElement element)
	{
		return null;
	}

	public String getDisabledIconFilename(IExplorableElement element)
	{
		return null;
	}

	@Override
	public JComponent createView(AModelObject modelObject)
	{
		// Model objects of any other type keep this empty array and get an empty list.
		AModelObject[] referred = new AModelObject[0];
		if (modelObject instanceof ClassInformation)
		{
			referred = ((ClassInformation)modelObject).getReferredClassesArray();
		}
		else if (modelObject instanceof ClassPackage)
		{
			referred = ((ClassPackage)modelObject).getDirectReferredPackages();
		}
		else if (modelObject instanceof GenericClassContainer)
		{
			referred = ((GenericClassContainer)modelObject).getDirectReferredContainers();
		}
		// The sorted set orders the names alphabetically and drops repeats, so two referred
		// elements that share a name show as one entry.
		TreeSet<String> names = new TreeSet<String>();
		for (AModelObject element : referred)
		{
			names.add(element.getName());
		}
		JList<String> list = new JList<String>(names.toArray(new String[names.size()]));
		// The name lets the list be looked up by name within the component hierarchy.
		list.setName(LIST_NAME);
		return new JScrollPane(list);
	}
}
