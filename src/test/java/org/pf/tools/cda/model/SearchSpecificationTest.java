/*
 * Checks that each kind of search specification matches only elements of its own kind, by pattern
 * and case flag. The workset holds just the jar, so the container matched by name is that jar.
 */
package org.pf.tools.cda.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.testutil.Fixtures;

class SearchSpecificationTest
{
	@Test
	void specificationMatchesElementsOfItsTypeByPattern()
	{
		Workset workset = Fixtures.workset( Fixtures.jar().getPath() );
		ClassInformation alpha = workset.findClassInformation( "fixture.one.Alpha" );
		assertTrue( SearchSpecification.newClassSearch( "alp*", false ).matches( alpha ) );
		assertTrue( SearchSpecification.newClassSearch( "fixture.one.Alpha", true ).matches( alpha ) );
		// With the flag set to true, the lowercase name does not match, so true means
		// case-sensitive. The pattern "alp*" above matches under false.
		assertFalse( SearchSpecification.newClassSearch( "fixture.one.alpha", true ).matches( alpha ) );
		// A package search never matches a class, even with the wildcard "*".
		assertFalse( SearchSpecification.newPackageSearch( "*", false ).matches( alpha ) );
		assertTrue( SearchSpecification.newPackageSearch( "fixture.?ne", true ).matches( alpha.getClassPackage() ) );
		assertTrue( SearchSpecification.newContainerSearch( "*.jar", false ).matches( alpha.getContainer() ) );
		// The test expects a specification built directly from this constructor to be invalid.
		assertFalse( new SearchSpecification( 1 ).isValid() );
	}
}
