package oracle.sysman.test.util;

import oracle.sysman.emSDK.util.logging.Log4jConfigurator;

/**
 * The logging of a test run: log4j's messages go to the console, set up once.
 */
public final class LogUtil
{
  private static LogUtil s_instance = null;

  private LogUtil()
  {
    Log4jConfigurator.instance().addBasicConsoleLogging();
  }

  public static synchronized LogUtil getInstance()
  {
    if (s_instance == null)
      s_instance = new LogUtil();
    return s_instance;
  }
}
