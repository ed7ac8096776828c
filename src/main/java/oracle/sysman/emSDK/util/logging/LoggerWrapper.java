package oracle.sysman.emSDK.util.logging;

import org.apache.log4j.Logger;

/**
 * The log4j logger of a class, as the console code logs through it.
 */
public class LoggerWrapper
{
  private final Logger m_logger;

  private LoggerWrapper(Class<?> c)
  {
    m_logger = Logger.getLogger(c);
  }

  public static LoggerWrapper getInstance(Class<?> c)
  {
    return new LoggerWrapper(c);
  }

  public void error(Object message, Throwable t)
  {
    m_logger.error(message, t);
  }
}
