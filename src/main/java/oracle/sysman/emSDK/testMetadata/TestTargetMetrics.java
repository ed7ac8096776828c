package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata of a test type for one target type: its metrics with their columns, and the
 * columns that a service promotes by default (TestMetadataUtil.readMetricColumns).
 */
public class TestTargetMetrics extends TestMetadata
{
  private List metrics = new ArrayList();
  private List defaultPromotions = new ArrayList();

  void addMetric(MetricOut metric)
  {
    this.metrics.add(metric);
  }

  void addDefaultPromotion(DefaultPromotion promotion)
  {
    this.defaultPromotions.add(promotion);
  }

  public MetricOut[] getMetrics()
  {
    return (MetricOut[])this.metrics.toArray(new MetricOut[this.metrics.size()]);
  }

  public DefaultPromotion[] getDefaultPromotions()
  {
    return (DefaultPromotion[])this.defaultPromotions.toArray(new DefaultPromotion[this.defaultPromotions.size()]);
  }
}
