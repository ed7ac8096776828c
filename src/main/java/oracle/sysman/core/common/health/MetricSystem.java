/*
 * Both public methods fill one StringBuilder through dump, which fetches a metric's current result
 * from InternalMetrics and appends its name, a column header, then one line per row.
 * dumpStatsCurrent walks a snapshot of names in registration order; the first failing metric
 * throws and no partial text is returned.
 */
package oracle.sysman.core.common.health;

import java.util.List;

import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.emx.service.metricDataService.KeyMetricData;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.emx.service.metricDataService.TimestampMetricData;

/**
 * The server's health diagnostics as text: the current rows of its internal metrics, one metric
 * (resource/metric) or all of them, each row as its column values separated by '|'.
 */
public final class MetricSystem
{
  private MetricSystem()
  {
  }

  public static String dumpStats(String resource, String metric) throws MetricCollectionException
  {
    StringBuilder sb = new StringBuilder();
    // Builds the component/name key that InternalMetrics uses, so resource "a" and metric "b" give
    // "a/b".
    dump(sb, resource + "/" + metric);
    return sb.toString();
  }

  public static String dumpStatsCurrent() throws MetricCollectionException
  {
    StringBuilder sb = new StringBuilder();
    for (String name : InternalMetrics.getMetricNames())
      dump(sb, name);
    return sb.toString();
  }

  private static void dump(StringBuilder sb, String name) throws MetricCollectionException
  {
    MetricDataResult result;
    try
    {
      result = InternalMetrics.getMetricResult(name);
    }
    catch (Exception e)
    {
      throw new MetricCollectionException("The metric " + name + " cannot be collected: " + e.getMessage(), e);
    }
    // Null means no metric of that name is registered, unlike a collection failure above.
    if (result == null)
      throw new MetricCollectionException("There is no metric " + name);
    sb.append(name).append('\n').append(join(result.getColumnName())).append('\n');
    // The header is already written, so a metric without data still shows its name and columns.
    if (result.getMetricData() == null)
      return;
    for (TimestampMetricData data : result.getMetricData())
    {
      for (KeyMetricData row : data.getData())
        sb.append(join(row.getData())).append('\n');
    }
  }

  private static String join(List<String> values)
  {
    StringBuilder sb = new StringBuilder();
    for (String v : values)
      sb.append(sb.length() == 0 ? "" : "|").append(v);
    return sb.toString();
  }
}
