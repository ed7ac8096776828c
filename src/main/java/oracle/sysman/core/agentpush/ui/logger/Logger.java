package oracle.sysman.core.agentpush.ui.logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;

import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/*
 * A custom logger. Create lazily by getting the LoggerFactory.
 */
public class Logger
{
  java.util.logging.Logger theLogger = null;
  FileHandler fHandler = null;

  /*
   * Construct an application or session logger
   */
  public Logger(String sessionId, String filename)
  {
    
    boolean logRotFlag = false;
    String logFilePath = null;
    File file = null;

    /*
     * Application Logger. No session ID
     */
    String sessionRootApplogDir;
    // An empty sessionId selects the application logger, which writes to the instance-home log
    // directory and gets a timestamp added to its file name. A null sessionId falls through to the
    // session branch.
    if ((sessionId != null) && sessionId.equals(""))
    {
      System.out.println("Creating Application Logger");
      sessionRootApplogDir = ApplicationUtils.getAgentPushLogDirInInstanceHome();
      // The timestamp is appended to the caller's filename here, so the logger name built below
      // also includes it. For the application logger, the name therefore differs on every
      // construction.
      filename = filename + ApplicationUtils.getTimeStamp() + ".log";
      logFilePath = sessionRootApplogDir + "/" + filename;
    }
    else
    {
      System.out.println("Creating Session Logger");
      sessionRootApplogDir = ApplicationUtils.getSessionAppRootLogDir(sessionId);
      logFilePath = sessionRootApplogDir + "/" + filename + ".log";
    }
    
    // If the directory doesn't exist, create it
    file = new File(sessionRootApplogDir);
    if( !file.exists() )
    {
      ApplicationUtils.createDir(sessionRootApplogDir);
    }
    
    System.out.println("Class name = " + sessionId + "." + filename);
    System.out.println("logFilePath =  " + logFilePath);
    // java.util.logging keeps loggers by name. If two instances are created with the same name,
    // they share one underlying logger and each adds its own handler to it.
    theLogger = java.util.logging.Logger.getLogger(sessionId + "." + filename);
    
    /*
     * Only the EMAgentPushLogger gets log rotation
     */
    if (filename.startsWith("EMAgentPushLogger"))
    {
      // The rotation check runs after the timestamp has been appended, and it only tests the
      // prefix, so the appended timestamp does not affect the result.
      logRotFlag = true;
    }
    initialiseLogger(theLogger, logFilePath, logRotFlag);
  }
  
  public void log(String msg)
  {
    log(Level.INFO, msg);
  }
  
  public void log(Level level, String msg)
  {
    theLogger.log(level, msg);
  }
  
  public void close()
  {
    // fHandler is null if initialiseLogger failed before assigning it.
    if (fHandler != null)
    {
      fHandler.close();
    }
  }

  public void info(String msg)
  {
    log(Level.INFO, msg);
  }
  
  /**
   * The stack trace is logged at INFO, not SEVERE, with "Printing Exception :" added in front.
   */
  public void info(Throwable t)
  {
    try
    {
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw));
      String stacktrace = "Printing Exception :";
      stacktrace += sw.toString();
      log(Level.INFO, stacktrace);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void finest(String msg)
  {
    log(Level.FINEST, msg);
  }
  
  public void error(String msg)
  {
    log(Level.SEVERE, msg);
  }
  
  public void warning(String msg)
  {
    log(Level.WARNING, msg);
  }

  /**
   * Both static helpers log through the application logger "EMAgentPushLogger", which
   * LoggerFactory creates on first use.
   */
  public static void logS(String msg)
  {
    Logger logger = LoggerFactory.getLogger("EMAgentPushLogger");
    logger.info(msg);
  }
  
  public static void logS(Throwable t)
  {
    Logger logger = LoggerFactory.getLogger("EMAgentPushLogger");
    logger.info(t);
  }
  
  /**
   * *************************************************************************
   * PRIVATE MEMBERS
   * *************************************************************************
   * Attach a file handler with the log formatter and set the log level.
   */
  private void initialiseLogger(java.util.logging.Logger logger, String path,
      boolean isLogRotEnable)
  {
    
    try
    {
      // Parent handlers are turned off so records go only to this file and are not echoed to the
      // console by the root handler.
      logger.setUseParentHandlers(false);

      // Rotating file handler only when log rotation is enabled
      if (isLogRotEnable == true)
      {
        System.out.println("initialiseLogger in logrotation block");
        // Rotation writes up to getLogsLimit() files of about getLogSize() bytes each, in append
        // mode. With the defaults that is 100 files of 5000000 bytes.
        fHandler = new FileHandler(path, getLogSize(),getLogsLimit(), true);
      }
      else
      {
        System.out.println("initialiseLogger in normal block");
        fHandler = new FileHandler(path, true);
      }
      System.out.println("theLogger =" + theLogger);
      logger.addHandler(fHandler);
      // Every logger created after the first one reads the same system property. The default is
      // written back to that property so all loggers share the same level.
      logger.setLevel(getLogLevel());
      fHandler.setFormatter(new LogFormatter());
    }
    catch (Exception e)
    {
      // Any failure here leaves the logger with the default level. Without a file handler, records
      // go to the parent handlers. The constructor still returns normally.
      System.out.println("Exception : " + e.toString());
      if (fHandler == null)
      {
        logger.setUseParentHandlers(true);
      }
    }
  }
  
  // The log level or default
  private Level getLogLevel()
  {
    Level systemLevel = null;
    String levelInPropertyFile = System.getProperty("oracle.sysman.prov.agentpush.loglevel");
    System.out.println("levelInPropertyFile = " + levelInPropertyFile);
    if (levelInPropertyFile == null) 
    {
      System.out.println("Defaulting log level to INFO");
      levelInPropertyFile = "INFO";
      System.setProperty("oracle.sysman.prov.agentpush.loglevel", "INFO");
    }
    // Level.parse accepts a level name such as "FINE" or a number such as "500". Any other value
    // throws IllegalArgumentException, which initialiseLogger catches.
    systemLevel = Level.parse(levelInPropertyFile);
    return systemLevel;
  }
  
  /**
   *  The log size or default
   *  
   * @return integer
   */
  private int getLogSize()
  {
    /*
     * Read the log size from the system properties
     */
    String logSize= System.getProperty("oracle.sysman.prov.agentpush.logsize");
    System.out.println("logSize = " + logSize);
    if (logSize == null) 
    {
      logSize = "5000000";
      System.out.println("Defaulting log size to " + logSize);
      System.setProperty("oracle.sysman.prov.agentpush.logsize", logSize); 
   }
    // A non-numeric property value throws NumberFormatException. Rotation setup is then abandoned.
    return Integer.parseInt(logSize);
  }
  
  /**
   *  The log limit or default
   *  
   * @return integer
   */
  private int getLogsLimit()
  {
    /*
     * Read the logs limit from the system properties
     */
    String logsLimit= System.getProperty("oracle.sysman.prov.agentpush.loglimit");
    System.out.println("logsLimit = " + logsLimit);
    if (logsLimit == null) 
    {
      logsLimit = "100";
      System.out.println("Defaulting log limit to " + logsLimit);
      System.setProperty("oracle.sysman.prov.agentpush.loglimit", logsLimit); 
   }
    // This value is the number of rotated files, and FileHandler requires it to be at least 1.
    return Integer.parseInt(logsLimit);
  }
}
