package oracle.sysman.emdrep.config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The log of the repository's schema configuration for one Oracle home: one logger, written to
 * the file that setLoggingInfo names.
 */
public class ConfigLogManager
{
  private static final Map<String, ConfigLogManager> s_managers = new HashMap<String, ConfigLogManager>();

  private final Logger m_logger;

  private FileHandler m_fileHandler;

  private ConfigLogManager(String oracleHome)
  {
    m_logger = Logger.getLogger(ConfigLogManager.class.getPackage().getName() + "." + oracleHome);
  }

  public static synchronized ConfigLogManager getConfigLogManager(String oracleHome)
  {
    String key = String.valueOf(oracleHome);
    ConfigLogManager manager = s_managers.get(key);
    if (manager == null)
    {
      manager = new ConfigLogManager(key);
      s_managers.put(key, manager);
    }
    return manager;
  }

  public Logger getLogger()
  {
    return m_logger;
  }

  /**
   * Logs from the given level on, appending to the named file in place of the one named before;
   * a null name keeps the file as it is. A file that can't be opened is reported on the logger.
   */
  public synchronized void setLoggingInfo(Level level, String logFileName)
  {
    m_logger.setLevel(level);
    if (logFileName == null)
      return;
    try
    {
      FileHandler handler = new FileHandler(logFileName, true);
      handler.setFormatter(new SimpleFormatter());
      if (m_fileHandler != null)
      {
        m_logger.removeHandler(m_fileHandler);
        m_fileHandler.close();
      }
      m_fileHandler = handler;
      m_logger.addHandler(handler);
    }
    catch (IOException e)
    {
      m_logger.log(Level.WARNING, "Cannot log to " + logFileName, e);
    }
  }
}
