package org.pf.tools.cda.dependency.analyzer;

/**
 * Receives the outcome of a dependency analysis (on the event dispatch thread).
 */
public interface IAnalysisResultHandler
{
	/**
	 * Called after the analyzer has completed.
	 */
	void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer analyzer);

	/**
	 * Called when the user canceled the analysis.
	 */
	void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer analyzer);
}
