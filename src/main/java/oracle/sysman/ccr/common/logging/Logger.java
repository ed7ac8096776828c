/*
 * Wraps a log4j logger for a class. The debug calls take plain text. The info and error calls take
 * message identifiers and turn them into text from the identifier's bundle through text().
 */
package oracle.sysman.ccr.common.logging;

import oracle.sysman.ccr.ocmSDK.common.MessageBundle;
import oracle.sysman.ccr.ocmSDK.common.ResourceID;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.DefaultConfiguration;

/**
 * The collector's logger: writes through log4j, and resolves message identifiers to their
 * text in the identifier's facility bundle.
 */
public class Logger
{
  public static final Level INFO = Level.INFO;

  private final org.apache.logging.log4j.Logger m_logger;

  private Logger(Class cls)
  {
    m_logger = LogManager.getLogger(cls);
  }

  public static Logger getInstance(Class cls)
  {
    // Each call makes a new wrapper, but LogManager hands back the same log4j logger for the same
    // class.
    return new Logger(cls);
  }

  public static Logger getLogger(Class cls)
  {
    return getInstance(cls);
  }

  /** True once log4j has been given a configuration of its own, by a file or by a program. */
  public static boolean isLoggingConfigured()
  {
    // Without a configuration of its own, log4j runs on DefaultConfiguration, so any other
    // configuration type means one was supplied.
    return !(((LoggerContext) LogManager.getContext(false)).getConfiguration()
             instanceof DefaultConfiguration);
  }

  public boolean isDebugEnabled()
  {
    return m_logger.isDebugEnabled();
  }

  public boolean isEnabledFor(Level level)
  {
    return m_logger.isEnabled(level);
  }

  public void debug(String msg)
  {
    m_logger.debug(msg);
  }

  public void debug(Object msg)
  {
    m_logger.debug(String.valueOf(msg));
  }

  public void debug(String msg, Throwable t)
  {
    m_logger.debug(msg, t);
  }

  public void info(ResourceID id, Object[] args)
  {
    // The level is tested first, so the bundle lookup and formatting are skipped while INFO is
    // off.
    if (m_logger.isInfoEnabled())
      m_logger.info(text(id, args));
  }

  public void error(ResourceID id)
  {
    m_logger.error(text(id, null));
  }

  public void error(ResourceID id, Object[] args)
  {
    m_logger.error(text(id, args));
  }

  public void error(ResourceID id, Throwable t)
  {
    m_logger.error(text(id, null), t);
  }

  public void error(Throwable t)
  {
    // The throwable's string form, such as "java.io.IOException: denied", becomes the message, and
    // the stack trace follows it.
    m_logger.error(String.valueOf(t), t);
  }

  private static String text(ResourceID id, Object[] args)
  {
    MessageBundle bundle = MessageBundle.getInstance(id.getBundle());
    // Both branches ask for the message with true; null args picks the overload that takes no
    // arguments.
    return args == null ? bundle.getMessage(id, true) : bundle.getMessage(id, true, args);
  }
}
