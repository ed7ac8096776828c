package oracle.sysman.db.util.logging;

import org.apache.log4j.Logger;

/**
 * Named logger of the database pages, on the server's log4j logger of the same name; severe
 * messages are logged as errors.
 */
public class Log4jLogger extends oracle.sysman.util.logging.log4j.Log4jLogger
{
  private Log4jLogger(Logger logger)
  {
    super(logger);
  }

  public static Log4jLogger getLogger(String name)
  {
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

  public static Log4jLogger getInstance(Class<?> c)
  {
    return getLogger(c.getName());
  }

  public void severe(Object msg)
  {
    error(msg);
  }

  public void severe(Object msg, Throwable t)
  {
    error(msg, t);
  }

  /** The message with the detail that the caller gives (an error's text) after it. */
  public void severe(Object msg, Object detail)
  {
    error(msg + " " + detail);
  }
}
