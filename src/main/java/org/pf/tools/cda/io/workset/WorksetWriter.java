/*
 * Saves a Workset as XML in the layout WorksetReader expects. saveWorksetAs builds a DOM tree with
 * the root attributes, then the variable, classpath-part, view-filter and ignore-filter elements
 * in that order. It serializes the tree indented, with a DOCTYPE that names workset.dtd. Only
 * after the file is written does the workset take the absolute file name and lose its new and
 * dirty marks, so a failed save leaves its state unchanged. Tag and attribute names here must stay
 * in step with the reader and the DTD.
 */
package org.pf.tools.cda.io.workset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.Variables;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a workset to its XML file (see workset.dtd).
 */
public class WorksetWriter
{
	/**
	 * Writes the workset to the file it holds.
	 */
	public void saveWorkset( Workset workset ) throws WorksetWriterException
	{
		// With a null filename, new File inside saveWorksetAs throws, and the caller gets a
		// WorksetWriterException.
		saveWorksetAs( workset, workset.getFilename() );
	}

	/**
	 * Writes the workset to the given file; the workset then holds that file and is neither new nor dirty.
	 */
	public void saveWorksetAs( Workset workset, String filename ) throws WorksetWriterException
	{
		try
		{
			// Made absolute so the name stored in the workset does not depend on the current
			// directory later.
			File file = new File( filename ).getAbsoluteFile();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = add( doc, doc, "workset" );
			root.setAttribute( "name", workset.getName() );
			root.setAttribute( "short-container-names", Boolean.toString( workset.isShortContainerNames() ) );
			root.setAttribute( "auto-reload", Boolean.toString( workset.isAutoReloadable() ) );
			Variables variables = workset.getVariables();
			// Variables are read by index as name and text pairs, keeping their order in the file.
			for ( int i = 0; i < variables.size(); i++ )
			{
				Element element = add( doc, root, "variable" );
				element.setAttribute( "name", variables.nameAt( i ) );
				element.setAttribute( "value", variables.textAt( i ) );
			}
			for ( ClasspathPartDefinition each : workset.getClasspathParts() )
			{
				// add appends the element as root's last child, so getLastChild picks up that same
				// element to receive the definition as text content.
				add( doc, root, "classpath-part" ).setAttribute( "type", each.getType().name() );
				root.getLastChild().setTextContent( each.getDefinition() );
			}
			addFilters( doc, root, "view-filter", workset.getViewFilterList() );
			addFilters( doc, root, "ignore-filter", workset.getIgnoreFilterList() );
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// This system id lets WorksetReader's entity resolver supply the DTD when the file is
			// read back with validation.
			transformer.setOutputProperty( OutputKeys.DOCTYPE_SYSTEM, "workset.dtd" );
			transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
			// FileOutputStream replaces any existing content; try-with-resources closes the stream
			// even when transform throws.
			try ( OutputStream out = new FileOutputStream( file ) )
			{
				transformer.transform( new DOMSource( doc ), new StreamResult( out ) );
			}
			workset.setFilename( file.getPath() );
			workset.setNew( false );
			workset.setDirty( false );
		}
		catch ( Exception ex )
		{
			throw new WorksetWriterException( "Cannot write workset file '" + filename + "': " + ex.getMessage(), ex );
		}
	}

	/**
	 * Writes one element per filter with its pattern and active state, in iteration order;
	 * WorksetReader.filter turns each back into a StringFilter.
	 */
	protected void addFilters( Document doc, Element root, String tagName, Iterable<StringFilter> filters )
	{
		for ( StringFilter each : filters )
		{
			Element element = add( doc, root, tagName );
			element.setAttribute( "pattern", each.getPattern() );
			element.setAttribute( "active", Boolean.toString( each.isActive() ) );
		}
	}

	/**
	 * Creates the element in doc and appends it; the Document itself serves as parent for the root
	 * element.
	 */
	protected Element add( Document doc, org.w3c.dom.Node parent, String tagName )
	{
		return (Element) parent.appendChild( doc.createElement( tagName ) );
	}
}
