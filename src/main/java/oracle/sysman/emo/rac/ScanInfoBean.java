package oracle.sysman.emo.rac;

/**
 * The single client access name (SCAN) of a cluster and its port, as the cluster target's
 * properties hold them.
 */
public class ScanInfoBean
{
  private String m_scanName;
  private String m_scanPort;

  public String getScanName()
  {
    return m_scanName;
  }

  public void setScanName(String scanName)
  {
    m_scanName = scanName;
  }

  public String getScanPort()
  {
    return m_scanPort;
  }

  public void setScanPort(String scanPort)
  {
    m_scanPort = scanPort;
  }
}
