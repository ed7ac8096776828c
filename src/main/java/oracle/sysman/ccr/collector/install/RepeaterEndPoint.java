package oracle.sysman.ccr.collector.install;

import java.net.URL;

/**
 * A repeater that an agent uploads through: the address it is reached at.
 */
public class RepeaterEndPoint
{
  private URL m_url;

  RepeaterEndPoint(URL url)
  {
    m_url = url;
  }

  public URL getConnectionURL()
  {
    return m_url;
  }
}
