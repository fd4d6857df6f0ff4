// Stands in for the unavailable framework library.
package org.pf.six;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * A plain XML element: name, attributes, text and child elements.
 */
public class Element
{
	private final String name;
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final List<Element> children = new ArrayList<>();
	private String text = "";

	protected Element(String name)
	{
		this.name = name;
	}

	/**
	 * Reads the root element of an XML document with the JDK's parser (no DTD loading).
	 */
	public static Element readFrom(InputStream stream) throws IOException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return from(factory.newDocumentBuilder().parse(stream).getDocumentElement());
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	protected static Element from(org.w3c.dom.Element domElement)
	{
		Element result = new Element(domElement.getTagName());
		NamedNodeMap attrs = domElement.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			result.attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		StringBuilder buffer = new StringBuilder();
		NodeList nodes = domElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				result.children.add(from((org.w3c.dom.Element)node));
			}
			else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				buffer.append(node.getNodeValue());
			}
		}
		result.text = buffer.toString().trim();
		return result;
	}

	/** Returns the tag name. */
	public String getName()
	{
		return name;
	}

	/** Returns the value of the attribute or null. */
	public String getAttribute(String attrName)
	{
		return attributes.get(attrName);
	}

	/** Returns the trimmed text directly inside this element. */
	public String getText()
	{
		return text;
	}

	/** Returns true if this element has child elements. */
	public boolean hasChildren()
	{
		return !children.isEmpty();
	}

	/** Returns the child elements in document order. */
	public Element[] getChildren()
	{
		return children.toArray(new Element[0]);
	}
}
