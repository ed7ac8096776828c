package oracle.sysman.core.common.server;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The logger of the startup sequence, shared by the servers of the process. It writes through
 * java.util.logging until the application's own logging is initialized.
 */
public class StartUpLogger
{
  private static final StartUpLogger s_instance = new StartUpLogger();

  private final Logger m_logger = Logger.getLogger("oracle.sysman.core.common.server.StartUpLogger");

  private StartUpLogger()
  {
  }

  public static StartUpLogger getStartUpLogger()
  {
    return s_instance;
  }

  /**
   * The default configuration: INFO and above go to the console, each line tagged with the name
   * of the application that is starting. A second call replaces the first one's handler.
   */
  public static void configureLoggerWithDefaultConfig(final String appName)
  {
    Logger logger = s_instance.m_logger;
    for (Handler h : logger.getHandlers())
      logger.removeHandler(h);
    Handler handler = new ConsoleHandler();
    handler.setLevel(Level.INFO);
    handler.setFormatter(new Formatter()
      {
        public String format(LogRecord r)
        {
          String s = "[" + appName + "] " + r.getLevel() + ": " + formatMessage(r) + System.lineSeparator();
          if (r.getThrown() != null)
            s += r.getThrown() + System.lineSeparator();
          return s;
        }
      });
    logger.addHandler(handler);
    logger.setUseParentHandlers(false);
    logger.setLevel(Level.INFO);
  }

  public boolean isLoggable(Level level)
  {
    return m_logger.isLoggable(level);
  }

  public void info(String msg)
  {
    m_logger.info(msg);
  }

  public void severe(String msg)
  {
    m_logger.severe(msg);
  }

  public void severe(String msg, Throwable t)
  {
    m_logger.log(Level.SEVERE, msg, t);
  }
}
