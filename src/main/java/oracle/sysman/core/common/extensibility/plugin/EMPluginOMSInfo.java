package oracle.sysman.core.common.extensibility.plugin;

/**
 * One OMS as the repository's OMS table lists it: its URL, host, id, status and GUID.
 */
public class EMPluginOMSInfo
{
  private final String m_hostUrl;
  private final String m_hostName;
  private final String m_omsId;
  private final String m_status;
  private final String m_omsGuid;

  public EMPluginOMSInfo(String hostUrl, String hostName, String omsId, String status, String omsGuid)
  {
    m_hostUrl = hostUrl;
    m_hostName = hostName;
    m_omsId = omsId;
    m_status = status;
    m_omsGuid = omsGuid;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public String getOmsGuid()
  {
    return m_omsGuid;
  }
}
