/*
 * Defines the shared behavior of the workset tree elements. Subclasses supply the name, workset
 * and parent, and optionally the children. From these, this class derives subtree counts, depth,
 * ordering, equality and hashing. Equality and hashing walk up the parent chain, so they cost time
 * in proportion to depth and need getName to be non-null.
 */
package org.pf.tools.cda.model;

import java.util.Objects;

import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationModelObject;

/**
 * Base of the model tree: workset, containers, packages and classes.
 * Elements are sorted by name; two elements are equal when they are of the same class, have the same name and
 * equal parents in the same workset (the hash code takes the parent in too, so that equally named packages and
 * classes of two containers get different element ids).
 */
public abstract class AModelObject implements IExplorationModelObject, IExplorableElement, Comparable<AModelObject>
{
	/**
	 * Shared empty array returned by leaf elements; callers must not write into it.
	 */
	protected static final AModelObject[] NO_CHILDREN = new AModelObject[0];

	/**
	 * @return The name of this element.
	 */
	public abstract String getName();

	/**
	 * @return The workset this element belongs to.
	 */
	public abstract Workset getWorkset();

	/**
	 * @return The element that holds this one or null for a workset and for a class that no container holds.
	 */
	public abstract AModelObject getParent();

	/**
	 * @return The elements directly below this one (workset: containers, container: packages, package: classes).
	 */
	public AModelObject[] getChildren()
	{
		return NO_CHILDREN;
	}

	/**
	 * @return Whether dependencies of this element can be analyzed.
	 */
	public boolean canHaveDependencies()
	{
		return true;
	}

	/**
	 * @return The number of elements in the subtree of this element, this element included.
	 */
	public int countAllElementsRecursivly()
	{
		// Counts itself, then adds each child's subtree; a package with two leaf classes gives 1 +
		// 1 + 1 = 3.
		int count = 1;
		for ( AModelObject child : getChildren() )
			count += child.countAllElementsRecursivly();
		return count;
	}

	/**
	 * @return The number of elements above this one.
	 */
	public int getNumberOfAncestors()
	{
		// Each step up adds one until a null parent is reached: an element without a parent gives
		// 0, and its direct child gives 1.
		return getParent() == null ? 0 : 1 + getParent().getNumberOfAncestors();
	}

	/**
	 * @return The workset as the context of the element.
	 */
	public Object getContext()
	{
		return getWorkset();
	}

	public int compareTo( AModelObject other )
	{
		// Orders by name alone, so two elements with the same name under different parents compare
		// as 0 even though equals returns false.
		return getName().compareTo( other.getName() );
	}

	public boolean equals( Object obj )
	{
		if ( obj == this ) return true;
		if ( obj == null || obj.getClass() != getClass() ) return false;
		AModelObject other = (AModelObject) obj;
		// The workset is compared by identity and the parents recursively by equals, so the whole
		// chain up must match.
		return getName().equals( other.getName() ) && getWorkset() == other.getWorkset()
			&& Objects.equals( getParent(), other.getParent() );
	}

	public int hashCode()
	{
		// Combines the name with the parent's hash, which recurses up the chain; a null parent
		// contributes 0.
		return 31 * getName().hashCode() + Objects.hashCode( getParent() );
	}

	public String toString()
	{
		return getName();
	}
}
