package oracle.sysman.emSDK.svlt;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a page handler sends the request next: a path, reached by a redirect or by a forward
 * within the console servlet, with the properties and query parameters that go with it. A
 * forward that is marked handled ends the servlet's forward loop.
 */
public class PageForward
{
  /** The kind of page forwarded to; "uix" hands the request back to the UIX renderer. */
  public String type = "";

  private String m_path;
  private boolean m_redirect;
  private boolean m_handled;
  private Map m_forwardProperties = new HashMap();
  private Map m_forwardQueryParams = new HashMap();

  public PageForward(String path)
  {
    this(path, false);
  }

  public PageForward(String path, boolean redirect)
  {
    m_path = path;
    m_redirect = redirect;
  }

  public String getPath()
  {
    return m_path;
  }

  public void setPath(String path)
  {
    m_path = path;
  }

  public boolean isRedirect()
  {
    return m_redirect;
  }

  public void setRedirect(boolean redirect)
  {
    m_redirect = redirect;
  }

  public boolean isHandled()
  {
    return m_handled;
  }

  public void setHandled(boolean handled)
  {
    m_handled = handled;
  }

  /** Returns the properties of the page forwarded to; a HashMap, which the servlet relies on. */
  public Map getForwardProperties()
  {
    return m_forwardProperties;
  }

  /** Makes the map the forward's properties; later changes to it are the forward's. */
  public void setForwardProperties(Map properties)
  {
    m_forwardProperties = properties;
  }

  public void setForwardProperty(String key, Object value)
  {
    m_forwardProperties.put(key, value);
  }

  /** Returns the query parameters of the page forwarded to; a HashMap, as for the properties. */
  public Map getForwardQueryParams()
  {
    return m_forwardQueryParams;
  }

  /** Makes the map the forward's query parameters, as for the properties. */
  public void setForwardQueryParams(Map queryParams)
  {
    m_forwardQueryParams = queryParams;
  }

  public void setForwardQueryParam(String key, Object value)
  {
    m_forwardQueryParams.put(key, value);
  }
}
