package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A metric of a test type with the columns that its pages show, in their display order.
 */
public class MetricOut extends TestMetric
{
  private List metricColumns = new ArrayList();

  void addMetricColumn(MetricColumnOut column)
  {
    this.metricColumns.add(column);
  }

  public MetricColumnOut[] getMetricColumns()
  {
    List sorted = new ArrayList(this.metricColumns);
    Collections.sort(sorted);
    return (MetricColumnOut[])sorted.toArray(new MetricColumnOut[sorted.size()]);
  }
}
