package oracle.sysman.core.common.extensibility.plugin;

/**
 * A management agent as the plug-in lifecycle pages show it: its target GUID, name, URL and
 * version, and the name and operating system of its host.
 */
public class EMAgentHostInfo
{
  private final String m_agentGuid;
  private String m_agentName;
  private String m_agentEmdUrl;
  private String m_agentVersion;
  private String m_hostName;
  private String m_hostOS;

  public EMAgentHostInfo(String agentGuid)
  {
    m_agentGuid = agentGuid;
  }

  public String getAgentGuid()
  {
    return m_agentGuid;
  }

  public void setAgentName(String agentName)
  {
    m_agentName = agentName;
  }

  public String getAgentName()
  {
    return m_agentName;
  }

  public void setAgentEmdUrl(String agentEmdUrl)
  {
    m_agentEmdUrl = agentEmdUrl;
  }

  public String getAgentEmdUrl()
  {
    return m_agentEmdUrl;
  }

  public void setAgentVersion(String agentVersion)
  {
    m_agentVersion = agentVersion;
  }

  public String getAgentVersion()
  {
    return m_agentVersion;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setHostOS(String hostOS)
  {
    m_hostOS = hostOS;
  }

  public String getHostOS()
  {
    return m_hostOS;
  }
}
