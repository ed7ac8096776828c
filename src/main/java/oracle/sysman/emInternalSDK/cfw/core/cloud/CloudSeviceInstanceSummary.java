/*
 * Holds one service instance's listing data in plain mutable fields, each with its own getter and
 * setter and no checks. Every field stays null until set, and callers may fill them in any order.
 */
package oracle.sysman.emInternalSDK.cfw.core.cloud;

import java.sql.Timestamp;

/**
 * A service instance of a cloud account as the account's page lists it: its name and label, the
 * account and identity domain, its edition and software release, its target, who made it and when,
 * and its status.
 */
public class CloudSeviceInstanceSummary implements java.io.Serializable
{
  private String m_name;
  private String m_displayName;
  private String m_accountName;
  private String m_domainName;
  private String m_edition;
  private String m_softwareRelease;
  /**
   * The GUID and the type are two separate strings, and nothing here ties one to the other, so a
   * caller must set both to describe one target.
   */
  private String m_targetGuid;
  private String m_targetType;
  private String m_createdBy;
  /**
   * The setter stores the Timestamp object it is given, and getCreatedOn returns that same object,
   * so changing it afterwards changes this summary.
   */
  private Timestamp m_createdOn;
  /**
   * Free text; no set of allowed statuses is checked here.
   */
  private String m_status;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getAccountName()
  {
    return m_accountName;
  }

  public void setAccountName(String accountName)
  {
    m_accountName = accountName;
  }

  public String getDomainName()
  {
    return m_domainName;
  }

  public void setDomainName(String domainName)
  {
    m_domainName = domainName;
  }

  public String getEdition()
  {
    return m_edition;
  }

  public void setEdition(String edition)
  {
    m_edition = edition;
  }

  public String getSoftwareRelease()
  {
    return m_softwareRelease;
  }

  public void setSoftwareRelease(String softwareRelease)
  {
    m_softwareRelease = softwareRelease;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public Timestamp getCreatedOn()
  {
    return m_createdOn;
  }

  public void setCreatedOn(Timestamp createdOn)
  {
    m_createdOn = createdOn;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }
}
