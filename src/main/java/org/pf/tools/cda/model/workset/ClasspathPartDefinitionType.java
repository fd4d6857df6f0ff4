package org.pf.tools.cda.model.workset;

/**
 * The kind of a classpath part.
 */
public enum ClasspathPartDefinitionType
{
	/** Class files: a jar or zip file, a class folder, a name with wildcards or an Eclipse .classpath file. */
	BINARIES,
	/** A model XML file written by an exporter. */
	ODEM_XML
}
