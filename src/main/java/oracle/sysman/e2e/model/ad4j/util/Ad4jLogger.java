package oracle.sysman.e2e.model.ad4j.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Ad4jLogger acts as a wrapper for the J2SE Java logging system.
 * It enables us to configure and control the behavior of our logging
 * and configure the
 * output log messages in a specific format.
 *
 */

public class Ad4jLogger
{
  /**
   * Log level enumerated type.
   */
  public static enum LOG_LEVEL_AD4J{ERROR, WARN, INFO, DEBUG, TRACE}

  /**
   * Double-checked flag: read without the lock first, then again inside the class lock, so the
   * setup runs once even when several threads call getInstance at the same time.
   */
  private static volatile boolean initialized = false;
  private Logger m_Logger = null;
  private static java.util.logging.Logger s_ad4jLogger = null;
  public static Ad4jLogger s_xtierLogger = null;
  private static HashMap<LOG_LEVEL_AD4J, Level> s_logLevelMap = null;
  private static HashMap<Level, String> s_LevelToStringMap = null;
  private static HashMap<Integer, LOG_LEVEL_AD4J> s_intLevelToAd4jLevelMap = null;
  /**
   * Byte limit per rotated log file, passed to FileHandler; it only takes effect if configure runs
   * before the first getInstance call.
   */
  private static int logFileMaxSize = 1000000000;
  private static int logFileMaxCount = 10;
  private static String logFilePath;
  private final static String CommonNamespacePrefix = "jvmdengine:";
  private final static String CommonNamespace = CommonNamespacePrefix + "oracle.sysman.e2e.model.ad4j";
  
  /**
   * SimpleDateFormat is not thread-safe, and this one instance is shared by the formatter and by
   * the error path in initialize.
   */
  private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss.SSS", Locale.getDefault());

  /** Formatter for the log output.  */
  private static java.util.logging.Formatter s_ad4jLogFormatter = new java.util.logging.Formatter()
  {
    /** If we are above this level, print the full stack trace.  If below, just print the message. */
    private final int printStackTraceMinLevel = Level.WARNING.intValue();

    public String format(LogRecord record)
    {
      StringBuilder sb = new StringBuilder(256);
      sb.append("<").append(Ad4jLogger.calcDate(record.getMillis())).append("> <");
      // Only the five levels mapped in initialize have a name here; any other Level prints as
      // "null".
      sb.append(s_LevelToStringMap.get(record.getLevel())).append("> <JVMD|");
      sb.append("tid-" + record.getThreadID() + "|");

      // Remove the common namespace from the logger name and keep the rest
      String loggerShortName = record.getLoggerName().replaceAll(CommonNamespace + ".", "");

      sb.append(loggerShortName).append("> <");
      sb.append(record.getMessage()).append(">");

      if(record.getThrown() != null)
      {
        // At WARNING or above the whole stack trace is written; below that, only the exception
        // message.
        if(record.getLevel().intValue() >= printStackTraceMinLevel)
        {
          java.io.StringWriter stringWriter = new java.io.StringWriter();
          java.io.PrintWriter printWriter = new java.io.PrintWriter(stringWriter);

          record.getThrown().printStackTrace(printWriter);
          printWriter.flush();
          sb.append("\n<Exception Message: ").append(stringWriter.toString()).append(">");
          printWriter.close();
        }
        else
        {
          sb.append(" <Exception Message: ").append(record.getThrown().getMessage()).append(">");
        }
      }

      // Append an end-of-the-line marker to end the log record
      sb.append("\n");
      return sb.toString();
    }
  };




  /**
   * Changes take effect only for a FileHandler created after this call, which means before the
   * first initialization or after close.
   */
  public static void configure(int logFileMaxSize, int logFileMaxCount)
  {
    Ad4jLogger.logFileMaxSize = logFileMaxSize;
    Ad4jLogger.logFileMaxCount = logFileMaxCount;
  }



  public static String getLogFilePath()
  {
    return logFilePath;
  }

  /**
   * Sets up the shared root logger, its file handler and the level maps. Any failure is reported
   * on stderr and rethrown as a RuntimeException, and initialized stays false, so the next call
   * tries again.
   */
  private static void initialize()
  {
	  	  
	  if(initialized){
		  return;
	  }
	  
	  synchronized (Ad4jLogger.class) {
		  	  
		  	if (initialized) {
				return;
			}
		  	try {
//     * Configure the root logger for Ad4j.
    			s_ad4jLogger = java.util.logging.Logger.getLogger(CommonNamespace);

    			String INSTANCE_HOME = System.getProperty("INSTANCE_HOME");
    			// Without INSTANCE_HOME no file handler is added and logFilePath stays null.
    			// Records then go to the parent handlers.
    			if (INSTANCE_HOME != null) {
    				// Since we are doing this dynamically, remove the old handlers first.
    				for (java.util.logging.Handler handler : s_ad4jLogger.getHandlers()) {
    					handler.close();
    					s_ad4jLogger.removeHandler(handler);
    				}

    				// Create the log directory if it does not already exist.
    				String logsDirectory = INSTANCE_HOME + File.separator + "sysman" + File.separator + "log" + File.separator + "jvmdlogs" ;
    				// mkdir creates only the last directory; if sysman/log is missing this fails
    				// and initialization aborts.
    				if (!(new File(logsDirectory)).isDirectory() && !(new File(logsDirectory)).mkdir()) {
    					throw new IOException("Not able to create the logs directory: " + logsDirectory);
    				}
    				logFilePath = logsDirectory + File.separator + "jvmdengine.log";

    				// The file handler will be backed by rotating files with rotation based on the configured size and count.
    				java.util.logging.Handler ad4jLogHandler = new FileHandler(logFilePath, logFileMaxSize, logFileMaxCount, false);

    				// Allow all log records to go through.  We will filter these in the control class.
    				ad4jLogHandler.setLevel(Level.FINEST);

    				// Set the formatter for our handler.
    				ad4jLogHandler.setFormatter(s_ad4jLogFormatter);

    				// Remove the parent default console handler by setting the useParentHandlers to false
    				s_ad4jLogger.setUseParentHandlers(false);
    				s_ad4jLogger.addHandler(ad4jLogHandler);
    			}

//     * Define the valid Ad4j log levels and map them to oe java log levels

    			s_logLevelMap = new HashMap<LOG_LEVEL_AD4J, Level>();
    			s_logLevelMap.put(LOG_LEVEL_AD4J.ERROR, Level.SEVERE);
    			s_logLevelMap.put(LOG_LEVEL_AD4J.WARN,  Level.WARNING);
    			s_logLevelMap.put(LOG_LEVEL_AD4J.INFO,  Level.INFO);
    			s_logLevelMap.put(LOG_LEVEL_AD4J.DEBUG, Level.FINE);
    			s_logLevelMap.put(LOG_LEVEL_AD4J.TRACE, Level.FINEST);

    			s_LevelToStringMap = new HashMap<Level, String>();
    			s_LevelToStringMap.put(Level.SEVERE, "ERROR");
    			s_LevelToStringMap.put(Level.WARNING, "WARN");
    			s_LevelToStringMap.put(Level.INFO, "INFO");
    			s_LevelToStringMap.put(Level.FINE, "DEBUG");
    			s_LevelToStringMap.put(Level.FINEST, "TRACE");

//     * Define mapping from the integer log level to Ad4j log levels.

    			s_intLevelToAd4jLevelMap = new HashMap<Integer, LOG_LEVEL_AD4J>();

    			s_intLevelToAd4jLevelMap.put(new Integer(1), LOG_LEVEL_AD4J.ERROR);
    			s_intLevelToAd4jLevelMap.put(new Integer(2), LOG_LEVEL_AD4J.WARN);
    			s_intLevelToAd4jLevelMap.put(new Integer(3), LOG_LEVEL_AD4J.INFO);
    			s_intLevelToAd4jLevelMap.put(new Integer(4), LOG_LEVEL_AD4J.DEBUG);
    			s_intLevelToAd4jLevelMap.put(new Integer(5), LOG_LEVEL_AD4J.TRACE);

//     * Set the default level to INFO
    			setRootLogLevel(LOG_LEVEL_AD4J.INFO);
    			s_ad4jLogger.info("Log level mappings:  1=Error; 2=Warn; 3=Info; 4=Debug; 5=Trace");

    			// This must be set before the getInstance call below. Otherwise that call would
    			// enter initialize again and, because the lock is reentrant for the same thread,
    			// start the setup over.
    			initialized = true;
    			s_xtierLogger = Ad4jLogger.getInstance("oracle.sysman.e2e.model.ad4j.XTier");

    		} catch (Throwable e) {
    			System.err.println("<JVMD><" + calcDate(System.currentTimeMillis()) + "><ERROR><oracle.sysman.e2e.model.ad4j>Cannot initialize logger.");
    			e.printStackTrace();
    			throw new RuntimeException ("Unexpected exception during initialization of the logger", e);
    		}
		  
	  }
  }
  
  /**
   * Default constructor.
   */

  private Ad4jLogger()
  {      
    //prevent instantiation
  }
  
  /**
   * Constructs an Ad4j logger with the specified class name (actually, the fully-qualified name,
   * like "oracle.sysman.e2e.model.ad4j.test.Test1").
   * 
   * @param clazz   the class of which we want to get a logger
   */

  private Ad4jLogger(Class clazz)
  {
    // The prefix puts every logger under CommonNamespace only when the class lives in
    // oracle.sysman.e2e.model.ad4j. Only such loggers inherit the root level and the file handler.
    m_Logger = java.util.logging.Logger.getLogger(CommonNamespacePrefix + clazz.getName());
    // set its level to null so its parent's level will be used
    m_Logger.setLevel(null);    
  }
  
  /**
   * Constructs an Ad4j logger with the name specified; we will try to obtain a
   * Java logger with the same name from the Java Platform Logger.
   * 
   * @param loggerName   the name for the logger to obtain from the Java Platform Logger
   */

  private Ad4jLogger(String loggerName)
  {
    m_Logger = java.util.logging.Logger.getLogger(CommonNamespacePrefix + loggerName);
    // set its level to null so its parent's level will be used
    m_Logger.setLevel(null);    
  }
  /**
   * Most client code will get an instance of a logger like this.
   * 
   * @param clazz the class for which to get the logger
   * @return an instance of Ad4jLogger
   */
  public  static Ad4jLogger getInstance(Class clazz)
  {
	  initialize();
	  return new Ad4jLogger(clazz);
  }

  /**
   * Get an instance of an Ad4jLogger with the name specified.
   * 
   * @param loggerName the name of the class for which to obtain a logger
   * @return an instance of Ad4jLogger
   */
  public  static Ad4jLogger getInstance(String loggerName)
  {
	  initialize();
	  return new Ad4jLogger(loggerName);
  }

  /**
   * Getter for the name of this logger
   * 
   * @return getter for the name of this logger
   */
  private String getName()
  {
      return m_Logger.getName();
  }
  
  /**
   * Sets the logging level of the ROOT logger.  By default, the ROOT logger
   * has its level set to <code>INFO</code>.
   * 
   * @param logLevel the AD4J log level
   */
  private static void setRootLogLevel(LOG_LEVEL_AD4J logLevel)
  {
    setLogLevel(s_ad4jLogger.getName(), logLevel);
  }
  
  /**
   * Takes an integer level from 1=ERROR to 5=TRACE and clamps it, so 0 acts as ERROR and 9 acts as
   * TRACE. It needs a prior initialize, because the maps are null until then.
   */
  public static void setRootLogLevel(int nLevel)
  {
    // We need to limit nLevel to the range [1,5]
    nLevel = (nLevel < 1) ? 1: (nLevel > 5) ? 5: nLevel;
    setRootLogLevel(s_intLevelToAd4jLevelMap.get(new Integer(nLevel)));
  }

  private static void setXtierLogLevel(LOG_LEVEL_AD4J xtierLogLevel)
  {
    // Depends on s_xtierLogger, which is created at the end of initialize; calling this before
    // then throws a NullPointerException.
    setLogLevel(s_xtierLogger.getName(), xtierLogLevel);
  }

  public static void setXtierLogLevel(int nLevel)
  {
    // We need to limit nLevel to the range [1,5]
    nLevel = (nLevel < 1) ? 1: (nLevel > 5) ? 5: nLevel;
    setXtierLogLevel(s_intLevelToAd4jLevelMap.get(new Integer(nLevel)));
  }

  /**
   * Sets the logging level of the specified logger name.
   * 
   * @param loggerName the name of the java Logger for which to set
   *        the logging level
   * @param logLevel the AD4J Log Level
   */
  private static void setLogLevel(String loggerName, LOG_LEVEL_AD4J logLevel)
  {
    java.util.logging.Logger logger = java.util.logging.Logger.getLogger(loggerName);
    if (logger != null)
    {
      logger.setLevel(s_logLevelMap.get(logLevel));
    }
  }

  /**
   * Logs the message at the level, with no exception.
   */
  public void log(LOG_LEVEL_AD4J logLevel, String message)
  {
    log(logLevel, message, null);
  }

  /**
   * Logs the message, and the exception when there is one, at the level.
   * 
   * @param logLevel
   * @param message
   * @param exception
   */
  public void log(LOG_LEVEL_AD4J logLevel, String message, Throwable exception)
  {
   if (exception == null)
    {
      m_Logger.log(s_logLevelMap.get(logLevel), message);
    }
    else
    {
      m_Logger.log(s_logLevelMap.get(logLevel), message, exception);
    }
  }
  
  /**
   * If the logger is currently configured to allow ERROR messages to be logged, the message will be logged.
   * @param message log message
   */
  public void error(String message){    
    log(LOG_LEVEL_AD4J.ERROR, message, null);
  }
 
  /**
   * If the logger is currently configured to allow ERROR messages to be logged, the message, together with the
   * associated exception, will be logged.
   * 
   * @param message
   * @param exception
   */
  public void error(String message, Throwable exception){
    log(LOG_LEVEL_AD4J.ERROR, message, exception);
  }
 
  /**
   * If the logger is currently configured to allow WARN messages to be logged, the message will be logged.
   * @param message log message
   */
  public void warn(String message){
    log(LOG_LEVEL_AD4J.WARN, message, null);
  }
 
  /**
   * If the logger is currently configured to allow WARN messages to be logged, the message, together with the
   * associated exception, will be logged.
   * 
   * @param message
   * @param exception
   */
  public void warn(String message, Throwable exception)
  {
    log(LOG_LEVEL_AD4J.WARN, message, exception);
  }
 
  /**
   * If the logger is currently configured to allow INFO messages to be logged, the message will be logged.
   * @param message log message
   */
  public void info(String message)
  {    
    log(LOG_LEVEL_AD4J.INFO, message, null);
  }
 
  /**
   * If the logger is currently configured to allow INFO messages to be logged, the message, together with the
   * associated exception, will be logged.
   * 
   * @param message
   * @param exception
   */
  public void info(String message, Throwable exception)
  {
    log(LOG_LEVEL_AD4J.INFO, message, exception);
  }
 
  /**
   * If the logger is currently configured to allow DEBUG messages to be logged, the message will be logged.
   * @param message log message
   */
  public void debug(String message)
  {
    log(LOG_LEVEL_AD4J.DEBUG, message, null);    
  }
 
  /**
   * If the logger is currently configured to allow DEBUG messages to be logged, the message, together with the
   * associated exception, will be logged.
   * 
   * @param message
   * @param exception
   */
  public void debug(String message, Throwable exception)
  {
    log(LOG_LEVEL_AD4J.DEBUG, message, exception);
  }
 
  /**
   * If the logger is currently configured to allow TRACE messages to be logged, the message will be logged.
   * @param message log message
   */
  public void trace(String message)
  {
    log(LOG_LEVEL_AD4J.TRACE, message, null);
  }
 
  /**
   * If the logger is currently configured to allow TRACE messages to be logged, the message, together with the
   * associated exception, will be logged.
   * 
   * @param message
   * @param exception
   */
  public void trace(String message, Throwable exception)
  {
    log(LOG_LEVEL_AD4J.TRACE, message, exception);
  }


  /**
   * Format the given time with the cached date formatter.
   *
   * @return the formatted date string.
   */
  private static String calcDate(long millisecs)
  {
    Date logDate = new Date(millisecs);
    return DATE_FORMAT.format(logDate);
  }

  /**
   * Closes the handlers but leaves them attached and sets initialized to false. The next
   * getInstance then runs initialize again, which removes these handlers and opens a new file.
   */
  public static void close()
  {
    // Mark the object as uninitalized.
    initialized = false;

    // Close the log files and associated streams.
    try
    {
      for (java.util.logging.Handler handler : s_ad4jLogger.getHandlers())
      {
        handler.close();
      }
    }
    catch (Throwable e)
    {
      // Ignore.
    }
  }



  /**
   * The following code is essentially just a bit of testing code to test the functionality of this class.
   */

  public static void main(String[] argv)
  {
    Ad4jLogger logger = null;
    try
    {
    	// With exactly two arguments the first names the class to log as. The second argument is
    	// not used.
    	if(argv.length == 2) {
    		logger = getInstance(Class.forName(argv[0]));
    	} else {
    		logger = getInstance(Ad4jLogger.class);
    	}
      logger.error("Logging at ERROR level");
      logger.warn("Logging at WARN level.");
      logger.info("Logging at INFO level.");
      logger.debug("Logging at DEBUG level.");
      logger.trace("Logging at TRACE level.");
    }
    catch (Throwable e)
    {
      System.err.println("Error running the Ad4jLogger test.");
      e.printStackTrace();
    }
  }
}
