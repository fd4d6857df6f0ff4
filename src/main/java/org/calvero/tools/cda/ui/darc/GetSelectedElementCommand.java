/*
 * Fills the answer from the current selection through the inherited addModelObjectToResult; the
 * request's own parameters are not read.
 */
package org.calvero.tools.cda.ui.darc;

import org.calvero.tools.cda.darc.ParameterMap;

/**
 * Answers the element selected in the tree by the names of its workset, container, package and class.
 * Nothing selected gives an empty answer.
 */
public class GetSelectedElementCommand extends AGenericCommand
{
	protected void execute(ParameterMap aInputMap, ParameterMap aOutputMap)
	{
		addModelObjectToResult(getActionHandler().getSelectedModelObject(), aOutputMap);
	}
}
