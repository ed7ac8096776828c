package oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;

/**
 * One key of a keyed metric: the values of its key columns, in order, and the key's id.
 */
public class MetricColumnKey
{
  private final MetricRowData metric;
  private final List<String> metricKeyValues = new ArrayList<String>();
  private long metricKeyId;

  public MetricColumnKey(MetricRowData metric)
  {
    this.metric = metric;
  }

  public String getMetricGuid()
  {
    return metric.getMetricGuid();
  }

  public List<String> getMetricKeyValues()
  {
    return metricKeyValues;
  }

  public void addMetricKeyValue(String value)
  {
    metricKeyValues.add(value);
  }

  public void setMetricKeyId(long metricKeyId)
  {
    this.metricKeyId = metricKeyId;
  }

  /** The metric of this key as the selector hands it on, with the key's values and id. */
  public MetricSelectorMetric convertToMetricSelectorMetric()
  {
    MetricSelectorMetric selected = metric.convertToMetricSelectorMetric();
    selected.setKeyParts(new ArrayList<String>(metricKeyValues));
    selected.setMetricKeyId(metricKeyId);
    return selected;
  }
}
