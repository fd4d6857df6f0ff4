/*
 * Table model for the one-column classpath editor, showing each classpath part definition of the
 * given list under the ClasspathElement header text id, with the current definitions converted to
 * an array for display.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.util.List;

import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;

public class ClasspathDefinitionTableModel extends OneColumnTableEditorModel<ClasspathPartDefinition> {

	public ClasspathDefinitionTableModel(List<ClasspathPartDefinition> classpathDefinitions) {
		super(classpathDefinitions);
	}

	@Override
	public Object[] getAllVisibleObjects() {
		return ClasspathPartDefinition.collectionToArray(getDefinitions());
	}

	@Override
	protected String getColumnHeaderTextId() {
		return "text.label.ClasspathElement";
	}

}
