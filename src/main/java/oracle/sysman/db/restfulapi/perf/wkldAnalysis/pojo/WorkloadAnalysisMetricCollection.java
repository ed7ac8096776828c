package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * The WorkloadAnalysisMetricCollection class is used to hold a collection of {@link WorkloadAnalysisMetricSummary} items.
 */
public class WorkloadAnalysisMetricCollection extends PerfBaseCollection<WorkloadAnalysisMetricSummary>
{
  public WorkloadAnalysisMetricCollection()
  {
  }

  public WorkloadAnalysisMetricCollection(List<WorkloadAnalysisMetricSummary> items)
  {
    super(items);
  }
}
