package org.pf.tools.cda.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;

import org.pf.gui.action.ActionVisualizationDecorator;
import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.six.Element;
import org.pf.text.StringUtil;

/**
 * Default implementation which is able to provide some specific icons for given action ids.
 */

public class ActionConfigurer implements IActionConfigurer
{
  /* Attribute and element names for center configuration xml files */
  protected static final String ACTION_TAG = "action";
  protected static final String HOTKEY_TAG = "hotkey";
  protected static final String ENABLED_ICON_TAG = "enabled-icon";
  protected static final String SELECTED_ICON_TAG = "selected-icon";
  protected static final String DISABLED_ICON_TAG = "disabled-icon";
  protected static final String QUICK_HELP_ID_TAG = "quick-help-id";
  protected static final String ATTR_ID = "id";

  /**
   * Registry keys are contextLabel + "." + action id, e.g. context "main" and id "open" give
   * "main.open". A null context label gives "null.open".
   */
  protected static final String CONTEXT_SEPARATOR = ".";

  /** The registry of action configuration data items: ActionData objects keyed by action id */
  private Map actionRegistry = new HashMap();

  /**
   * Returns the action registry.
   *
   * @return the action registry.
   */
  protected Map getActionRegistry()
  {
    return actionRegistry;
  }

  /**
   * Sets the action registry.
   *
   * @param registry the action registry.
   */
  protected void setActionRegistry(Map registry)
  {
    actionRegistry = registry;
  }

  /**
   * Applies the registered configuration data to the given action.
   *
   * @param action the action to configure.
   * @return true if configuration data was found for the action, else false.
   */
  public boolean configureAction(DynamicAction action)
  {
    // Returns false, and leaves the action untouched, when nothing is registered under the
    // action's id.
    ActionData actionData;
    boolean hit = false;

    actionData = getActionDataFor(action);
    if (actionData != null)
    {
      actionData.assignToAction(action);
      hit = true;
    }
    return hit;
  }

  /**
   * Adds an action configuration information, given by the specified
   * configuration element.
   *
   * @param contextLabel the name of the container of the given element
   * @param configElement configuration element (action), to be digested
   */
  public void addActionConfiguration(String contextLabel, Element configElement)
  {
    ActionData newActionData = null;
    String actionId = null;
    String keyString = null;

    // A null element or a blank id attribute is silently ignored, and the registry is left
    // unchanged.
    if (configElement == null)
    {
      return;
    }

    /* Determine the action id for the given element */
    actionId = configElement.getAttribute(ATTR_ID);
    if (str().isNullOrBlank(actionId))
    {
      return;
    }

    /* Create the action data object */
    newActionData = createActionDataFrom(configElement);
    // Null is returned for elements without children, so such actions get no registry entry.
    if (newActionData != null)
    {
      keyString = contextLabel + CONTEXT_SEPARATOR + actionId;
      // An existing entry with the same key is replaced, so the last configuration read wins.
      getActionRegistry().put(keyString, newActionData);
    }
  }

  /**
   * Creates an action data object from the given element.
   *
   * @param configElement the configuration element to digest
   * @return the resulting action data object
   */
  protected ActionData createActionDataFrom(Element configElement)
  {
    ActionData result = null;
    String elementText = null;
    String elementName = null;
    Element[] elementChildren = null;
    ImageIcon icon = null;

    // The result is created only when there are children. Even then, all children may be skipped,
    // leaving an entry with neither decorator nor hotkey.
    if (configElement.hasChildren())
    {
      result = new ActionData();
      elementChildren = configElement.getChildren();
      for (int i = 0; i < elementChildren.length; i++)
      {
        elementText = elementChildren[i].getText();
        // Children with blank text are skipped. Children with unknown tag names fall through all
        // branches and are ignored.
        if (str().isNullOrBlank(elementText))
        {
          continue;
        }

        /* Determine type of configuration information */
        elementName = elementChildren[i].getName();
        if (ENABLED_ICON_TAG.equals(elementName))
        {
          // The same icon is used for the normal and rollover states.
          icon = getIconFromFile(elementText);
          result.getVisualDecorator().setEnabledIcon(icon);
          result.getVisualDecorator().setRolloverIcon(icon);
        }
        else if (SELECTED_ICON_TAG.equals(elementName))
        {
          icon = getIconFromFile(elementText);
          result.getVisualDecorator().setEnabledSelectedIcon(icon);
          result.getVisualDecorator().setRolloverSelectedIcon(icon);
        }
        else if (DISABLED_ICON_TAG.equals(elementName))
        {
          result.getVisualDecorator().setDisabledIcon(getIconFromFile(elementText));
        }
        else if (QUICK_HELP_ID_TAG.equals(elementName))
        {
          // The element text is a text key; the tooltip shows the resolved text.
          result.getVisualDecorator().setToolTipText(getText(elementText));
        }
        else if (HOTKEY_TAG.equals(elementName))
        {
          // If several hotkey elements are present, the last one wins.
          result.hotkey = getHotkeyFor(elementText);
        }
      }
    }
    return result;
  }

  /**
   * Returns the action data object associated with the given action.
   *
   * @param action the action to get the action data object for.
   * @return the corresponding action data object or null if
   *      no such object is registered.
   */
  protected ActionData getActionDataFor(DynamicAction action)
  {
    ActionData result = null;
    String keyString = null;

    keyString = action.getId();
    // An id that already includes the context prefix used in addActionConfiguration matches
    // as is; a plain id matches the entry added for it under a context label.
    result = (ActionData) getActionRegistry().get(keyString);
    for (Iterator iter = getActionRegistry().keySet().iterator(); (result == null) && iter.hasNext();)
    {
      String key = (String) iter.next();
      if (key.endsWith(CONTEXT_SEPARATOR + keyString))
      {
        result = (ActionData) getActionRegistry().get(key);
      }
    }
    return result;
  }

  /**
   * Returns the hotkey object matching the given string representation.
   *
   * @param keyString the key string representation.
   *
   * @return the hotkey object matching the given string representation.
   */
  protected Hotkey getHotkeyFor(String keyString)
  {
    return Hotkey.fromString(keyString);
  }

  /**
   * Returns the icon given by the specified file name.
   *
   * @param fileName the file name to try to load the icon
   * @return the corresponding icon
   */
  protected ImageIcon getIconFromFile(String fileName)
  {
    return ImageProvider.instance().findIcon(fileName);
  }

  /**
   * Returns the text associated with the given key.
   *
   * @param key the key for which the associated text should be returned
   * @return the text associated with the given key
   */
  protected String getText(String key)
  {
    return Module.getText(key);
  }

  /**
   * Returns the StringUtil instance. Convenience method.
   *
   * @return the StringUtil instance.
   */
  protected StringUtil str()
  {
    return StringUtil.current();
  }

  /**
   * Helper class wrapping action configuration details.
   */
  protected static class ActionData
  {
    ActionVisualizationDecorator visualDecorator = null;
    Hotkey hotkey = null;

    /**
     * Returns the visualization decorator of this action.
     *
     * @return the visualization decorator of this action.
     */
    ActionVisualizationDecorator getVisualDecorator()
    {
      // Created lazily, so it stays null unless some visual child was configured. assignToAction
      // relies on this.
      if (visualDecorator == null)
      {
        visualDecorator = new ActionVisualizationDecorator();
      }
      return visualDecorator;
    }

    /**
     * Assigns this action data object to the given action.
     *
     * @param action the action to assign this action data to.
     */
    void assignToAction(DynamicAction action)
    {
      // Only configured parts are applied. An unset decorator or hotkey leaves the action's
      // current one in place.
      if (visualDecorator != null)
      {
        action.setVisualizationDecorator(visualDecorator);
      }
      if (hotkey != null)
      {
        action.setHotkey(hotkey);
      }
    }
  }
}
