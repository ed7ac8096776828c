package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskMetricSummary;

/**
 *
 * This class provides a REST/JSON representation of
 * {@link WorkloadAnalysisTaskMetricSummary} objects returned by a query
 * to Performance Workload result table.
 * 
 */
public class WorkloadAnalysisTaskMetricCollection extends PerfBasePaginatedCollection<WorkloadAnalysisTaskMetricSummary> {

	public WorkloadAnalysisTaskMetricCollection() {
		super();
	}
	
	public WorkloadAnalysisTaskMetricCollection(final List<WorkloadAnalysisTaskMetricSummary> metrics, final String nextPage) {
		super(metrics, nextPage);
	}

}
