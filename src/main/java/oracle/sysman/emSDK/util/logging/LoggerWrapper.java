package oracle.sysman.emSDK.util.logging;

/**
 * Named logger of the console code in log4j's manner (debug, info, warn, error, fatal, trace), handed
 * on to the log4j logger of the same name, which the server's logging settings
 * (emomslogging.properties) configure. The console's levels (java.util.logging's) map to log4j's:
 * SEVERE and above to ERROR, WARNING to WARN, INFO and CONFIG to INFO, FINE to DEBUG, finer to TRACE.
 */
public class LoggerWrapper
{
  private final org.apache.log4j.Logger m_logger;

  protected LoggerWrapper(org.apache.log4j.Logger logger)
  {
    m_logger = logger;
  }

  public LoggerWrapper(Class<?> clazz)
  {
    this(org.apache.log4j.Logger.getLogger(clazz.getName()));
  }

  public static LoggerWrapper getLogger(String name)
  {
    return new LoggerWrapper(org.apache.log4j.Logger.getLogger(name));
  }

  public static LoggerWrapper getLogger(Class<?> clazz)
  {
    return getLogger(clazz.getName());
  }

  public static LoggerWrapper getInstance(String name)
  {
    return getLogger(name);
  }

  public static LoggerWrapper getInstance(Class<?> clazz)
  {
    return getLogger(clazz.getName());
  }

  public String getName()
  {
    return m_logger.getName();
  }

  public boolean isDebugEnabled()
  {
    return m_logger.isDebugEnabled();
  }

  public boolean isInfoEnabled()
  {
    return m_logger.isInfoEnabled();
  }

  public boolean isTraceEnabled()
  {
    return m_logger.isTraceEnabled();
  }

  public boolean isEnabledFor(java.util.logging.Level level)
  {
    return m_logger.isEnabledFor(toLog4j(level));
  }

  public void log(java.util.logging.Level level, String message)
  {
    m_logger.log(toLog4j(level), message);
  }

  public void log(java.util.logging.Level level, String message, Throwable t)
  {
    m_logger.log(toLog4j(level), message, t);
  }

  public void trace(Object message)
  {
    m_logger.trace(message);
  }

  public void trace(Object message, Throwable t)
  {
    m_logger.trace(message, t);
  }

  public void debug(Object message)
  {
    m_logger.debug(message);
  }

  public void debug(Object message, Throwable t)
  {
    m_logger.debug(message, t);
  }

  public void info(Object message)
  {
    m_logger.info(message);
  }

  public void info(Object message, Throwable t)
  {
    m_logger.info(message, t);
  }

  public void warn(Object message)
  {
    m_logger.warn(message);
  }

  public void warn(Object message, Throwable t)
  {
    m_logger.warn(message, t);
  }

  public void error(Object message)
  {
    m_logger.error(message);
  }

  public void error(Object message, Throwable t)
  {
    m_logger.error(message, t);
  }

  public void fatal(Object message)
  {
    m_logger.fatal(message);
  }

  public void fatal(Object message, Throwable t)
  {
    m_logger.fatal(message, t);
  }

  /** Logs the message as an error when the assertion is false. */
  public void assertLog(boolean assertion, String message)
  {
    m_logger.assertLog(assertion, message);
  }

  public static org.apache.log4j.Level toLog4j(java.util.logging.Level level)
  {
    int v = level.intValue();
    if (v == java.util.logging.Level.OFF.intValue())
      return org.apache.log4j.Level.OFF;
    if (v >= java.util.logging.Level.SEVERE.intValue())
      return org.apache.log4j.Level.ERROR;
    if (v >= java.util.logging.Level.WARNING.intValue())
      return org.apache.log4j.Level.WARN;
    if (v >= java.util.logging.Level.CONFIG.intValue())
      return org.apache.log4j.Level.INFO;
    if (v >= java.util.logging.Level.FINE.intValue())
      return org.apache.log4j.Level.DEBUG;
    return org.apache.log4j.Level.TRACE;
  }
}
