package oracle.sysman.common.services.logging;

/**
 * Named logger of the common services; hands its calls on to the log4j logger of the same name
 * (fine as debug, severe as error).
 */
public class Logger
{
  private final org.apache.log4j.Logger m_logger;

  Logger(String name)
  {
    m_logger = org.apache.log4j.Logger.getLogger(name);
  }

  public void fine(String msg)
  {
    m_logger.debug(msg);
  }

  public void info(String msg)
  {
    m_logger.info(msg);
  }

  public void warn(String msg)
  {
    m_logger.warn(msg);
  }

  public void severe(String msg, Throwable t)
  {
    m_logger.error(msg, t);
  }

  public void fatal(String msg)
  {
    m_logger.fatal(msg);
  }

  public void fatal(String msg, Throwable t)
  {
    m_logger.fatal(msg, t);
  }
}
