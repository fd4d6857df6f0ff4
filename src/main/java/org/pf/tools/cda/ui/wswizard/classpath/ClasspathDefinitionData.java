/*
 * Holds the classpath text and part type that the classpath input dialog edits, as an observable
 * model. A dialog fills it through setPart or updateFrom, isValid trims the text and accepts it
 * only when something is left, and getParts splits the text on the separator, which defaults to
 * the platform path separator.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;

import org.pf.model.ObservableModel;
import org.pf.text.StringUtil;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;

/**
 * Mutable helper class, that holds the data to be edited in a UI dialog.
 */
class ClasspathDefinitionData extends ObservableModel {

	protected static final String ATTR_NAME_CLASSPATH = "classpath";
	protected static final String ATTR_NAME_TYPE = "type";

	private String classpath = "";

	private String separator = File.pathSeparator;

	private ClasspathPartDefinitionType type = ClasspathPartDefinitionType.BINARIES;

	protected String getClasspath() {
		return classpath;
	}

	protected String getSeparator() {
		return separator;
	}

	protected void setSeparator(String separator) {
		this.separator = separator;
	}

	protected ClasspathPartDefinitionType getType() {
		return type;
	}

	protected void setType(ClasspathPartDefinitionType type) {
		this.type = type;
	}

	/**
	 * Trims the stored text as a side effect, so text made only of spaces becomes empty and fails
	 * the check.
	 */
	public boolean isValid() {
		normalize();
		if (getClasspath().length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The pieces come from splitting on the current separator, so the result depends on what
	 * setSeparator last set.
	 */
	public String[] getParts() {
		return str().parts(getClasspath(), getSeparator());
	}

	public String getPart() {
		return getClasspath();
	}

	public void setPart(String part) {
		setClasspath(part);
	}

	public void updateFrom(ClasspathDefinitionData data) {
		setPart(data.getPart());
		setType(data.getType());
	}

	protected void normalize() {
		setClasspath(getClasspath().trim());
	}

	/**
	 * A null argument is ignored, so the text is never null and the trim and length calls
	 * elsewhere need no check.
	 */
	protected void setClasspath(String classpath) {
		if (classpath != null) {
			this.classpath = classpath;
		}
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

}
