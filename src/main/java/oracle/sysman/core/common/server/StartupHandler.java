package oracle.sysman.core.common.server;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Runs a server's startup steps in their order. The first pass (onStartUp) runs the steps
 * required for the application's startup, which is all that a server started in disconnected
 * mode runs; the second pass (startServices) runs the rest. When the last step has run the server
 * is INITIALIZED. A shutdown during startup asks the running pass to stop after its current step
 * and waits for it.
 */
public class StartupHandler
{
  private final Server m_server;

  private final List<StartupConfiguration.Step> m_pending = new ArrayList<StartupConfiguration.Step>();

  private volatile boolean m_abort = false;

  private final Object m_runLock = new Object();

  StartupHandler(Server server)
  {
    m_server = server;
  }

  synchronized void load(List<StartupConfiguration.Step> steps)
  {
    m_pending.clear();
    m_pending.addAll(steps);
  }

  public void initiateOrResumeStartupProcess(boolean initiate) throws ServerStartUpException
  {
    synchronized (m_runLock)
    {
      while (!m_abort)
      {
        StartupConfiguration.Step step = next(initiate);
        if (step == null)
          break;
        run(step);
      }
      if (!m_abort && m_pending.isEmpty())
        m_server.setState(Server.STATE.INITIALIZED);
    }
  }

  /**
   * Stops the startup after its current step; returns once no pass is running.
   */
  public void waitForAbortToComplete()
  {
    m_abort = true;
    synchronized (m_runLock)
    {
    }
  }

  private synchronized StartupConfiguration.Step next(boolean firstPass)
  {
    for (int i = 0; i < m_pending.size(); i++)
    {
      if (!firstPass || m_pending.get(i).requiredForAppStartup)
        return m_pending.remove(i);
    }
    return null;
  }

  private void run(final StartupConfiguration.Step step) throws ServerStartUpException
  {
    StartUpLogger log = StartUpLogger.getStartUpLogger();
    if (step.checkPoint != null)
    {
      if (log.isLoggable(Level.INFO))
        log.info("Server startup: checkpoint " + step.name + " (" + step.order + ")");
      m_server.runCheckPoint(step.checkPoint);
      return;
    }
    if (!m_server.isConditionMet(step.condition))
    {
      if (log.isLoggable(Level.INFO))
        log.info("Server startup: " + step.name + " skipped, condition " + step.condition + " not met");
      return;
    }
    if (step.initializer != null)
    {
      Thread t = new Thread(() -> step.initializer.doBackgroundInitialization(m_server.m_context.getRawContext()),
                            "BackgroundInitializer-" + step.name);
      t.setDaemon(true);
      t.start();
      return;
    }
    if (step.async)
    {
      Thread t = new Thread(() -> {
          try
          {
            m_server.startService(step.name, step.className, step.instance);
          }
          catch (Throwable e)
          {
            log.severe("Server startup: service " + step.name + " failed", cause(e));
          }
        }, "StartService-" + step.name);
      t.setDaemon(true);
      t.start();
      return;
    }
    try
    {
      m_server.startService(step.name, step.className, step.instance);
    }
    catch (Throwable e)
    {
      log.severe("Server startup: service " + step.name + " failed", cause(e));
      if (!step.continueOnError)
        throw new ServerStartUpException("Service " + step.name + " failed to start", cause(e));
    }
  }

  private static Throwable cause(Throwable e)
  {
    return (e instanceof InvocationTargetException) ? e.getCause() : e;
  }
}
