package oracle.sysman.db.system.model.beans;

import java.io.Serializable;

/**
 * A member target of a database system (a database, an instance, an ASM target or a listener):
 * its name, display name, type and host, who added it, and for an instance the cluster database
 * (parentRacName) or ASM cluster (parentOsmName) that it belongs to.
 */
public class DbSystemMemTarget implements Serializable
{
  private String m_targetName;
  private String m_displayName;
  private String m_targetType;
  private String m_hostName;
  private String m_createdBy;
  private String m_parentOsmName;
  private String m_parentRacName;

  public DbSystemMemTarget(String targetName, String displayName, String targetType, String hostName)
  {
    m_targetName = targetName;
    m_displayName = displayName;
    m_targetType = targetType;
    m_hostName = hostName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public String getParentOsmName()
  {
    return m_parentOsmName;
  }

  public void setParentOsmName(String parentOsmName)
  {
    m_parentOsmName = parentOsmName;
  }

  public String getParentRacName()
  {
    return m_parentRacName;
  }

  public void setParentRacName(String parentRacName)
  {
    m_parentRacName = parentRacName;
  }
}
