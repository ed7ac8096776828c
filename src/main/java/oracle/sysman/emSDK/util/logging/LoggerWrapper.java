package oracle.sysman.emSDK.util.logging;

import org.apache.log4j.Logger;

/**
 * Named logger of the console's models, handing its calls on to the log4j logger of the class's
 * name.
 */
public class LoggerWrapper
{
  private final Logger m_logger;

  private LoggerWrapper(Logger logger)
  {
    m_logger = logger;
  }

  public static LoggerWrapper getInstance(Class<?> c)
  {
    return new LoggerWrapper(Logger.getLogger(c.getName()));
  }

  public void debug(Object msg)
  {
    m_logger.debug(msg);
  }

  public void info(Object msg)
  {
    m_logger.info(msg);
  }

  public void error(Object msg)
  {
    m_logger.error(msg);
  }

  public void error(Object msg, Throwable t)
  {
    m_logger.error(msg, t);
  }
}
