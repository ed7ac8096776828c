package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * A target as the agent knows it: its type, name, display name and the URL of the agent that
 * monitors it.
 */
public class TMTargetInstance
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private String m_emdUrl;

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

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public TargetID getTargetID()
  {
    return TargetID.generateID(m_type, m_name);
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }
}
