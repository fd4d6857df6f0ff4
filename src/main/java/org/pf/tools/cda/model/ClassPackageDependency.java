/*
 * Links two packages as a dependency and decides which classes fall within the target by comparing
 * each class's package with the target package.
 */
package org.pf.tools.cda.model;

/**
 * The dependency of one package on another, with the class dependencies behind it.
 */
public class ClassPackageDependency extends AnalyzableElementDependency<ClassPackage, ClassPackage>
{
	/**
	 * Creates the dependency of source on target.
	 */
	public ClassPackageDependency( ClassPackage source, ClassPackage target )
	{
		super( source, target );
	}

	protected boolean isWithinTarget( ClassInformation classInfo )
	{
		return getTarget().equals( classInfo.getClassPackage() );
	}
}
