package oracle.sysman.db.dv.model.realms;

import java.sql.SQLException;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * A realm of the database vault: its description, audit options, type (regular or mandatory),
 * whether it is enabled, and the vault policy it belongs to. The pages of its database target take
 * their connection from it.
 */
public class RealmModel extends DVBaseModel
{
  private long version;
  private String description;
  private long auditOptions;
  private long realmType;
  private String enabled;
  private String associatedPolicy;
  private long associatedPolicyId;

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setAuditOptions(long auditOptions)
  {
    this.auditOptions = auditOptions;
  }

  public long getAuditOptions()
  {
    return auditOptions;
  }

  public void setRealmType(long realmType)
  {
    this.realmType = realmType;
  }

  public long getRealmType()
  {
    return realmType;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }

  public void setAssociatedPolicy(String associatedPolicy)
  {
    this.associatedPolicy = associatedPolicy;
  }

  public String getAssociatedPolicy()
  {
    return associatedPolicy;
  }

  public void setAssociatedPolicyId(long associatedPolicyId)
  {
    this.associatedPolicyId = associatedPolicyId;
  }

  public long getAssociatedPolicyId()
  {
    return associatedPolicyId;
  }

  /** Deletes the realm from the vault of the database target (DBMS_MACADM.DELETE_REALM). */
  public void delete() throws SQLException
  {
    try
    {
      RealmService.deleteRealm(getEMConnection(), this);
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new SQLException(e.getMessage(), e);
    }
  }

  public void setVersion(long version)
  {
    this.version = version;
  }

  public long getVersion()
  {
    return version;
  }
}
