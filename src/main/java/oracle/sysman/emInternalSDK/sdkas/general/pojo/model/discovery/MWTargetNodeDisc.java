package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

/**
 * One target that a discovery of a middleware domain found: its name and type, and whether it
 * was already in the repository before the discovery saved its targets.
 */
public class MWTargetNodeDisc
{
  private final String m_targetName;
  private final String m_targetType;
  private final boolean m_targetExist;

  public MWTargetNodeDisc(String pTargetName, String pTargetType, boolean pTargetExist)
  {
    m_targetName = pTargetName;
    m_targetType = pTargetType;
    m_targetExist = pTargetExist;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public boolean isTargetExist()
  {
    return m_targetExist;
  }
}
