package oracle.sysman.emInternalSDK.core.metricabs;

import java.util.List;

/**
 * The current values of several metrics of several targets, from the repository in one query, as
 * the middleware SDK's batch provider reads them.
 */
public class MetricBatchProvider
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider
{
  private final List<MetricQueryInput> inputs;

  public MetricBatchProvider(List<MetricQueryInput> inputs)
  {
    super(inputs);
    this.inputs = inputs;
  }

  /** Adds a metric to those that the next query reads. */
  public void addMetricParams(MetricQueryInput input)
  {
    inputs.add(input);
  }
}
