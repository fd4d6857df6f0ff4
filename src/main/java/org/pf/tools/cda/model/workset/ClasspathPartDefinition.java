/*
 * Holds one classpath entry of a workset as its raw text plus its kind, with a copy method and a
 * helper that turns a collection of entries into a typed array. The text is kept as entered, so
 * ${...} references and wildcards are not resolved here.
 */
package org.pf.tools.cda.model.workset;

import java.util.Collection;

import org.pf.tools.cda.model.IStringRepresentation;

/**
 * One classpath part of a workset: a path that may contain ${variable} references and '*' wildcards.
 */
public class ClasspathPartDefinition implements IStringRepresentation
{
	private String definition;
	private ClasspathPartDefinitionType type;

	/**
	 * Creates a part of the given definition and type.
	 */
	public ClasspathPartDefinition( String definition, ClasspathPartDefinitionType type )
	{
		this.definition = definition;
		this.type = type;
	}

	/**
	 * @return The typed array of the given definitions.
	 */
	public static ClasspathPartDefinition[] collectionToArray( Collection coll )
	{
		// The element type of the passed array makes toArray return a ClasspathPartDefinition[].
		// An element of any other type makes toArray throw ArrayStoreException.
		return (ClasspathPartDefinition[]) coll.toArray( new ClasspathPartDefinition[0] );
	}

	/**
	 * @return A copy of this part.
	 */
	public ClasspathPartDefinition copy()
	{
		return new ClasspathPartDefinition( definition, type );
	}

	/**
	 * @return The path as entered.
	 */
	public String getDefinition()
	{
		return definition;
	}

	/**
	 * Sets the path.
	 */
	public void setDefinition( String definition )
	{
		this.definition = definition;
	}

	/**
	 * @return The type of the part.
	 */
	public ClasspathPartDefinitionType getType()
	{
		return type;
	}

	/**
	 * Sets the type of the part.
	 */
	public void setType( ClasspathPartDefinitionType type )
	{
		this.type = type;
	}

	public String getStringRepresentation()
	{
		return definition;
	}
}
