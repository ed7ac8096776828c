package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * The WorkloadAnalysisConsumerGroupCollection class is used to hold a collection of {@link WorkloadAnalysisConsumerGroupSummary} items.
 */
public class WorkloadAnalysisConsumerGroupCollection extends PerfBaseCollection<WorkloadAnalysisConsumerGroupSummary>
{
  public WorkloadAnalysisConsumerGroupCollection()
  {
  }

  public WorkloadAnalysisConsumerGroupCollection(List<WorkloadAnalysisConsumerGroupSummary> items)
  {
    super(items);
  }
}
