package oracle.sysman.emSDK.svc;

import javax.servlet.ServletContext;

/**
 * A service of the web application: created once at startup, initialized with the servlet
 * context, and destroyed when the application shuts down (see ServiceUtil).
 */
public interface Service
{
  public void init(ServletContext context) throws Exception;

  public void destroy();
}
