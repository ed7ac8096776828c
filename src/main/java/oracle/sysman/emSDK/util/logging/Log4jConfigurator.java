package oracle.sysman.emSDK.util.logging;

import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.properties.PropertiesConfigurationBuilder;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/**
 * Sets up log4j logging for the tools that run outside the server.
 */
public class Log4jConfigurator
{
  /** The layout of log4j 1's TTCC layout: elapsed milliseconds, thread, level, logger, message. */
  public static final String PATTERN_LOG4J1_TTCC_LAYOUT = "%r [%t] %p %c %x - %m%n";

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

  /** Replaces the running log4j configuration with the one that log4j 2 properties describe. */
  public void configure(Properties log4j2)
  {
    LoggerContext context = (LoggerContext)LogManager.getContext(false);
    configure(new PropertiesConfigurationBuilder().setRootProperties(log4j2)
                .setLoggerContext(context).build());
  }

  /**
   * Sends the messages of the level and above to the console, in the layout of the pattern; with
   * replace, in place of the present configuration, else only when logging has none yet.
   */
  public void addBasicConsoleLogging(boolean replace, String pattern, Level level)
  {
    ConfigurationBuilder<BuiltConfiguration> builder =
      ConfigurationBuilderFactory.newConfigurationBuilder();
    builder.add(builder.newAppender("console", "Console")
                  .add(builder.newLayout("PatternLayout").addAttribute("pattern", pattern)));
    builder.add(builder.newRootLogger(level).add(builder.newAppenderRef("console")));
    if (replace)
      Configurator.reconfigure(builder.build());
    else
      Configurator.initialize(builder.build());
  }
}
