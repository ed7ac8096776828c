package oracle.sysman.emInternalSDK.core.metricabs;

import java.util.List;

/**
 * The current values of several metrics of several targets, from the repository in one query, as
 * the middleware SDK's batch provider reads them.
 */
public class MetricBatchProvider
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider
{
  public MetricBatchProvider(List<MetricQueryInput> inputs)
  {
    super(inputs);
  }
}
