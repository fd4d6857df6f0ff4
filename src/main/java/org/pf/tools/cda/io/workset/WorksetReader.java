/*
 * Loads a workset from an XML file into a Workset model. readWorkset parses the file with a
 * validating DOM parser and reads the root attributes. It then collects the variable,
 * classpath-part, view-filter and ignore-filter elements in document order, using the elements and
 * filter helpers. The DTD named in the document is served from the class path root, and validation
 * errors stop the read. Every failure, from a missing file to an unknown classpath-part type,
 * surfaces as one WorksetReaderException whose message names the file.
 */
package org.pf.tools.cda.io.workset;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a workset from its XML file (validated against workset.dtd, which is taken from the class path).
 */
public class WorksetReader
{
	/**
	 * @return The workset of the file; it is neither new nor dirty.
	 * @throws WorksetReaderException if the file is missing or malformed.
	 */
	public static Workset readWorkset( String filename ) throws WorksetReaderException
	{
		File file = new File( filename );
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating( true );
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Any system id ending in workset.dtd, relative or absolute, is answered with the
			// bundled resource, so validation works wherever the file lies; returning null for
			// other ids leaves resolution to the parser.
			builder.setEntityResolver( ( publicId, systemId ) -> systemId != null && systemId.endsWith( "workset.dtd" )
					? new InputSource( WorksetReader.class.getResourceAsStream( "/workset.dtd" ) ) : null );
			// DefaultHandler ignores recoverable errors, which for a validating parser include DTD
			// violations; rethrowing them makes an invalid workset fail the read instead of
			// loading partially.
			builder.setErrorHandler( new DefaultHandler()
			{
				public void error( SAXParseException ex ) throws SAXParseException
				{
					throw ex;
				}
			} );
			Element root = builder.parse( file ).getDocumentElement();
			Workset workset = new Workset( root.getAttribute( "name" ) );
			// A missing attribute reads as the empty string, which parseBoolean turns into false.
			workset.setShortContainerNames( Boolean.parseBoolean( root.getAttribute( "short-container-names" ) ) );
			workset.setAutoReloadable( Boolean.parseBoolean( root.getAttribute( "auto-reload" ) ) );
			for ( Element each : elements( root, "variable" ) )
				workset.getVariables().add( each.getAttribute( "name" ), each.getAttribute( "value" ) );
			// The text is trimmed so indentation written by WorksetWriter does not become part of
			// the definition; a type attribute that names no enum constant makes valueOf throw and
			// ends the read.
			for ( Element each : elements( root, "classpath-part" ) )
				workset.getClasspathParts().add( new ClasspathPartDefinition( each.getTextContent().trim(),
					ClasspathPartDefinitionType.valueOf( each.getAttribute( "type" ) ) ) );
			for ( Element each : elements( root, "view-filter" ) )
				workset.addViewFilter( filter( each ) );
			for ( Element each : elements( root, "ignore-filter" ) )
				workset.addIgnoreFilter( filter( each ) );
			// The flags are set only after all adds, so the returned workset counts as saved
			// whatever the adds changed.
			workset.setFilename( file.getAbsolutePath() );
			workset.setNew( false );
			workset.setDirty( false );
			return workset;
		}
		catch ( Exception ex )
		{
			throw new WorksetReaderException( "Cannot read workset file '" + filename + "': " + ex.getMessage(), ex );
		}
	}

	/**
	 * Returns every descendant of root with the tag, at any depth, in document order, as a typed
	 * array; no match gives an empty array.
	 */
	protected static Element[] elements( Element root, String tagName )
	{
		NodeList nodes = root.getElementsByTagName( tagName );
		Element[] result = new Element[nodes.getLength()];
		for ( int i = 0; i < result.length; i++ )
			result[i] = (Element) nodes.item( i );
		return result;
	}

	protected static StringFilter filter( Element element )
	{
		StringFilter filter = new StringFilter( element.getAttribute( "pattern" ) );
		// isActive with an argument sets the state; a missing active attribute leaves the filter
		// inactive.
		filter.isActive( Boolean.parseBoolean( element.getAttribute( "active" ) ) );
		return filter;
	}
}
