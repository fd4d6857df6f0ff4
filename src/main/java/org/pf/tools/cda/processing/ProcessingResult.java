/*
 * Collects what a processor finds during one pass: elements appended to a list in processing
 * order, plus one free slot for any other data.
 */
package org.pf.tools.cda.processing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The outcome of processing the elements of a workset: the collected elements
 * and optional other data a processor produced.
 */
public class ProcessingResult
{
	private final List<Object> collectedElements = new ArrayList<>();
	private Object otherData = null;

	/**
	 * Returns the elements the processor collected, in processing order.
	 */
	public Collection getCollectedElements()
	{
		// This returns the live list rather than a copy, so any change a caller makes shows up in
		// this result.
		return collectedElements;
	}

	/**
	 * Adds an element to the collected elements.
	 */
	public void addElement(Object element)
	{
		collectedElements.add(element);
	}

	/**
	 * Returns further data of the processor (e.g. a map of duplicates) or null.
	 */
	public Object getOtherData()
	{
		return otherData;
	}

	/**
	 * Sets further data of the processor.
	 */
	public void setOtherData(Object data)
	{
		// Any earlier value is replaced, because only one object is kept.
		otherData = data;
	}
}
