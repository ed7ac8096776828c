/*
 * Servlet lifecycle listener that drives the LoginSvcServer singleton. When the web context starts
 * it records the event, gives the server the servlet context, then runs the two startup passes in
 * a fixed order; when the context is destroyed it shuts the server down. Any startup exception is
 * rethrown unchecked, so a failed start fails the context initialization.
 */
package oracle.sysman.core.sec.loginsvc.app;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.core.common.server.StartUpLogger;

public class LoginSvcContextInitializer implements ServletContextListener
{
  /**
   * Static, so getServletContextEvent can reach it from anywhere; it stays null until
   * contextInitialized has run.
   */
  private static ServletContextEvent m_context = null;

  public void contextDestroyed(ServletContextEvent context)
  {
    LoginSvcServer.getInstance().onShutdown();
  }

  public void contextInitialized(ServletContextEvent context)
  {
    System.out.println("Initializing Context for LoginSvc App.");
    StartUpLogger.getStartUpLogger();
    m_context = context;
    try
    {
      // Order matters: initialize stores the server context that the later startup and shutdown
      // steps read, and startServices relies on onStartUp having run the first handler pass.
      LoginSvcServer.getInstance().initialize(new ServerContext(context.getServletContext()));
      LoginSvcServer.getInstance().onStartUp();
      LoginSvcServer.getInstance().startServices();
    }
    catch (Exception e)
    {

      // contextInitialized cannot declare checked exceptions, so the failure is wrapped to make
      // the container see the start as failed.
      throw new RuntimeException(e);
    }
  }

  public static ServletContextEvent getServletContextEvent() {
    return m_context;
  }

  public LoginSvcContextInitializer()
  {
	// Calling getInstance runs LoginSvcServer's static initializer, so the singleton exists before
	// its server name is read for the logger setup on the next line.
	LoginSvcServer.getInstance();
	StartUpLogger.configureLoggerWithDefaultConfig(LoginSvcServer.getServerName());
  }
}
