package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The metadata of a test type with the metrics that its collections gather, in their order.
 */
public class CollectionDescriptor extends TestMetadata
{
  private List<CollectionMetric> metrics = new ArrayList<CollectionMetric>();

  void addMetric(CollectionMetric metric)
    throws TestMetadataException
  {
    checkMutability();
    this.metrics.add(metric);
  }

  /** The metrics in their order. */
  public CollectionMetric[] getMetricList()
  {
    List<CollectionMetric> sorted = new ArrayList<CollectionMetric>(this.metrics);
    Collections.sort(sorted);
    return sorted.toArray(new CollectionMetric[sorted.size()]);
  }

  /** The first metric, in their order, that can be collected on demand; null for none. */
  public CollectionMetric getInteractiveMetric()
  {
    for (CollectionMetric metric : getMetricList())
      if (metric.getIsInteractive())
        return metric;
    return null;
  }
}
