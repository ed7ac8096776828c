package oracle.sysman.ccr.netmgr;

import HTTPClient.URI;

/**
 * The address of an end point: its name, whether it is a repeater, and its URI.
 */
public class EndPointAddr
{
  private String  m_strName;
  private boolean m_bIsRepeater;
  private URI     m_uri;

  public EndPointAddr(String strName, boolean isRepeater, URI uri)
  {
    m_strName = strName;
    m_bIsRepeater = isRepeater;
    m_uri = uri;
  }

  public String getName()
  {
    return m_strName;
  }

  public boolean getIsRepeater()
  {
    return m_bIsRepeater;
  }

  public URI getURI()
  {
    return m_uri;
  }
}
