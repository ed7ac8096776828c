package oracle.sysman.emSDK.util.logging;

import java.util.logging.Level;

/**
 * Named logger of the console code. Messages go to the java.util.logging logger of the same
 * name; parameters fill the {0}, {1}... places of the message.
 */
public class Logger
{
  private final java.util.logging.Logger m_logger;

  private Logger(String name)
  {
    m_logger = java.util.logging.Logger.getLogger(name);
  }

  public static Logger getLogger(String name)
  {
    return new Logger(name);
  }

  public static Logger getLogger(Class<?> cls)
  {
    return new Logger(cls.getName());
  }

  public void severe(String msg)
  {
    m_logger.log(Level.SEVERE, msg);
  }

  public void severe(String msg, Throwable thrown)
  {
    m_logger.log(Level.SEVERE, msg, thrown);
  }

  public void severe(String msg, Object[] params)
  {
    m_logger.log(Level.SEVERE, msg, params);
  }
}
