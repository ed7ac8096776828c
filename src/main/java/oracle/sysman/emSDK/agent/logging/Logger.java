package oracle.sysman.emSDK.agent.logging;

import java.util.logging.Level;

/**
 * Logger of the agent-side code (discovery and fetchlets). Messages go to the java.util.logging
 * logger of the same name: debug as FINE, info as INFO, warn as WARNING, error as SEVERE.
 */
public class Logger
{
  private final java.util.logging.Logger m_logger;

  Logger(String name)
  {
    m_logger = java.util.logging.Logger.getLogger(name);
  }

  public void debug(Object msg)
  {
    m_logger.log(Level.FINE, String.valueOf(msg));
  }

  public void debug(Object msg, Throwable t)
  {
    m_logger.log(Level.FINE, String.valueOf(msg), t);
  }

  public void info(Object msg)
  {
    m_logger.log(Level.INFO, String.valueOf(msg));
  }

  public void warn(Object msg)
  {
    m_logger.log(Level.WARNING, String.valueOf(msg));
  }

  public void error(Object msg)
  {
    m_logger.log(Level.SEVERE, String.valueOf(msg));
  }

  public void error(Object msg, Throwable t)
  {
    m_logger.log(Level.SEVERE, String.valueOf(msg), t);
  }
}
