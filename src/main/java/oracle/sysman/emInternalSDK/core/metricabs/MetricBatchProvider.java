package oracle.sysman.emInternalSDK.core.metricabs;

import java.util.ArrayList;
import java.util.List;

/**
 * The current values of several metrics of several targets, from the repository in one query, as
 * the middleware SDK's batch provider reads them.
 */
public class MetricBatchProvider
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider
{
  /** The inputs that the provider queries; more join them through addMetricParams. */
  private final List<MetricQueryInput> m_inputs;

  public MetricBatchProvider(List<MetricQueryInput> inputs)
  {
    this(new ArrayList<MetricQueryInput>(inputs));
  }

  private MetricBatchProvider(ArrayList<MetricQueryInput> inputs)
  {
    super(inputs);
    m_inputs = inputs;
  }

  /** Adds a metric to those that the next query reads. */
  public void addMetricParams(MetricQueryInput input)
  {
    m_inputs.add(input);
  }

  /** Reads the current values of the metrics of the inputs from the repository. */
  public void queryMetrics()
  {
    queryMultiMetricsOneQuery();
  }
}
