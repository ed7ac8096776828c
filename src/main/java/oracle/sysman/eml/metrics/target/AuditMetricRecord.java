/*
 * Holds one audited change to a metric setting: metric name and GUID, column, setting, old and new
 * value, a key value and an activity code. The single constructor sets every field, and plain
 * setters can replace any of them without checks.
 */
package oracle.sysman.eml.metrics.target;

public class AuditMetricRecord
{
  /**
   * Activity codes for this class. They differ from AuditPolicyRecord's, where ADDITION is 3 and
   * DELETION is 4, so codes from the two classes cannot be swapped.
   */
  public static final int DIFFERENCE = 0;
  public static final int ADDITION = 1;
  public static final int DELETION = 2;

  /**
   * The constructor always overwrites this DIFFERENCE initializer with its argument.
   */
  private int activity = DIFFERENCE;
  private String metricName = null;
  private String metricGuid = null;
  private String metricColumn = null;
  private String metricSetting = null;
  private String oldValue = null;
  private String newValue = null;
  private String keyValue = null;

  public AuditMetricRecord(final String metricName, final String metricGuid, final String metricColumn, final String metricSetting,
                    final String oldValue, final String newValue, final String keyValue, final int activity)
  {
    this.metricName = metricName;
    this.metricGuid = metricGuid;
    this.metricColumn = metricColumn;
    this.metricSetting = metricSetting;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.keyValue = keyValue;
    this.activity = activity;
  }

  public void setMetricName(final String metricName)
  {
    this.metricName = metricName;
  }

  public String getMetricName()
  {
    return this.metricName;
  }

  public void setMetricGuid(final String metricGuid)
  {
    this.metricGuid = metricGuid;
  }

  public String getMetricGuid()
  {
    return this.metricGuid;
  }

  public void setMetricColumn(final String metricColumn)
  {
    this.metricColumn = metricColumn;
  }

  public String getMetricColumn()
  {
    return this.metricColumn;
  }

  public void setMetricSetting(final String metricSetting)
  {
    this.metricSetting = metricSetting;
  }

  public String getMetricSetting()
  {
    return this.metricSetting;
  }

  public void setOldValue(final String oldValue)
  {
    this.oldValue = oldValue;
  }

  public String getOldValue()
  {
    return this.oldValue;
  }

  public void setNewValue(final String newValue)
  {
    this.newValue = newValue;
  }

  public String getNewValue()
  {
    return this.newValue;
  }

  public void setKeyValue(final String keyValue)
  {
    this.keyValue = keyValue;
  }

  public String getKeyValue()
  {
    return this.keyValue;
  }

  /**
   * Stores any int; nothing checks it against the three constants above.
   */
  public void setActivity(final int activity)
  {
    this.activity = activity;
  }

  public int getActivity()
  {
    return this.activity;
  }
}
