package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

/**
 * The WorkloadAnalysisTaskExecutionCollection class is used  to hold a collection of {@link WorkloadAnalysisTaskExecutionSummary} model items.
 */
public class WorkloadAnalysisTaskExecutionCollection extends PerfBasePaginatedCollection<WorkloadAnalysisTaskExecutionSummary>
{
	/**
	 * Instantiates a WorkloadAnalysisTaskExecutionCollection object.<br>
	 */
	public WorkloadAnalysisTaskExecutionCollection()
	{
		super();
	}

	/**
	 * Instantiates a WorkloadAnalysisTaskExecutionCollection object.
	 *
	 * @param items    the collection of {@link WorkloadAnalysisTaskExecutionSummary} items
	 * @param nextPage the next page token.
	 */
	public WorkloadAnalysisTaskExecutionCollection(List<WorkloadAnalysisTaskExecutionSummary> items, String nextPage)
	{
		super(items, nextPage);
	}
}
