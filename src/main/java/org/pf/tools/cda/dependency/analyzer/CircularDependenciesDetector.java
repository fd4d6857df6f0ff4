/*
 * Finds strongly connected components over the complete classes of the workset, starting from each
 * class below the analyzed element, then keeps those that hold more than one class, touch that
 * scope and pass the ignore settings. doAnalyze rebuilds the traversal state on every run;
 * strongConnect fills components recursively, successors and isNode define the edges and nodes,
 * and isIgnored applies the settings, which must be set before the analysis runs.
 */
package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;

/**
 * Finds the class dependency cycles that the classes below an element take part in.
 * A cycle is reported as the group of classes that all reach each other (a strongly
 * connected component of the class dependency graph of the whole workset).
 */
public class CircularDependenciesDetector extends MonitoredDependencyAnalyzer
{
	private boolean ignoreCyclesInSamePackage = false;
	private boolean ignoreCyclesInSamePackageBranch = false;
	private boolean ignoreCyclesInSameContainer = false;
	private boolean ignoreThirdPartyLibraries = false;
	private CircularDependenciesResult result = null;
	// Tarjan's algorithm state
	private Workset workset;
	/**
	 * Discovery order of each visited class; a class counts as visited exactly when it has an
	 * entry.
	 */
	private Map<ClassInformation, Integer> indexes;
	/**
	 * Smallest discovery index reachable from a class through its subtree and through edges to
	 * classes still on the stack.
	 */
	private Map<ClassInformation, Integer> lowLinks;
	private Deque<ClassInformation> stack;
	private Set<ClassInformation> onStack;
	private List<Set<ClassInformation>> components;

	/**
	 * Creates a detector of the cycles below the given element.
	 */
	public CircularDependenciesDetector(IAnalyzableElement element)
	{
		super(element);
	}

	/**
	 * Returns the cycles found, or null if the detection did not complete.
	 */
	public CircularDependenciesResult getResult()
	{
		return result;
	}

	/**
	 * Ignore cycles whose classes all lie in the same package.
	 */
	public void setIgnoreCyclesInSamePackage(boolean ignore)
	{
		ignoreCyclesInSamePackage = ignore;
	}

	/**
	 * Ignore cycles whose classes all lie in one package and its sub-packages.
	 */
	public void setIgnoreCyclesInSamePackageBranch(boolean ignore)
	{
		ignoreCyclesInSamePackageBranch = ignore;
	}

	/**
	 * Ignore cycles whose classes all lie in the same container.
	 */
	public void setIgnoreCyclesInSameContainer(boolean ignore)
	{
		ignoreCyclesInSameContainer = ignore;
	}

	/**
	 * Ignore cycles through classes of third-party library containers.
	 */
	public void setIgnoreThirdPartyLibraries(boolean ignore)
	{
		ignoreThirdPartyLibraries = ignore;
	}

	@Override
	protected boolean doAnalyze()
	{
		workset = getAnalyzedElement().getWorkset();
		indexes = new HashMap<>();
		lowLinks = new HashMap<>();
		stack = new ArrayDeque<>();
		onStack = new HashSet<>();
		components = new ArrayList<>();
		ClassInformation[] scope = classesBelow(getAnalyzedElement());
		for (ClassInformation each : scope)
		{
			if (isNode(each) && !indexes.containsKey(each))
			{
				strongConnect(each);
			}
			// Cancellation is checked after each scope class; returning false leaves result
			// unchanged.
			if (!classAnalyzed())
			{
				return false;
			}
		}
		Set<ClassInformation> scopeSet = new HashSet<>(Arrays.asList(scope));
		CircularDependenciesResult cycles = new CircularDependenciesResult(getAnalyzedElement());
		for (Set<ClassInformation> component : components)
		{
			// Single classes are never reported, not even one that refers to itself. The traversal
			// can leave the scope through successors, so a component is kept only if it shares a
			// class with the scope: with a.X in scope and a.X → b.Y → a.X, the component {a.X,
			// b.Y} is reported.
			if (component.size() > 1 && !java.util.Collections.disjoint(component, scopeSet) && !isIgnored(component))
			{
				ClassInformation[] classes = component.toArray(new ClassInformation[0]);
				// Sorted by class name so each cycle lists its classes in a stable order.
				Arrays.sort(classes, Comparator.comparing(ClassInformation::getClassName));
				cycles.addCycle(classes);
			}
		}
		result = cycles;
		return true;
	}

	protected void strongConnect(ClassInformation node)
	{
		int index = indexes.size();
		indexes.put(node, index);
		lowLinks.put(node, index);
		stack.push(node);
		onStack.add(node);
		for (ClassInformation next : successors(node))
		{
			if (!indexes.containsKey(next))
			{
				strongConnect(next);
				lowLinks.put(node, Math.min(lowLinks.get(node), lowLinks.get(next)));
			}
			else if (onStack.contains(next))
			{
				// An edge to a class still on the stack points back into the current component;
				// visited classes off the stack belong to finished components and are ignored.
				lowLinks.put(node, Math.min(lowLinks.get(node), indexes.get(next)));
			}
		}
		// A class whose low link equals its own index is the root of a component, which is
		// everything above it on the stack.
		if (lowLinks.get(node).intValue() == index)
		{
			Set<ClassInformation> component = new HashSet<>();
			ClassInformation member;
			do
			{
				member = stack.pop();
				onStack.remove(member);
				component.add(member);
			}
			while (!member.equals(node));
			components.add(component);
		}
	}

	/**
	 * Returns the resolved classes the given class refers to that are nodes of the graph.
	 */
	protected List<ClassInformation> successors(ClassInformation node)
	{
		List<ClassInformation> successors = new ArrayList<>();
		for (ClassInformation referred : node.getReferredClassesArray())
		{
			// Each reference is resolved by name through the workset, so the edge points at the
			// workset's class of that name; names it does not find are dropped.
			ClassInformation resolved = workset.findClassInformation(referred.getClassName());
			if (resolved != null && isNode(resolved))
			{
				successors.add(resolved);
			}
		}
		return successors;
	}

	protected boolean isNode(ClassInformation classInfo)
	{
		if (!classInfo.isComplete())
		{
			return false;
		}
		GenericClassContainer container = classInfo.getContainer();
		// With ignoreThirdPartyLibraries set, classes of third-party containers are left out of
		// the graph, so cycles through them are broken rather than filtered.
		return !(ignoreThirdPartyLibraries && container != null && container.isThirdPartyLibrary());
	}

	protected boolean isIgnored(Set<ClassInformation> component)
	{
		Set<String> packages = new TreeSet<>();
		Set<GenericClassContainer> containers = new HashSet<>();
		for (ClassInformation each : component)
		{
			packages.add(each.getPackageName());
			containers.add(each.getContainer());
		}
		// Ignored when all classes share one package, one package branch or one container; a class
		// without a container adds null as its container.
		return (ignoreCyclesInSamePackage && packages.size() == 1)
				|| (ignoreCyclesInSamePackageBranch && isOneBranch(packages))
				|| (ignoreCyclesInSameContainer && containers.size() == 1);
	}

	/**
	 * Returns true if one of the given package names is the parent (or equal) of all others.
	 */
	protected static boolean isOneBranch(Set<String> packageNames)
	{
		for (String root : packageNames)
		{
			// The dot keeps plain prefixes apart: {a.b, a.b.c} is one branch with root a.b, while
			// {a.b, a.bc} is not.
			if (packageNames.stream().allMatch(p -> p.equals(root) || p.startsWith(root + ".")))
			{
				return true;
			}
		}
		return false;
	}
}
