package oracle.sysman.core.common.blackouts.model.internal;

/**
 * A target that takes part in a blackout.
 */
public class BlackoutTarget
{
  private String m_targetGuid;
  private String m_targetName;
  private String m_targetType;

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
}
