/*
 * Reads containers back from an XML file in the format OdemXmlExporter writes, using the JDK DOM
 * parser. containersIn makes one container per container element in the file. scanClasses then
 * registers every class element by name, and loadClass later builds the class's access flags,
 * super class, interfaces and referred classes from that element. loadClass depends on scanClasses
 * having filled classElements first.
 */
package org.pf.tools.cda.io.odem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.objectweb.asm.Opcodes;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ContainerClassification;
import org.pf.tools.cda.model.Workset;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A container that a file written by {@link OdemXmlExporter} holds: its packages and classes, with
 * the kinds of the classes and the classes they refer to.
 */
public class OdemXmlContainer extends ClassContainer
{
	private final File file;
	/**
	 * Null means the whole file is the container, so scanClasses parses the file again and takes
	 * every class element in it.
	 */
	private final Element containerElement;
	/**
	 * Maps a qualified class name to its element; scanClasses fills it and loadClass reads it.
	 */
	private final Map<String, Element> classElements = new HashMap<String, Element>();

	/**
	 * Creates the container of the given name that the given element of the ODEM XML file holds
	 * (null for all classes of the file).
	 */
	public OdemXmlContainer(Workset workset, File file, String name, Element containerElement)
	{
		// The container's name, not the XML file, is passed up as its File; the XML file is kept
		// separately for parsing.
		super(workset, new File(name), ContainerClassification.ODEM_MODEL);
		this.file = file;
		this.containerElement = containerElement;
	}

	/**
	 * @return The containers that the given ODEM XML file holds, or one container named after the
	 *         file when it names none (a file that can't be read then fails when it is scanned).
	 */
	public static List<OdemXmlContainer> containersIn(Workset workset, File file)
	{
		List<OdemXmlContainer> result = new ArrayList<OdemXmlContainer>();
		try
		{
			// The file is parsed here just to find the container elements; each container keeps
			// its element and does not parse the file again.
			NodeList nodes = parse(file).getElementsByTagName(OdemXmlExporter.TAG_CONTAINER);
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Element element = (Element)nodes.item(i);
				result.add(new OdemXmlContainer(workset, file, element.getAttribute(OdemXmlExporter.ATTR_NAME), element));
			}
		}
		catch (IOException e)
		{
			// A file that can't be parsed yields no containers here, so the fallback below still
			// returns one container, and the parse error shows up later in scanClasses.
			result.clear();
		}
		if (result.isEmpty())
		{
			// Named after the file path and given a null element, so all classes of the file
			// belong to it.
			result.add(new OdemXmlContainer(workset, file, file.getPath(), null));
		}
		return result;
	}

	@Override
	protected void scanClasses() throws IOException
	{
		// Clearing first means a second scan starts from scratch instead of keeping elements from
		// an earlier one.
		classElements.clear();
		Element root = containerElement != null ? containerElement : parse(file);
		// getElementsByTagName searches all descendants, so class elements at any depth under the
		// root or the container element are found.
		NodeList nodes = root.getElementsByTagName(OdemXmlExporter.TAG_CLASS);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element element = (Element)nodes.item(i);
			String name = element.getAttribute(OdemXmlExporter.ATTR_NAME);
			// Only the first element for a name is kept, and only when addClass returns non-null,
			// so a class that addClass rejects gets no element.
			if (!classElements.containsKey(name) && addClass(name) != null)
			{
				classElements.put(name, element);
			}
		}
	}

	/**
	 * @return The root element of the given ODEM XML file.
	 */
	protected static Element parse(File file) throws IOException
	{
		try
		{
			// Each call builds a new parser and reads the whole file; any parser or configuration
			// exception is wrapped in an IOException that names the file.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new IOException("Reading " + file + " failed: " + e, e);
		}
	}

	/**
	 * Defines the class from its element: the kind gives the access flags, the extends and
	 * implements references give the super class and the interfaces.
	 */
	@Override
	public void loadClass(ClassInformation classInfo) throws IOException
	{
		Element element = classElements.get(classInfo.getClassName());
		String kind = element.getAttribute(OdemXmlExporter.ATTR_KIND);
		// Annotations count as interfaces here, so kind annotation gives ACC_ANNOTATION |
		// ACC_INTERFACE | ACC_ABSTRACT, kind enum gives ACC_ENUM only, and any other kind gives 0,
		// a plain class.
		boolean isInterface = "interface".equals(kind) || "annotation".equals(kind);
		int access = "annotation".equals(kind) ? Opcodes.ACC_ANNOTATION : "enum".equals(kind) ? Opcodes.ACC_ENUM : 0;
		access |= isInterface ? Opcodes.ACC_INTERFACE | Opcodes.ACC_ABSTRACT : 0;
		String superClass = null;
		List<String> interfaces = new ArrayList<String>();
		List<String> referred = new ArrayList<String>();
		NodeList refers = element.getElementsByTagName(OdemXmlExporter.TAG_REFERS);
		for (int i = 0; i < refers.getLength(); i++)
		{
			Element ref = (Element)refers.item(i);
			String name = ref.getAttribute(OdemXmlExporter.ATTR_NAME);
			String type = ref.getAttribute(OdemXmlExporter.ATTR_TYPE);
			// Every reference counts as a referred class, whatever its type, including the extends
			// and implements ones.
			referred.add(name);
			// For an interface an extends reference names a super interface, so it joins the
			// interfaces; for a class it names the super class, and if there are several the last
			// one wins.
			if ("implements".equals(type) || ("extends".equals(type) && isInterface))
			{
				interfaces.add(name);
			}
			else if ("extends".equals(type))
			{
				superClass = name;
			}
		}
		classInfo.define(access, superClass, interfaces.toArray(new String[interfaces.size()]), referred, null);
	}
}
