package oracle.sysman.emInternalSDK.core.metricabs;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One metric of a batch of metric queries, as the middleware SDK's query input has it: its name,
 * columns, key columns (with the key value wanted, or null for any) and targets.
 */
public class MetricQueryInput
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput
{
  public MetricQueryInput(String metricName, List<String> columns, LinkedHashMap<String, String> keyInfo)
  {
    super(metricName, columns, keyInfo);
  }

  /** A metric's columns, of every key. */
  public MetricQueryInput(String metricName, List<String> columns)
  {
    this(metricName, columns, null);
  }
}
