/*
 * Writes the exported tree as nested XML into a file: one opening tag per startElement and one
 * closing tag per endElement, so the caller must pair those calls, as BackgroundExportRunnable
 * does. startExport opens the file and writes the header and the root tag. finishExport closes the
 * root and the file and deletes the file after a cancel. The tag and attribute names are
 * package-visible, so OdemXmlContainer reads back the same names.
 */
package org.pf.tools.cda.io.odem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;

/**
 * Writes the exported elements as plain XML that {@link OdemXmlContainer} reads back:
 * odem / workset / container / package / class (with its kind) / refers (the referred class and
 * the dependency type).
 */
public class OdemXmlExporter extends AModelExporter
{
	static final String TAG_ROOT = "odem";
	static final String TAG_WORKSET = "workset";
	static final String TAG_CONTAINER = "container";
	static final String TAG_PACKAGE = "package";
	static final String TAG_CLASS = "class";
	static final String TAG_REFERS = "refers";
	static final String ATTR_NAME = "name";
	static final String ATTR_KIND = "kind";
	static final String ATTR_TYPE = "type";
	/**
	 * Cut from the start of each dependency type on output; the reader compares against the
	 * shorter text that is left.
	 */
	static final String TYPE_PREFIX = "dependency.type.";

	private final File file;
	/**
	 * Null until startExport; the other write methods rely on it being set.
	 */
	private PrintWriter out;

	/**
	 * Creates the exporter writing to the given file.
	 */
	public OdemXmlExporter(String filename)
	{
		file = new File(filename);
	}

	@Override
	public void startExport(AModelObject element) throws IOException
	{
		// Encodes UTF-8 explicitly to match the encoding declared in the header line.
		out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<" + TAG_ROOT + ">");
	}

	@Override
	public void startElement(AModelObject element) throws IOException
	{
		String tag = tagOf(element);
		if (element instanceof ClassInformation)
		{
			ClassInformation classInfo = (ClassInformation)element;
			// A class is opened with its name and kind and then gets one refers child per class
			// dependency; endElement closes the tag later.
			out.println("<" + tag + " " + ATTR_NAME + "=\"" + xml(classInfo.getClassName()) + "\" " + ATTR_KIND + "=\"" + kindOf(classInfo) + "\">");
			for (ClassInformationDependency dep : classInfo.getClassDependencies())
			{
				// substring drops the first TYPE_PREFIX.length() characters, so a type
				// dependency.type.implements is written as implements; every type must be at least
				// as long as the prefix.
				out.println("<" + TAG_REFERS + " " + ATTR_NAME + "=\"" + xml(dep.getTarget().getClassName()) + "\" " + ATTR_TYPE + "=\""
						+ dep.getDependencyType().substring(TYPE_PREFIX.length()) + "\"/>");
			}
		}
		else
		{
			out.println("<" + tag + " " + ATTR_NAME + "=\"" + xml(element.getName()) + "\">");
		}
	}

	@Override
	public void endElement(AModelObject element) throws IOException
	{
		out.println("</" + tagOf(element) + ">");
	}

	@Override
	public void finishExport(boolean canceled) throws IOException
	{
		if (out != null)
		{
			out.println("</" + TAG_ROOT + ">");
			out.close();
			// PrintWriter swallows IOExceptions, so checkError is the only sign of a failed write;
			// after a cancel it is ignored, because the file is deleted anyway.
			if (out.checkError() && !canceled)
			{
				throw new IOException("Writing " + file + " failed");
			}
		}
		if (canceled)
		{
			// Deleting after a cancel means a partial export leaves no file behind; the result of
			// delete is not checked.
			file.delete();
		}
	}

	protected String tagOf(AModelObject element)
	{
		if (element instanceof Workset)
		{
			return TAG_WORKSET;
		}
		if (element instanceof GenericClassContainer)
		{
			return TAG_CONTAINER;
		}
		// Workset and container are tested first; anything that is not a package falls through to
		// class.
		return element instanceof ClassPackage ? TAG_PACKAGE : TAG_CLASS;
	}

	protected String kindOf(ClassInformation classInfo)
	{
		// Annotation is tested first, so an annotation that also reports isInterface is still
		// written as annotation.
		if (classInfo.isAnnotation())
		{
			return "annotation";
		}
		if (classInfo.isInterface())
		{
			return "interface";
		}
		return classInfo.isEnum() ? "enum" : "class";
	}

	protected String xml(String text)
	{
		// The & is replaced first, so the & of the entities added later is not escaped again; for
		// example A<B> becomes A&lt;B&gt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
