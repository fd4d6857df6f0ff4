/*
 * Describes a name search over classes, packages or containers and tests tree elements against it.
 * A specification is a type, a wildcard pattern and a qualified flag. matches picks which name of
 * the element to compare, then turns the trimmed pattern into a regular expression through
 * StringFilter.wildcardRegex, and the whole name must match it.
 */
package org.pf.tools.cda.model.util;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * What to search for in the tree: classes (type 1), packages (2) or containers (3) whose names match a pattern
 * with '*' and '?' wildcards. A qualified search matches the whole name exactly (case-sensitive); otherwise a
 * class matches by its name without package, a container by its file name, and case is ignored.
 */
public class SearchSpecification
{
	/** Type of a class search. */
	public static final int CLASS = 1;
	/** Type of a package search. */
	public static final int PACKAGE = 2;
	/** Type of a container search. */
	public static final int CONTAINER = 3;

	private final int searchType;
	/**
	 * Starts empty, which keeps a new specification invalid until a pattern is set.
	 */
	private String pattern = "";
	private boolean qualified = false;

	/**
	 * Creates an empty search of the given type (1 class, 2 package, 3 container).
	 */
	public SearchSpecification( int searchType )
	{
		this.searchType = searchType;
	}

	/**
	 * @return A class search for the pattern.
	 */
	public static SearchSpecification newClassSearch( String pattern, boolean qualified )
	{
		return create( CLASS, pattern, qualified );
	}

	/**
	 * @return A package search for the pattern.
	 */
	public static SearchSpecification newPackageSearch( String pattern, boolean qualified )
	{
		return create( PACKAGE, pattern, qualified );
	}

	/**
	 * @return A container search for the pattern.
	 */
	public static SearchSpecification newContainerSearch( String pattern, boolean qualified )
	{
		return create( CONTAINER, pattern, qualified );
	}

	protected static SearchSpecification create( int type, String pattern, boolean qualified )
	{
		SearchSpecification spec = new SearchSpecification( type );
		spec.setPattern( pattern );
		spec.setQualified( qualified );
		return spec;
	}

	/**
	 * @return A copy of this specification.
	 */
	public SearchSpecification copy()
	{
		return create( searchType, pattern, qualified );
	}

	/**
	 * @return Whether the type is known and the pattern not blank.
	 */
	public boolean isValid()
	{
		// Types outside 1 to 3, a null pattern and a pattern of only blanks are invalid. The
		// stored pattern keeps its blanks, and matches() trims it.
		return searchType >= CLASS && searchType <= CONTAINER && pattern != null && pattern.trim().length() > 0;
	}

	/**
	 * A class pattern with a dot is matched against the qualified class name, a container pattern with a
	 * slash against the container's path; otherwise the simple class or file name is matched.
	 *
	 * @return Whether the element is of the searched kind and its name matches the pattern.
	 */
	public boolean matches( IAnalyzableElement element )
	{
		// An invalid specification matches nothing. A non-qualified pattern that contains a dot
		// still compares the qualified class name: for class org.pf.FooBar, "Foo*" tests "FooBar"
		// while "org.*.Foo*" tests "org.pf.FooBar". For a container "/x/lib/a.jar", "a*.jar" tests
		// "a.jar". An element of a different kind than the search type gives false.
		if ( !isValid() ) return false;
		String name;
		if ( element instanceof ClassInformation && searchType == CLASS )
			name = qualified || pattern.indexOf( '.' ) >= 0 ? element.getName() : ( (ClassInformation) element ).getJustClassName();
		else if ( element instanceof ClassPackage && searchType == PACKAGE )
			name = element.getName();
		else if ( element instanceof GenericClassContainer && searchType == CONTAINER )
			name = qualified || pattern.indexOf( '/' ) >= 0 ? element.getName() : new java.io.File( element.getName() ).getName();
		else
			return false;
		// The second argument is true exactly when the search is not qualified; the regular
		// expression is built anew on each call.
		return StringFilter.wildcardRegex( pattern.trim(), !qualified ).matcher( name ).matches();
	}

	/**
	 * @return The type: 1 class, 2 package, 3 container.
	 */
	public int getSearchType()
	{
		return searchType;
	}

	/**
	 * @return The name pattern.
	 */
	public String getPattern()
	{
		return pattern;
	}

	/**
	 * Sets the name pattern.
	 */
	public void setPattern( String pattern )
	{
		this.pattern = pattern;
	}

	/**
	 * Sets whether the pattern is matched against the whole name exactly.
	 */
	public void setQualified( boolean qualified )
	{
		this.qualified = qualified;
	}
}
