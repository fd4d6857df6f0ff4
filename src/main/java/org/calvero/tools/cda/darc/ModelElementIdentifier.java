package org.calvero.tools.cda.darc;

/**
 * Identifies a model element by the names of its workset, container, package and class.
 * A level that is not set stays null and is left out of the parameter map.
 */
public class ModelElementIdentifier
{
	/** Parameter names of the identifier's levels. */
	public static final String KEY_WORKSET = "workset";
	public static final String KEY_CONTAINER = "container";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_CLASS = "class";

	private String worksetName = null;
	private String containerName = null;
	private String packageName = null;
	private String className = null;

	public void setWorksetName(String name)
	{
		worksetName = name;
	}

	public void setContainerName(String name)
	{
		containerName = name;
	}

	public void setPackageName(String name)
	{
		packageName = name;
	}

	public void setClassName(String name)
	{
		className = name;
	}

	/**
	 * Returns the names that are set, under the keys KEY_WORKSET, KEY_CONTAINER, KEY_PACKAGE and KEY_CLASS.
	 */
	public ParameterMap asParameterMap()
	{
		ParameterMap result = new ParameterMap();
		putIfSet(result, KEY_WORKSET, worksetName);
		putIfSet(result, KEY_CONTAINER, containerName);
		putIfSet(result, KEY_PACKAGE, packageName);
		putIfSet(result, KEY_CLASS, className);
		return result;
	}

	protected void putIfSet(ParameterMap map, String key, String value)
	{
		if (value != null)
		{
			map.put(key, value);
		}
	}
}
