package org.pf.tools.cda.plugin.export.spi;

import java.io.IOException;

import org.pf.tools.cda.model.AModelObject;

/**
 * Writes a model element and everything below it. The export runnable calls
 * {@link #startExport(AModelObject)} once, then {@link #startElement(AModelObject)} and
 * {@link #endElement(AModelObject)} around every element: first the ancestors of the exported
 * element from the workset downwards, then the element and its descendants depth first.
 * It ends with {@link #finishExport(boolean)}.
 */
public abstract class AModelExporter
{
	/**
	 * Prepares the export of the given element, e.g. opens the output.
	 */
	public abstract void startExport(AModelObject element) throws IOException;

	/**
	 * Begins the given element; its children follow before its {@link #endElement(AModelObject)}.
	 */
	public abstract void startElement(AModelObject element) throws IOException;

	/**
	 * Ends the given element.
	 */
	public abstract void endElement(AModelObject element) throws IOException;

	/**
	 * Ends the export and releases the output. A canceled export leaves no output behind.
	 */
	public abstract void finishExport(boolean canceled) throws IOException;
}
