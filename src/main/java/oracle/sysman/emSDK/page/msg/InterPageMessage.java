package oracle.sysman.emSDK.page.msg;

import java.io.Serializable;

/**
 * A message that one page hands to the next: the body is kept in the session by the
 * {@link MessageManager}, and only a reference to it travels in the URL.
 */
public class InterPageMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Object m_body;

  public Object getBody()
  {
    return m_body;
  }

  public void setBody(Object body)
  {
    m_body = body;
  }
}
