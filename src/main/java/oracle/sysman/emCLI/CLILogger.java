/*
 * Supplies one process-wide CLILogger whose level comes from a system property, then the
 * EMCLI_LOG_LEVEL environment variable, else SEVERE. A config listener can change that level
 * later, and resetLogger detaches its handlers.
 */
package oracle.sysman.emCLI;

import java.util.MissingResourceException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.config.ConfigPropertyChangeListener;

public class CLILogger extends Logger
{
  /**
   * Created by the first getLogger call; the name passed on any later call is ignored.
   */
  private static CLILogger logger = null;

  private static LogLLevelChangeListener logLevelChangeListener = new LogLLevelChangeListener();

  public static LogLLevelChangeListener getLogLevelChangeListener()
  {
    return logLevelChangeListener;
  }

  protected CLILogger(String name, String resourceBundleName) throws MissingResourceException
  {
    super(name, resourceBundleName);
  }

  public static Logger getLogger(String name)
  {
    if (null == logger) {
      logger = new CLILogger(name, null);
      String level = System.getProperty(ConfigProperty.EMCLI_LOG_LEVEL.name());
      String logLevel = null != level ? level : System.getenv("EMCLI_LOG_LEVEL");
      // An unknown value makes Level.parse throw IllegalArgumentException after logger is already
      // assigned, so later calls return it with no level of its own.
      logger.setLevel(null != logLevel ? Level.parse(logLevel) : Level.SEVERE);
    }
    return logger;
  }

  public void resetLogger()
  {
    // A failure on one handler is ignored so the remaining handlers are still removed and closed.
    for (Handler handler : getHandlers())
      try {
        removeHandler(handler);
        handler.close();
      }
      catch (Exception e) {
      }
  }

  private static class LogLLevelChangeListener
    implements ConfigPropertyChangeListener
  {
    public void onConfigPropertyChange(String propertyName, String propertyValue)
    {
      if ((null != propertyName) && (propertyName.equals(ConfigProperty.EMCLI_LOG_LEVEL.getName())) && (null != propertyValue))
        try
        {
          // A bad value makes Level.parse throw, and before the first getLogger call logger is
          // null; the catch absorbs both and leaves the level unchanged.
          CLILogger.logger.setLevel(Level.parse(propertyValue));
        }
        catch (Exception e)
        {
        }
    }
  }
}
