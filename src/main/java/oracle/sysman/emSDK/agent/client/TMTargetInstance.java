package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * A target as the agent knows it: its type and name.
 */
public class TMTargetInstance
{
  private String m_type;

  private String m_name;

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /** The id of the target, from its type and name. */
  public TargetID getTargetID()
  {
    return TargetID.generateID(m_type, m_name);
  }
}
