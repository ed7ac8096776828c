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

  /** Removes the metrics of the component. */
  static synchronized void removeInternalMetrics(String component)
  {
    s_metrics.keySet().removeIf(name -> name.startsWith(component + "/"));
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

  /** The metric of this name, or null if there is none. */
  public static synchronized MetricProjector getMetricProjector(MetricName name)
  {
    return s_metrics.get(name.toString());
  }

  /** The name of the metric as the metrics are listed: component/name. */
  public static String constructMetricName(MetricName name)
  {
    return name.toString();
  }

  /**
   * The metric that lists the internal metrics of an application (its component): one row, the
   * component and the name, for each metric kept here.
   */
  public static class MetricLister extends MetricProjector
  {
    private static final String[] COLUMNS = { "component", "name" };

    private final MetricName m_name = new MetricName();

    public MetricLister(String appType)
    {
      m_name.setComponent(appType);
      m_name.setName("metricList");
    }

    public MetricName getMetricName()
    {
      return m_name;
    }

    public String getMetricComment()
    {
      return "The internal metrics of " + m_name.getComponent();
    }

    public String[] getMetricColumns()
    {
      return COLUMNS;
    }

    public int getKeyColumnCount()
    {
      return 2;
    }

    public MetricDataResult getMetricResult(InternalMetricResultFactory factory)
    {
      List<MetricProjector> metrics;
      synchronized (InternalMetrics.class)
      {
        metrics = new ArrayList<MetricProjector>(s_metrics.values());
      }
      for (MetricProjector metric : metrics)
        factory.addMetricRow(new Object[] { metric.getMetricName().getComponent(), metric.getMetricName().getName() });
      return factory.getMetricDataResult();
    }
  }
}
