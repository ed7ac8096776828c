package oracle.sysman.core.common.blackouts.model.internal;

/**
 * A target that takes part in a blackout: its guid, name and type, the name of its type for
 * display, the blackout's state on it (its display string), whether it was selected with its
 * members (1) and whether the user may black it out.
 */
public class BlackoutTarget
{
  private String m_targetGuid;
  private String m_targetName;
  private String m_targetType;
  private String m_displayTargetType;
  private String m_blackoutStatus;
  private int m_includeMembers;
  private boolean m_isPrivilegedTarget;

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getDisplayTargetType()
  {
    return m_displayTargetType;
  }

  public void setDisplayTargetType(String displayTargetType)
  {
    m_displayTargetType = displayTargetType;
  }

  public String getBlackoutStatus()
  {
    return m_blackoutStatus;
  }

  public void setBlackoutStatus(String blackoutStatus)
  {
    m_blackoutStatus = blackoutStatus;
  }

  public int getIncludeMembers()
  {
    return m_includeMembers;
  }

  public void setIncludeMembers(int includeMembers)
  {
    m_includeMembers = includeMembers;
  }

  public boolean isIsPrivilegedTarget()
  {
    return m_isPrivilegedTarget;
  }

  public void setIsPrivilegedTarget(boolean isPrivilegedTarget)
  {
    m_isPrivilegedTarget = isPrivilegedTarget;
  }
}
