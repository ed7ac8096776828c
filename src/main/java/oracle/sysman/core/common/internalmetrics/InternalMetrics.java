package oracle.sysman.core.common.internalmetrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emx.service.metricDataService.MetricDataResult;

/**
 * The internal metrics that the server's components keep, by name.
 */
public class InternalMetrics
{
  private static final Map<String, MetricProjector> s_metrics = new LinkedHashMap<String, MetricProjector>();

  /** Adds the metric, replacing one of the same name. */
  public static synchronized void addInternalMetric(MetricProjector metric)
  {
    s_metrics.put(metric.getMetricName().toString(), metric);
  }

  /** The names (component/name) of the metrics, in the order they were added. */
  public static synchronized List<String> getMetricNames()
  {
    return new ArrayList<String>(s_metrics.keySet());
  }

  /** The current rows of the named metric (component/name), or null if there is none. */
  public static MetricDataResult getMetricResult(String name) throws Exception
  {
    MetricProjector metric;
    synchronized (InternalMetrics.class)
    {
      metric = s_metrics.get(name);
    }
    return metric == null ? null : metric.getMetricResult(new InternalMetricResultFactory(metric.getMetricColumns()));
  }
}
