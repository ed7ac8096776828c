/*
 * Read-only view of a policy and the metric it covers: identifying names and labels, the metric
 * guid, key columns as a whole and as parts, numeric type and status flags such as push, pull,
 * repository and transposed, the collection name and a raw map of configurations.
 * MetricValidationCustomizer.validate receives an instance of this interface, so validators read
 * policy data only through these getters.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.Map;

public abstract interface PolicyInterface
{
  public abstract String getPolicyGuid();

  public abstract String getPolicyName();

  public abstract String getPolicyLabel();

  public abstract String getPolicyLabelNLSID();

  public abstract String getMetricGuid();

  public abstract String getMetricName();

  public abstract String getMetricNameLabel();

  public abstract String getKeyColumn();

  public abstract String[] getKeyColumnPart();

  public abstract int getMetricType();

  public abstract int getDataColumnType();

  public abstract String getCollName();

  public abstract int getIsEnabled();

  public abstract int getNumKeyColumns();

  public abstract int getNumKeyValues();

  public abstract int getIsRepository();

  public abstract int getIsTransposed();

  public abstract int getHasPush();

  public abstract int getHasPull();

  public abstract Map getPolicyConfigMap();

  public abstract String getMetricGroupNlsId();
}
