package oracle.sysman.emInternalSDK.cfw.core.cloud;

/**
 * The host of a service instance of a cloud account: the host's address and the names it is known
 * by, separated by commas.
 */
public class VirtualMachine implements java.io.Serializable
{
  private String m_host;
  private String m_hostName;

  public String getHost()
  {
    return m_host;
  }

  public void setHost(String host)
  {
    m_host = host;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }
}
