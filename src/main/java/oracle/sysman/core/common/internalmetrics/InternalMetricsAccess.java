package oracle.sysman.core.common.internalmetrics;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emx.service.metricDataService.MetricDataResult;

/**
 * Reads the internal metrics that this server keeps, for a console page. They are held in this
 * server's memory: the page's repository connection is not needed to read them.
 */
public class InternalMetricsAccess
{
  public InternalMetricsAccess(Connection conn)
  {
  }

  /**
   * Removes the metrics that an earlier, partial start of the upload application (empbs, whose
   * metrics are listed under the component "pbs") left in this server, before it registers its own.
   */
  public static void cleanUpPartialEmpbsWar()
  {
    InternalMetrics.removeInternalMetrics("pbs");
  }

  /** The names of the metrics, in the order they were added. */
  public List<MetricName> getAllMetrics()
  {
    List<MetricName> names = new ArrayList<MetricName>();
    for (String name : InternalMetrics.getMetricNames())
    {
      // component/name, as InternalMetrics names them
      MetricName metricName = new MetricName();
      metricName.setComponent(name.substring(0, name.indexOf('/')));
      metricName.setName(name.substring(name.indexOf('/') + 1));
      names.add(metricName);
    }
    return names;
  }

  /** The current rows of the metric, or null if there is none. */
  public MetricDataResult getMetric(MetricName name) throws Exception
  {
    return InternalMetrics.getMetricResult(InternalMetrics.constructMetricName(name));
  }
}
