/*
 * Carries a public cloud account as a serializable bean. The constructor fixes the name, identity
 * domain and named-credential GUID. Every other field stays null until its own setter runs, so the
 * id, GUID, user name, audit fields and counts must each be filled in separately.
 */
package oracle.sysman.emInternalSDK.cfw.core.cloud;

import java.util.Date;
import java.util.Map;

/**
 * An account of the public cloud that the cloud framework reaches its services through: its name,
 * its identity domain, the named credential it signs in with and the user name of that credential,
 * who made and changed it and when, and how many services and requests it has.
 */
public class CloudAccount implements java.io.Serializable
{
  private Long m_id;
  private String m_guid;
  private String m_name;
  private String m_domain;
  /**
   * There is no setter for this field, so the credential GUID stays the one given to the
   * constructor, while the name and domain can still change.
   */
  private String m_credentialGuid;
  private String m_username;
  private String m_createdBy;
  /**
   * Each audit time is held twice, as a Date and as a string. Their setters are independent, so
   * nothing here keeps the two forms in step.
   */
  private Date m_createdOn;
  private String m_createdDateString;
  private String m_lastModifiedBy;
  private Date m_lastModifiedOn;
  private String m_lastModifiedDateString;
  /**
   * The counts are boxed, so they stay null, which is distinct from zero, until they are set.
   */
  private Long m_instanceCount;
  private Long m_requestCount;
  /**
   * Kept as given: the getter returns the very map the setter stored, so a caller's changes to it
   * show here.
   */
  private Map<String,Boolean> m_setupADMap;

  /**
   * The user name of the credential is not derived from the GUID; it stays null until setUsername
   * is called.
   */
  public CloudAccount(String name, String domain, String credentialGuid)
  {
    m_name = name;
    m_domain = domain;
    m_credentialGuid = credentialGuid;
  }

  public Long getId()
  {
    return m_id;
  }

  public void setId(Long id)
  {
    m_id = id;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public void setGuid(String guid)
  {
    m_guid = guid;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getDomain()
  {
    return m_domain;
  }

  public void setDomain(String domain)
  {
    m_domain = domain;
  }

  public String getCredentialGuid()
  {
    return m_credentialGuid;
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setUsername(String username)
  {
    m_username = username;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public Date getCreatedOn()
  {
    return m_createdOn;
  }

  public void setCreatedOn(Date createdOn)
  {
    m_createdOn = createdOn;
  }

  public String getCreatedDateString()
  {
    return m_createdDateString;
  }

  public void setCreatedDateString(String createdDateString)
  {
    m_createdDateString = createdDateString;
  }

  public String getLastModifiedBy()
  {
    return m_lastModifiedBy;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
    m_lastModifiedBy = lastModifiedBy;
  }

  public Date getLastModifiedOn()
  {
    return m_lastModifiedOn;
  }

  public void setLastModifiedOn(Date lastModifiedOn)
  {
    m_lastModifiedOn = lastModifiedOn;
  }

  public String getLastModifiedDateString()
  {
    return m_lastModifiedDateString;
  }

  public void setLastModifiedDateString(String lastModifiedDateString)
  {
    m_lastModifiedDateString = lastModifiedDateString;
  }

  public Long getInstanceCount()
  {
    return m_instanceCount;
  }

  public void setInstanceCount(Long instanceCount)
  {
    m_instanceCount = instanceCount;
  }

  public Long getRequestCount()
  {
    return m_requestCount;
  }

  public void setRequestCount(Long requestCount)
  {
    m_requestCount = requestCount;
  }

  public Map<String,Boolean> getSetupADMap()
  {
    return m_setupADMap;
  }

  public void setSetupADMap(Map<String,Boolean> setupADMap)
  {
    m_setupADMap = setupADMap;
  }
}
