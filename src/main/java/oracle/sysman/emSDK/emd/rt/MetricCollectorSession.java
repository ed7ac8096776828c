package oracle.sysman.emSDK.emd.rt;

import javax.servlet.http.HttpSession;

/**
 * The session that asks a target for its metrics: its HTTP session keeps the target, shared with
 * the other sessions that ask for it, for as long as one of them uses it.
 */
public class MetricCollectorSession
{
  private final HttpSession m_httpSession;

  public MetricCollectorSession(HttpSession httpSession)
  {
    m_httpSession = httpSession;
  }

  public HttpSession getHttpSession()
  {
    return m_httpSession;
  }
}
