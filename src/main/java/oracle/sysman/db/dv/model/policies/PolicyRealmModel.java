package oracle.sysman.db.dv.model.policies;

/**
 * A realm of a vault policy, or one that a policy can take: its id, name, description, whether it is enabled, its audit options and its type (regular or mandatory).
 */
public class PolicyRealmModel
{
  private long realmId;
  private String realmName;
  private String realmDescription;
  private String enabled;
  private long auditOptions;
  private Long realmType;

  public void setRealmId(long realmId)
  {
    this.realmId = realmId;
  }

  public long getRealmId()
  {
    return realmId;
  }

  public void setRealmName(String realmName)
  {
    this.realmName = realmName;
  }

  public String getRealmName()
  {
    return realmName;
  }

  public void setRealmDescription(String realmDescription)
  {
    this.realmDescription = realmDescription;
  }

  public String getRealmDescription()
  {
    return realmDescription;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }

  /** Whether it is enabled, disabled or simulated, as the pages show it. */
  public String getEnabledMeaning()
  {
    return PolicyModel.statusText(enabled);
  }

  public void setAuditOptions(long auditOptions)
  {
    this.auditOptions = auditOptions;
  }

  public long getAuditOptions()
  {
    return auditOptions;
  }

  public void setRealmType(Long realmType)
  {
    this.realmType = realmType;
  }

  public Long getRealmType()
  {
    return realmType;
  }
}
