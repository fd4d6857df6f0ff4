/*
 * Groups every processed class by name and, once processing finishes, drops names held by fewer
 * than two distinct containers before publishing the map.
 */
package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.processing.IElementProcessor;
import org.pf.tools.cda.processing.ProcessingResult;

/**
 * Finds classes of the same name in more than one container. The result's other
 * data is a map from class name to the collection of those classes.
 */
public class ClassDuplicatesDetector implements IElementProcessor
{
	/**
	 * A TreeMap, so the published map is ordered by class name.
	 */
	private final Map<String, List<ClassInformation>> classesByName = new TreeMap<>();

	@Override
	public void processElement(AModelObject element, ProcessingResult result)
	{
		ClassInformation classInfo = (ClassInformation)element;
		classesByName.computeIfAbsent(classInfo.getClassName(), k -> new ArrayList<>()).add(classInfo);
	}

	@Override
	public void processingFinished(ProcessingResult result)
	{
		Iterator<List<ClassInformation>> it = classesByName.values().iterator();
		while (it.hasNext())
		{
			Set<Object> containers = new HashSet<>();
			for (ClassInformation each : it.next())
			{
				containers.add(each.getContainer());
			}
			// Distinct containers are counted, so two copies of com.Y in one container are dropped
			// while com.X in a.jar and in b.jar stays.
			if (containers.size() < 2)
			{
				it.remove();
			}
		}
		result.setOtherData(classesByName);
	}
}
