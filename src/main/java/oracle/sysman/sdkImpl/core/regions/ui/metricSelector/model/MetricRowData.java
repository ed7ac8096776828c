package oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;

/**
 * One metric column of a target (or of a target type) as the metric selector lists it: its target,
 * its metric group, the column, how many key columns its group has and the keys chosen for it.
 */
public class MetricRowData
{
  private String entityGuid;
  private String entityName;
  private String entityType;
  private String metricGroupGuid;
  private String metricGroupId;
  private String metricGroupLabel;
  private String metricGroupLabelNlsid;
  private String metricGroupName;
  private String metricGuid;
  private String metricId;
  private String metricLabel;
  private String metricLabelNlsId;
  private String metricName;
  private int numKeys;
  private int evaluationOperator;
  private final List<MetricColumnKey> metricKeys = new ArrayList<MetricColumnKey>();

  public void setEntityGuid(String entityGuid)
  {
    this.entityGuid = entityGuid;
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public void setMetricGroupGuid(String metricGroupGuid)
  {
    this.metricGroupGuid = metricGroupGuid;
  }

  public void setMetricGroupId(String metricGroupId)
  {
    this.metricGroupId = metricGroupId;
  }

  public void setMetricGroupLabel(String metricGroupLabel)
  {
    this.metricGroupLabel = metricGroupLabel;
  }

  public void setMetricGroupLabelNlsid(String metricGroupLabelNlsid)
  {
    this.metricGroupLabelNlsid = metricGroupLabelNlsid;
  }

  public void setMetricGroupName(String metricGroupName)
  {
    this.metricGroupName = metricGroupName;
  }

  public String getMetricGuid()
  {
    return metricGuid;
  }

  public void setMetricGuid(String metricGuid)
  {
    this.metricGuid = metricGuid;
  }

  public void setMetricId(String metricId)
  {
    this.metricId = metricId;
  }

  public void setMetricLabel(String metricLabel)
  {
    this.metricLabel = metricLabel;
  }

  public void setMetricLabelNlsId(String metricLabelNlsId)
  {
    this.metricLabelNlsId = metricLabelNlsId;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  /** The number of key columns of the metric's group; 0 for a metric without keys. */
  public int getNumKeys()
  {
    return numKeys;
  }

  public void setNumKeys(int numKeys)
  {
    this.numKeys = numKeys;
  }

  /** The operator code of the metric's threshold condition (see MetricSelectorMetric). */
  public void setEvualationOperator(int evaluationOperator)
  {
    this.evaluationOperator = evaluationOperator;
  }

  /** The keys chosen for the metric, in the order added. */
  public List<MetricColumnKey> getMetricKeys()
  {
    return metricKeys;
  }

  public void addMetricKey(MetricColumnKey key)
  {
    metricKeys.add(key);
  }

  /** The metric as the selector hands it on, without key values. */
  public MetricSelectorMetric convertToMetricSelectorMetric()
  {
    MetricSelectorMetric metric = new MetricSelectorMetric();
    metric.setEntityGuid(entityGuid);
    metric.setEntityName(entityName);
    metric.setEntityType(entityType);
    metric.setMetricGroupGuid(metricGroupGuid);
    metric.setMetricGroupId(metricGroupId);
    metric.setMetricGroupLabel(metricGroupLabel);
    metric.setMetricGroupLabelNlsid(metricGroupLabelNlsid);
    metric.setMetricGroupName(metricGroupName);
    metric.setMetricGuid(metricGuid);
    metric.setMetricId(metricId);
    metric.setMetricLabel(metricLabel);
    metric.setMetricLabelNlsId(metricLabelNlsId);
    metric.setMetricName(metricName);
    metric.setConditionOperator(evaluationOperator);
    return metric;
  }
}
