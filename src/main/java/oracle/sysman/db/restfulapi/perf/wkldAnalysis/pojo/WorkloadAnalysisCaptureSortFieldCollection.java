package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * The WorkloadAnalysisCaptureSortFieldCollection class is used  to hold a collection of {@link WorkloadAnalysisCaptureSortFieldSummary} objects.
 */
public class WorkloadAnalysisCaptureSortFieldCollection extends PerfBaseCollection<WorkloadAnalysisCaptureSortFieldSummary>
{
	/**
	 * Instantiates a WorkloadAnalysisCaptureSortFieldCollection object.<br>
	 */
	public WorkloadAnalysisCaptureSortFieldCollection(){}

	/**
	 * Instantiates a WorkloadAnalysisCaptureSortFieldCollection object populated with a list of {@link WorkloadAnalysisCaptureSortFieldSummary}.
	 *
	 * @param items  a list of {@link WorkloadAnalysisCaptureSortFieldSummary}
	 */
	public WorkloadAnalysisCaptureSortFieldCollection(List<WorkloadAnalysisCaptureSortFieldSummary> items)
	{
		super(items);
	}
}
