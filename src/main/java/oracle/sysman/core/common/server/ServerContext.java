package oracle.sysman.core.common.server;

import javax.servlet.ServletContext;

/**
 * The context a server starts in: the web application's servlet context.
 */
public class ServerContext
{
  private final ServletContext m_context;

  public ServerContext(ServletContext context)
  {
    m_context = context;
  }

  public ServletContext getRawContext()
  {
    return m_context;
  }

  public void setAttribute(String name, Object value)
  {
    m_context.setAttribute(name, value);
  }
}
