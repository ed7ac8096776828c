/*
 * Wraps a log4j Category for a given class and configures logging for the whole process.
 * initialize stores the shared home directory and installs, through the SDK configurator, a single
 * file appender writing DEBUG and above to sysman/log/emctl.log under that home, using an ISO8601
 * pattern. Instances log through whatever configuration is active when they write.
 */
package oracle.sysman.connector.registry.api;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import oracle.sysman.emSDK.util.logging.Log4jConfigBuilder;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;

import org.apache.log4j.Category;
import org.apache.logging.log4j.Level;

public class LogUtil
{

  private Category logger;
  private static String oracleHome = null;


  public LogUtil(Class className)
  {
    logger = Category.getInstance(className);
  }

  /**
   * If oracle_home is null, string concatenation yields the path "null/sysman/log/emctl.log".
   */
  public static void initialize(String oracle_home)
  {
    oracleHome = oracle_home;
    String fileName = oracleHome + "/sysman/log/emctl.log";
    File realLogFile = new File(fileName);
    String appenderName = "logAppender";
    Level rootLevel = Level.DEBUG;

    Log4jConfigurator.instance().configure(
        new Log4jConfigBuilder().addFileAppender(appenderName, realLogFile.getAbsolutePath()).addPatternLayout(
            appenderName, "%d{ISO8601} -- %t %-5p %c %x - %m%n").addRootLogger(rootLevel, false, new String[] { appenderName })
            .getConfiguration());

  }


  /**
   * Only stores the value; logging is not reconfigured until initialize runs.
   */
  public static void setOracleHome(String val)
  {
    oracleHome = val;
  }


  public void debug(Object obj)
  {
    logger.debug(obj);
  }

  public void debug(Object obj, Throwable t)
  {
    logger.debug(obj, t);
  }

  public void error(Object obj)
  {
    logger.error(obj);
  }

  public void error(Object obj, Throwable t)
  {
    logger.error(obj, t);
  }

  public boolean isDebugEnabled()
  {
    return logger.isDebugEnabled();
  }

  /**
   * Prints the full trace into memory and logs it as a single error message, not as a throwable
   * argument.
   */
  public void logStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    t.printStackTrace(pw);
    pw.flush();
    sw.flush();
    logger.error(sw.toString());
  }
}
