/*
 * Builds its text from the NetMgr bundle, with the status code as the only argument, and keeps
 * that code so callers can branch on it.
 */
package oracle.sysman.ccr.netmgr;

import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.ResourceID;

/**
 * The server answered a request with an HTTP error status.
 */
public class HTTPServerException extends NetworkException
{
  /**
   * One bundle is shared by all instances, fetched when the class loads.
   */
  private static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.common.network.NetMgr");

  private int m_iStatusCode;

  public HTTPServerException(ResourceID msgID, int statusCode)
  {
    super(s_msgBundle.getMessage(msgID, false, new Object[] { new Integer(statusCode) }));
    m_iStatusCode = statusCode;
  }

  public int getStatusCode()
  {
    return m_iStatusCode;
  }
}
