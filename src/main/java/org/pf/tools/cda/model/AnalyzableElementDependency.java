/*
 * Models a directed dependency between two analyzable elements and, on first request, derives the
 * class-level dependencies that make it up. getClassDependencies scans every class the source
 * contains. It keeps each of those classes' dependencies whose target isWithinTarget accepts, and
 * subclasses decide that test for their kind of target. The result is cached in the object, so
 * later changes to the model do not show in it.
 */
package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A dependency: the source element refers to the target element, through the class dependencies behind it.
 */
public class AnalyzableElementDependency<S extends IAnalyzableElement, T extends IAnalyzableElement>
{
	private final S source;
	private final T target;
	/**
	 * Null until the first getClassDependencies call, then the cached result.
	 */
	private ClassInformationDependency[] classDependencies;

	/**
	 * Creates the dependency of source on target.
	 */
	public AnalyzableElementDependency( S source, T target )
	{
		this.source = source;
		this.target = target;
	}

	/**
	 * @return The element that refers to the target.
	 */
	public S getSourceElement()
	{
		return source;
	}

	/**
	 * @return The element the source refers to.
	 */
	public T getTargetElement()
	{
		return target;
	}

	/**
	 * @return The element that refers to the target.
	 */
	public S getSource()
	{
		return source;
	}

	/**
	 * @return The element the source refers to.
	 */
	public T getTarget()
	{
		return target;
	}

	/**
	 * @return The workset of the source.
	 */
	public Workset getWorkset()
	{
		return source.getWorkset();
	}

	/**
	 * @return The dependencies of the source's classes on classes within the target.
	 */
	public ClassInformationDependency[] getClassDependencies()
	{
		if ( classDependencies == null )
		{
			List<ClassInformationDependency> list = new ArrayList<>();
			// The source must implement IClassContainingElement; otherwise this cast throws
			// ClassCastException.
			for ( ClassInformation each : ( (IClassContainingElement) source ).getAllContainedClasses() )
			{
				for ( ClassInformationDependency dependency : each.getClassDependencies() )
				{
					if ( isWithinTarget( dependency.getTarget() ) ) list.add( dependency );
				}
			}
			classDependencies = list.toArray( new ClassInformationDependency[0] );
		}
		return classDependencies;
	}

	/**
	 * @return Whether the given class belongs to the target.
	 */
	protected boolean isWithinTarget( ClassInformation classInfo )
	{
		// The base test accepts no class, so this class on its own yields an empty array;
		// subclasses override it.
		return false;
	}

	public String toString()
	{
		return source.getName() + " -> " + target.getName();
	}
}
