package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * The WorkloadAnalysisCaptureFilterFieldCollection class is used  to hold a collection of {@link WorkloadAnalysisCaptureFilterFieldSummary} objects.
 */
public class WorkloadAnalysisCaptureFilterFieldCollection extends PerfBaseCollection<WorkloadAnalysisCaptureFilterFieldSummary>
{
	/**
	 * Instantiates a WorkloadAnalysisCaptureFilterFieldCollection object.<br>
	 */
	public WorkloadAnalysisCaptureFilterFieldCollection(){}

	/**
	 * Instantiates a WorkloadAnalysisCaptureFilterFieldCollection object populated with a list of {@link WorkloadAnalysisCaptureFilterFieldSummary}.
	 *
	 * @param items  a list of {@link WorkloadAnalysisCaptureFilterFieldSummary}
	 */
	public WorkloadAnalysisCaptureFilterFieldCollection(List<WorkloadAnalysisCaptureFilterFieldSummary> items)
	{
		super(items);
	}
}
