package oracle.sysman.emSDK.util.logging;

import org.apache.log4j.BasicConfigurator;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Sets up log4j logging for the tools that run outside the server.
 */
public class Log4jConfigurator
{
  private static final Log4jConfigurator s_instance = new Log4jConfigurator();

  private Log4jConfigurator()
  {
  }

  public static Log4jConfigurator instance()
  {
    return s_instance;
  }

  /** Sends log4j's messages to the console, in log4j's basic layout. */
  public void addBasicConsoleLogging()
  {
    BasicConfigurator.configure();
  }

  /** Replaces the running log4j configuration with the given one. */
  public void configure(Configuration configuration)
  {
    Configurator.reconfigure(configuration);
  }
}
