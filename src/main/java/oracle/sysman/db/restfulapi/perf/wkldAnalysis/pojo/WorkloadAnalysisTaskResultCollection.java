package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

/**
 * The WorkloadAnalysisTaskResultCollection class is used  to hold a collection of {@link WorkloadAnalysisTaskResultSummary} model items.
 */
public class WorkloadAnalysisTaskResultCollection extends PerfBasePaginatedCollection<WorkloadAnalysisTaskResultSummary>
{
	/**
	 * Instantiates a WorkloadAnalysisTaskResultCollection object.<br>
	 */
	public WorkloadAnalysisTaskResultCollection()
	{
		super();
	}

	/**
	 * Instantiates a WorkloadAnalysisTaskResultCollection object.
	 *
	 * @param items    the collection of {@link WorkloadAnalysisTaskResultSummary} items
	 * @param nextPage the next page token.
	 */
	public WorkloadAnalysisTaskResultCollection(List<WorkloadAnalysisTaskResultSummary> items, String nextPage)
	{
		super(items, nextPage);
	}
}
