/*
 * Holds one audited change to a policy: name, setting, old and new value and an activity code, all
 * set by the constructor and replaceable through setters that check nothing.
 */
package oracle.sysman.eml.metrics.target;

public class AuditPolicyRecord
{
  /**
   * Five distinct codes, 0 to 4; the SETTING_ codes use the same numbers as DIFFERENCE, ADDITION
   * and DELETION in AuditMetricRecord.
   */
  public static final int SETTING_DIFFERENCE = 0;
  public static final int SETTING_ADDITION = 1;
  public static final int SETTING_DELETION = 2;
  public static final int ADDITION = 3;
  public static final int DELETION = 4;

  private int activity = SETTING_DIFFERENCE;
  private String policyName = null;
  private String policySetting = null;
  private String oldValue = null;
  private String newValue = null;

  public AuditPolicyRecord(final String policyName, final String policySetting, final String oldValue, final String newValue,
                    final int activity)
  {
    this.policyName = policyName;
    this.policySetting = policySetting;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.activity = activity;
  }

  public void setPolicyName(final String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return this.policyName;
  }

  public void setPolicySetting(final String policySetting)
  {
    this.policySetting = policySetting;
  }

  public String getPolicySetting()
  {
    return this.policySetting;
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

  /**
   * Stores any int; no check keeps it within 0 to 4.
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
