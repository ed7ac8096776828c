package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskExecutionImpactSummary;

/**
 *
 * This class provides a REST/JSON representation of
 * {@link WorkloadAnalysisTaskExecutionImpactSummary} objects returned by a query
 * to Performance Workload Analysis Impact Summary table.
 * 
 */
public class WorkloadAnalysisTaskImpactCollection extends PerfBaseCollection<WorkloadAnalysisTaskExecutionImpactSummary> {

	public WorkloadAnalysisTaskImpactCollection() {
		super();
	}
	
	public WorkloadAnalysisTaskImpactCollection(final List<WorkloadAnalysisTaskExecutionImpactSummary> items) {
		super(items);
	}
}
