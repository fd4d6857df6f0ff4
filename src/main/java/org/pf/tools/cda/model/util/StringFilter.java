/*
 * Holds a wildcard name pattern with an on/off switch and matches whole strings against it through
 * a regular expression that is compiled on the first match and dropped whenever the pattern
 * changes.
 */
package org.pf.tools.cda.model.util;

import java.util.regex.Pattern;

/**
 * A name pattern with '*' (any characters) and '?' (one character) wildcards, e.g. "java.*", that can be switched
 * on and off.
 */
public class StringFilter
{
	private String pattern;
	private boolean active = true;
	/**
	 * This is the compiled form of pattern. matches builds it case-sensitively, and setPattern
	 * resets it to null so that the next match compiles it again.
	 */
	private Pattern regex = null;

	/**
	 * Creates an active filter of the given pattern.
	 */
	public StringFilter( String pattern )
	{
		this.pattern = pattern;
	}

	/**
	 * @return A copy of this filter.
	 */
	public StringFilter copy()
	{
		StringFilter copy = new StringFilter( pattern );
		// The compiled regex is not carried over, so the copy compiles its own on its first match.
		copy.active = active;
		return copy;
	}

	/**
	 * @return Whether the pattern matches the whole text.
	 */
	public boolean matches( String text )
	{
		// The active flag is not read here, so matching works the same while the filter is
		// switched off.
		if ( regex == null ) regex = wildcardRegex( pattern, false );
		return regex.matcher( text ).matches();
	}

	/**
	 * @return The regular expression for a wildcard pattern.
	 */
	public static Pattern wildcardRegex( String wildcardPattern, boolean ignoreCase )
	{
		StringBuilder buffer = new StringBuilder();
		// Splitting before and after every '*' or '?' keeps each wildcard as a piece of its own.
		// For example, "java.*" gives "java." and "*", which become a quoted literal followed by
		// ".*", so the dot stays a literal dot.
		for ( String each : wildcardPattern.split( "(?=[*?])|(?<=[*?])" ) )
			buffer.append( each.equals( "*" ) ? ".*" : each.equals( "?" ) ? "." : Pattern.quote( each ) );
		return Pattern.compile( buffer.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0 );
	}

	/**
	 * @return The pattern.
	 */
	public String getPattern()
	{
		return pattern;
	}

	/**
	 * Sets the pattern.
	 */
	public void setPattern( String pattern )
	{
		this.pattern = pattern;
		regex = null;
	}

	/**
	 * @return Whether the filter is switched on.
	 */
	public boolean isActive()
	{
		return active;
	}

	/**
	 * Switches the filter on or off.
	 */
	public void isActive( boolean active )
	{
		this.active = active;
	}

	public String toString()
	{
		return pattern;
	}
}
