/*
 * Plain holder pairing the task statistics and metric comparison statistics of a results summary.
 * Its setters store the given references as they are, and each field is null until set.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

public class SummarizeResultsDetails {

	TaskStatistics taskStatistics;

	MetricComparisonStatistics metricComparisonStatistics;

	public void setTaskStatistics(TaskStatistics taskStatistics) {
		this.taskStatistics = taskStatistics;
	}
	
	public TaskStatistics getTaskStatistics() {
		return this.taskStatistics;
	}
	
	public void setMetricComparisonStatistics(MetricComparisonStatistics metricComparisonStatistics) {
		this.metricComparisonStatistics = metricComparisonStatistics;
	}
	
	public MetricComparisonStatistics getMetricComparisonStatistics() {
		return this.metricComparisonStatistics;
	}
}
