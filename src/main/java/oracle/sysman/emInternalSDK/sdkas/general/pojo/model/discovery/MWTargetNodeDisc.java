package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * One target that a discovery of a middleware domain found: its name and type, whether it was
 * already in the repository before the discovery saved its targets, and the discovered target
 * itself (its display name, host, agent and associations).
 */
public class MWTargetNodeDisc
{
  private final String m_targetName;
  private final String m_targetType;
  private final boolean m_targetExist;
  private final TargetInstance m_targetInstance;

  public MWTargetNodeDisc(String pTargetName, String pTargetType, boolean pTargetExist)
  {
    this(new TargetInstance(pTargetType, pTargetName), pTargetExist);
  }

  public MWTargetNodeDisc(TargetInstance pTargetInstance, boolean pTargetExist)
  {
    m_targetName = pTargetInstance.getName();
    m_targetType = pTargetInstance.getType();
    m_targetExist = pTargetExist;
    m_targetInstance = pTargetInstance;
  }

  public TargetInstance getTargetInstance()
  {
    return m_targetInstance;
  }

  public String getTargetDisplayName()
  {
    return m_targetInstance.getDisplayName();
  }

  /**
   * The host that the target runs on.
   */
  public String getHost()
  {
    return m_targetInstance.getHost();
  }

  public void setInstanceHost(String pHost)
  {
    m_targetInstance.setHost(pHost);
  }

  /**
   * The URL of the agent that monitors the target.
   */
  public String getAgentConfiguredEMDURL()
  {
    return m_targetInstance.getEmdUrl();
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
