/*
 * Keeps an ordered list of name/value pairs and substitutes ${name} references in text with their
 * values. Lookup is a linear scan, so when a name occurs twice the earlier entry wins, and append
 * and copy keep that order.
 */
package org.pf.tools.cda.model.workset;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pf.textx.TextReplacementException;
import org.pf.util.NamedTextList;

/**
 * Variables (name and value) for ${name} references in classpath parts.
 */
public class Variables extends NamedTextList
{
	/**
	 * Group 1 captures everything between "${" and the first "}" that follows it.
	 */
	private static final Pattern REFERENCE = Pattern.compile( "\\$\\{([^}]*)\\}" );

	/**
	 * Adds all variables of the other list behind those of this one.
	 */
	public void append( Variables other )
	{
		for ( int i = 0; i < other.size(); i++ )
			add( other.nameAt( i ), other.textAt( i ) );
	}

	/**
	 * @return A copy of these variables.
	 */
	public Variables copy()
	{
		Variables copy = new Variables();
		copy.append( this );
		return copy;
	}

	/**
	 * @return The value of the first variable of the given name or null.
	 */
	public String valueOf( String name )
	{
		for ( int i = 0; i < size(); i++ )
		{
			if ( nameAt( i ).equals( name ) ) return textAt( i );
		}
		return null;
	}

	/**
	 * @return The text with each ${name} replaced by the value of the variable.
	 * @throws TextReplacementException if a name is not a variable of this list.
	 */
	public String replace( String text ) throws TextReplacementException
	{
		Matcher matcher = REFERENCE.matcher( text );
		StringBuffer buffer = new StringBuffer();
		while ( matcher.find() )
		{
			String value = valueOf( matcher.group( 1 ) );
			if ( value == null )
				throw new TextReplacementException( "Unknown variable '" + matcher.group( 1 ) + "' in: " + text );
			matcher.appendReplacement( buffer, Matcher.quoteReplacement( value ) );
		}
		return matcher.appendTail( buffer ).toString();
	}
}
