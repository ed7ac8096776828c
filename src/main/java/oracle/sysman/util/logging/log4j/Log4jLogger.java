/*
 * Wraps one log4j Logger and forwards every level check and logging call to it unchanged, so
 * output, levels and appenders are all those of log4j. Overloads taking java.util.logging levels
 * convert them with LoggerWrapper.toLog4j first, and severe is sent to log4j's error level.
 */
package oracle.sysman.util.logging.log4j;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Named logger of the server code that hands its calls on to the log4j logger of the same name.
 */
public class Log4jLogger
{
  private final Logger m_logger;

  protected Log4jLogger(Logger logger)
  {
    m_logger = logger;
  }

  public static Log4jLogger getLogger(String name)
  {
    // Each call builds a new wrapper, but log4j returns the same Logger for the same name, so
    // wrappers of one name share its level and appenders.
    return new Log4jLogger(Logger.getLogger(name));
  }

  public static Log4jLogger getLogger(Class<?> c)
  {
    return getLogger(c.getName());
  }

  public static Log4jLogger getInstance(String name)
  {
    return getLogger(name);
  }

  /**
   * Same as getLogger; the class's fully qualified name becomes the logger name.
   */
  public static Log4jLogger getInstance(Class<?> c)
  {
    return getLogger(c.getName());
  }

  public String getName()
  {
    return m_logger.getName();
  }

  public boolean isTraceEnabled()
  {
    return m_logger.isTraceEnabled();
  }

  public boolean isDebugEnabled()
  {
    return m_logger.isDebugEnabled();
  }

  public boolean isInfoEnabled()
  {
    return m_logger.isInfoEnabled();
  }

  public boolean isEnabledFor(Level level)
  {
    return m_logger.isEnabledFor(level);
  }

  public boolean isEnabledFor(java.util.logging.Level level)
  {
    // The java.util.logging level is mapped to a log4j level before the check, so it agrees with
    // the log call below that maps it the same way.
    return m_logger.isEnabledFor(LoggerWrapper.toLog4j(level));
  }

  public void log(Level level, Object msg)
  {
    m_logger.log(level, msg);
  }

  public void log(java.util.logging.Level level, Object msg, Throwable t)
  {
    m_logger.log(LoggerWrapper.toLog4j(level), msg, t);
  }

  public void trace(Object msg)
  {
    m_logger.trace(msg);
  }

  public void trace(Object msg, Throwable t)
  {
    m_logger.trace(msg, t);
  }

  public void debug(Object msg)
  {
    m_logger.debug(msg);
  }

  public void debug(Object msg, Throwable t)
  {
    m_logger.debug(msg, t);
  }

  public void info(Object msg)
  {
    m_logger.info(msg);
  }

  public void info(Object msg, Throwable t)
  {
    m_logger.info(msg, t);
  }

  public void warn(Object msg)
  {
    m_logger.warn(msg);
  }

  public void warn(Object msg, Throwable t)
  {
    m_logger.warn(msg, t);
  }

  public void error(Object msg)
  {
    m_logger.error(msg);
  }

  public void error(Object msg, Throwable t)
  {
    m_logger.error(msg, t);
  }

  public void fatal(Object msg)
  {
    m_logger.fatal(msg);
  }

  public void fatal(Object msg, Throwable t)
  {
    m_logger.fatal(msg, t);
  }

  /** A severe failure, logged at the error level. */
  public void severe(Object msg, Throwable t)
  {
    m_logger.error(msg, t);
  }
}
