package oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model;

/**
 * A metric column of the selector's flat list, one row a column.
 */
public class MetricColumnRow extends MetricRowData
{
  /** A key of this metric, with no key values yet. */
  public MetricColumnKey convertToMetricColumnKey()
  {
    return new MetricColumnKey(this);
  }
}
