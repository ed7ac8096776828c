/*
 * Boots the console server singleton when the web application starts and shuts it down when it
 * stops. Startup runs initialize, validateStartupMode and onStartUp in that order, then starts
 * services unless DisconnectedModeManager reports a disconnected-mode startup, and rethrows any
 * failure as a RuntimeException.
 */
package oracle.sysman.eml.app;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.core.common.server.ServerStartUpException;
import oracle.sysman.core.common.server.StartUpLogger;

public class ContextInitializer
  implements ServletContextListener
{
  /**
   * Holds the event last passed to contextInitialized for static access through
   * getServletContextEvent; it is null until then.
   */
  static ServletContextEvent m_context = null;

  public ContextInitializer()
  {
    StartUpLogger.configureLoggerWithDefaultConfig("console");
  }

  public void contextDestroyed(ServletContextEvent context) {
    EMConsoleServer.getInstance().onShutdown();
  }

  public void contextInitialized(ServletContextEvent context)
  {
    StartUpLogger log = StartUpLogger.getStartUpLogger();

    m_context = context;
    try
    {
      EMConsoleServer.getInstance().initialize(new ServerContext(context.getServletContext()));
      EMConsoleServer.getInstance().validateStartupMode();
      EMConsoleServer.getInstance().onStartUp();

      if (!DisconnectedModeManager.getInstance().isStartUpInDisconnectedMode())
      {
        EMConsoleServer.getInstance().startServices();
      }else {
        log.info("Console ContextInitializer: Starting in disconnected mode");
      }
    }
    catch (ServerStartUpException e) {
      throw new RuntimeException(e);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static ServletContextEvent getServletContextEvent()
  {
    return m_context;
  }
}
