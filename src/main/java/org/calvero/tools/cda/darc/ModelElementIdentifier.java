/*
 * Collects up to four level names of a model element through setters and turns them into a
 * ParameterMap for a remote control request; asParameterMap builds a new map on every call.
 */
package org.calvero.tools.cda.darc;

/**
 * Identifies a model element by the names of its workset, container, package and class.
 * A level that is not set stays null and is left out of the parameter map.
 */
public class ModelElementIdentifier
{
	/** Parameter name of the workset level. */
	public static final String KEY_WORKSET = "workset";
	/** Parameter name of the container level. */
	public static final String KEY_CONTAINER = "container";
	/** Parameter name of the package level. */
	public static final String KEY_PACKAGE = "package";
	/** Parameter name of the class level. */
	public static final String KEY_CLASS = "class";

	/**
	 * Null means the level is not set; a setter given null unsets it again.
	 */
	private String worksetName = null;
	private String containerName = null;
	private String packageName = null;
	private String className = null;

	/**
	 * Sets the name of the workset.
	 */
	public void setWorksetName(String name)
	{
		worksetName = name;
	}

	/**
	 * Sets the name of the container.
	 */
	public void setContainerName(String name)
	{
		containerName = name;
	}

	/**
	 * Sets the name of the package.
	 */
	public void setPackageName(String name)
	{
		packageName = name;
	}

	/**
	 * Sets the name of the class.
	 */
	public void setClassName(String name)
	{
		className = name;
	}

	/**
	 * Returns the names that are set, under the keys KEY_WORKSET, KEY_CONTAINER, KEY_PACKAGE and KEY_CLASS.
	 */
	public ParameterMap asParameterMap()
	{
		// ParameterMap keeps insertion order, so set keys always come out as workset, container,
		// package, class: with only package "a.b" and class "a.b.C" set the map is {package=a.b,
		// class=a.b.C}.
		ParameterMap result = new ParameterMap();
		putIfSet(result, KEY_WORKSET, worksetName);
		putIfSet(result, KEY_CONTAINER, containerName);
		putIfSet(result, KEY_PACKAGE, packageName);
		putIfSet(result, KEY_CLASS, className);
		return result;
	}

	protected void putIfSet(ParameterMap map, String key, String value)
	{
		// Only null is skipped; an empty name is still put.
		if (value != null)
		{
			map.put(key, value);
		}
	}
}
