package oracle.sysman.common.services.logging;

/**
 * Gives out the common services' loggers.
 */
public class LoggingService
{
  private LoggingService()
  {
  }

  public static Logger getLogger(Class<?> c)
  {
    return new Logger(c.getName());
  }
}
