/*
 * Gathers what a workload analysis task reports for one comparison: both trials, the last update
 * time, the summary, and the list of comparison executions. Only timeUpdated has its own
 * serializer, which writes it as ISO 8601 text.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Date;
import java.util.List;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;

/**
 * One comparison result of a workload analysis task: the reference and the changed trial, their
 * comparisons and the counts of those by result.
 */
public class ResultSummary {

	ComparisonTrial referenceTrial;

	ComparisonTrial changedTrial;

	Date timeUpdated;

	ComparisonSummary comparisonSummary;

	/**
	 * Each entry is one SPA task execution belonging to this comparison.
	 */
	List<SPATaskExecution> comparisons;

	public void setReferenceTrial(ComparisonTrial referenceTrial) {
		this.referenceTrial = referenceTrial;
	}

	public ComparisonTrial getReferenceTrial() {
		return referenceTrial;
	}

	public void setChangedTrial(ComparisonTrial changedTrial) {
		this.changedTrial = changedTrial;
	}

	public ComparisonTrial getChangedTrial() {
		return changedTrial;
	}

	public void setTimeUpdated(Date timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeUpdated() {
		return timeUpdated;
	}

	public void setComparisonSummary(ComparisonSummary comparisonSummary) {
		this.comparisonSummary = comparisonSummary;
	}

	public ComparisonSummary getComparisonSummary() {
		return comparisonSummary;
	}

	public void setComparisons(List<SPATaskExecution> comparisons) {
		this.comparisons = comparisons;
	}

	public List<SPATaskExecution> getComparisons() {
		return comparisons;
	}
}
