package org.pf.tools.cda.model;

/**
 * The kind of a class container.
 */
public enum ContainerClassification
{
	/** A jar or zip file. */
	JAVA_ARCHIVE,
	/** A folder with class files. */
	FILESYSTEM_FOLDER,
	/** A model file read by a plug-in. */
	ODEM_MODEL,
	/** A classpath part that could not be found. */
	UNRESOLVED
}
