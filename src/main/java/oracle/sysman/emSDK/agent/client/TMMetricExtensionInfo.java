package oracle.sysman.emSDK.agent.client;

/**
 * A metric extension deployed to or attached on the agent: its target type, name and version.
 * Two infos name the same extension when their string forms are equal.
 */
public class TMMetricExtensionInfo
{
  private final String m_targetType;
  private final String m_name;
  private final String m_version;

  public TMMetricExtensionInfo(String targetType, String name, String version)
  {
    m_targetType = targetType;
    m_name = name;
    m_version = version;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getName()
  {
    return m_name;
  }

  public String getVersion()
  {
    return m_version;
  }

  public String toString()
  {
    return m_targetType + ":" + m_name + ":" + m_version;
  }
}
