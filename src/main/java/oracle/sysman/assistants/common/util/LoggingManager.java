package oracle.sysman.assistants.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * The LoggingManager. Use this class when you need to log messages to an output
 * stream. To use, call on the static method getLogger() and log through the
 * resulting Logger object.
 * 
 */
public class LoggingManager
{

  public static final String LOG_LEVEL          = "LOG_LEVEL";
  public static final String LOG_NAME           = "LOG_NAME";
  public static final String LOG_LOCATION       = "LOG_LOCATION";
  public static final String LOG_USE_PARENT_HANDLER = "LOG_USE_PARENT_HANDLER";
  public static final String LOG_FORMATTER = "LOG_FORMATTER";
  public static final String LOG_LOGGER_NAME = "LOG_LOGGER_NAME";
  // mapping of custom levels to Java Log Levels
  public static final Level LEVEL_INTERNAL_ERROR = Level.SEVERE;
  public static final Level LEVEL_ERROR         = Level.SEVERE;
  public static final Level LEVEL_WARNING       = Level.WARNING;
  public static final Level LEVEL_NOTIFICATION  = Level.INFO;
  public static final Level LEVEL_TRACE         = Level.FINE;
  public static final Level LEVEL_PERFORMANCE   = Level.FINEST;
  public static final String ERROR = "ERROR";
  public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
  public static final String NOTIFICATION = "NOTIFICATION";
  public static final String TRACE = "TRACE";
  public static final String WARNING = "WARNING";
  public static final String PERFORMANCE = "PERFORMANCE";
  public static final String DIR_PREFIX = "RCU";
  public static final String LOGS_DIR = "logs";

  private static LoggingManager m_loggingMgr = null;
  private static Logger         s_logger     = null;

  private FileHandler           s_fileHandler = null;
  private String                s_logfileSpec = null;

  private String                m_defaultLogfileName = "rcu.log";
  private static HashMap<String, Logger>   m_ComponentLoggermap =  new HashMap<String, Logger>();
  private String                m_propertyFile = null;
  private Properties            m_properties = new Properties();
  private static String m_logDirectory = null;
  private static boolean isExternalLogger;
  private static boolean useParentHandler = false;

  private static final String FS = File.separator;
  private static final String LOG_LEVEL_SYS_PROP = "LOG_LEVEL";
  private static final String LOG_NAME_SYS_PROP = "LOG_NAME";
  public static final String LOG_LOCATION_SYS_PROP = "LOG_LOCATION";
  private static final String LOG_FORMATTER_SYS_PROP = "LOG_FORMATTER";
  private static final String LOG_USE_PARENT_HANDLER_SYS_PROP = "LOG_USE_PARENT_HANDLER";
  private static final String LOG_PROP_FILE_SYS_PROP = "java.util.logging.config.file";
  private static final String DEFAULT_LOG_PROP_FILE_LOC = "rcu"+File.separator+"config"+File.separator+"logging.properties";
  private static final String ORACLE_HOME_SYS_PROP = "ORACLE_HOME";
  private static final String NG_ORACLE_HOME_SYS_PROP = "NG_ORACLE_HOME";
  private static final String RCU_FW_LOGGER_NAME = "oracle.sysman.assistants";
  
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm");

  private static List<String> sysPropsListForInfoLog = null;
  
  static
  {
    // List of system properties for which we need to log a message with level INFO
    sysPropsListForInfoLog = new ArrayList<String>();
    sysPropsListForInfoLog.add("HOSTNAME");
    sysPropsListForInfoLog.add(LOG_LEVEL);
    sysPropsListForInfoLog.add("RCU_HOME");
    sysPropsListForInfoLog.add("LOG_LOCATION");
    sysPropsListForInfoLog.add("java.runtime.name");
    sysPropsListForInfoLog.add("java.vm.version");
    sysPropsListForInfoLog.add("java.vm.vendor");
    sysPropsListForInfoLog.add("java.home");
    sysPropsListForInfoLog.add("java.version");
    sysPropsListForInfoLog.add("java.specification.version");
    sysPropsListForInfoLog.add("java.runtime.version");
    sysPropsListForInfoLog.add("os.arch");
    sysPropsListForInfoLog.add("os.name");
    sysPropsListForInfoLog.add("os.version");
    sysPropsListForInfoLog.add("file.encoding");
    sysPropsListForInfoLog.add("user.country");
    sysPropsListForInfoLog.add("user.language");
  }
  
  private LoggingManager()
  {
  }
  
  /**
   * Returns the log directory absolute path
   */
  public static final String getLogDirectory()
  {
    if(m_logDirectory == null)
    {
      // Creates the logs dir if it is not created already
      m_logDirectory = getInstance().getDefaultLogLocation();
    }
    
    return m_logDirectory;
  }
  
  
  /**
   * Initialize the logging utilities using the config properties
   */
  public void initialize() 
  {
    
    // check for necessary write permissions
    if (!doPreInitialization(System.getProperty(LoggingManager.LOG_LOCATION_SYS_PROP)))
    {
      String location = StringUtil.isNotEmpty(System.getProperty(LoggingManager.LOG_LOCATION_SYS_PROP)) ? System
          .getProperty(LoggingManager.LOG_LOCATION_SYS_PROP) : System.getProperty("java.io.tmpdir");
      System.out.println(Resource.getErrorCauseAction("RCU-7006", null,
          new String[] { location }, null));
      System.exit(1);
    }
    
    /*
     * Scenario 1: No system property defined to provide customized logging.properties file
     * 
     * Appropriate location where a logging.properties file exists has to be retrieved 
     * based on the presence of ORACLE_HOME/NG_ORACLE_HOME system properties.
     * 
     * Scenario 2: System property defined to configure customized logging.properties file
     * 
     * In this case the logging.properties file configured in the system property is used.
     * 
     * In both cases the properties file is patched with the logging system properties
     * and the LogManager is initiated from the patched copy.
     */
    
    // check if user has specified custom logger props file
    String logPropFileStr = System.getProperty(LoggingManager.LOG_PROP_FILE_SYS_PROP);
    
    File logPropFile = null;
    // region 1: custom logging.properties file configured
    if(logPropFileStr != null && logPropFileStr.length() > 0)
    {
    	logPropFile = new File(logPropFileStr);
    }
    else
    {
    	// identify the default logger props file from oracle home location
      logPropFile = getDefaultLogPropsFiles();
    }
    
    // region 2: an existing logging.properties file is used
    try
    {
      // With no readable properties file this step is skipped, and LogManager falls back to its
      // own configuration source.
      if(logPropFile != null && logPropFile.exists())
      {
    	  // changes logfile, loglevel
        File tmpLogProp = getUpdatedLogPropsFile(logPropFile);
        
        // add the temp logging.properties file in system property. This will be picked up by LogManager
        System.setProperty(LoggingManager.LOG_PROP_FILE_SYS_PROP, tmpLogProp.getAbsolutePath());
      }
      
      // initialize the LogManager
      LogManager.getLogManager().readConfiguration();
      // Also runs after a SecurityException or IOException, so the framework logger is always set.
      doPostInitialization();
    }
    catch (java.lang.SecurityException e)
    {
      e.printStackTrace();
      doPostInitialization();
    }
    catch (java.io.IOException e)
    {
      e.printStackTrace();
      doPostInitialization();
    }
  }

  /**
   * Initialization.
   * 
   * @param propertyFile -
   *          Name of property file that contains the logger properties.
   * @throws IOException
   */
  public void initialize(String propertyFile) throws IOException
  {
    // Reading the properties file is optional: a missing or unreadable file leaves m_properties
    // empty, and every value then falls back to its default below.
    m_propertyFile = propertyFile;
    if(new File(m_propertyFile).exists())
    {
      try
      {
        FileInputStream in = new FileInputStream(m_propertyFile);
        try
        {
          m_properties.load(in);
        }
        finally
        {
          in.close();
        }
      }
      catch (IOException e)
      {
        System.out.println("LoggingManager: Error while trying to read Properties file!");
      }
    }

    String logfileName = m_properties.getProperty(LoggingManager.LOG_NAME);
    if(logfileName == null)
    {
      logfileName = m_defaultLogfileName;
    }
    
    // get the log location from log properties 
    // This is the absolute path of the logs directory
    String loglocation = m_properties.getProperty(LoggingManager.LOG_LOCATION);
    if(loglocation == null)
    {
      loglocation = getDefaultLogLocation();
    }
    
    Level level  = LoggingManager.LEVEL_NOTIFICATION;

    String loglevel = m_properties.getProperty(LoggingManager.LOG_LEVEL);
    // An unknown level name maps to INFO rather than failing, and ERROR and INTERNAL_ERROR both
    // map to SEVERE. The result is passed on through LOG_LEVEL as a java.util.logging level name.
    if(loglevel != null)
    {
      if (loglevel.equalsIgnoreCase(ERROR))
      {
        level = Level.SEVERE;
      }
      else if (loglevel.equalsIgnoreCase(INTERNAL_ERROR))
      {
        level = Level.SEVERE;
      }
      else if (loglevel.equalsIgnoreCase(WARNING))
      {
        level = Level.WARNING;
      }
      else if (loglevel.equalsIgnoreCase(TRACE))
      {
        level = Level.FINE;
      }
      else if (loglevel.equalsIgnoreCase(PERFORMANCE))
      {
        level = Level.FINEST;
      }
      else
      {
        level = Level.INFO;
      }
    }
    
    String useParentHandlerStr = m_properties.getProperty(LoggingManager.LOG_USE_PARENT_HANDLER);
    
    /*
     * Passing log location, name and level as part of system properties
     * to initialize method, which retrieves the updated logging.properties,
     * gets passed to LogManager/FileHandler
     */
    if(loglocation != null)
    {
      System.setProperty(LoggingManager.LOG_LOCATION_SYS_PROP, loglocation);
    }
    
    if(logfileName != null)
    {
      System.setProperty(LoggingManager.LOG_NAME_SYS_PROP, logfileName);
    }
    
    if (level != null)
    {
      System.setProperty(LoggingManager.LOG_LEVEL_SYS_PROP, level.getName());
    }   
    
    if(useParentHandlerStr != null)
    {
      System.setProperty(LoggingManager.LOG_USE_PARENT_HANDLER_SYS_PROP, useParentHandlerStr);
    }
  
    // now initialize using the default method
    initialize();
  }

  /**
   * Initialize the logging utilities to log to the given file, at the given
   * level.
   * 
   * @param loglocation -
   *          absolute path of the logs directory.
   * @param logfileName -
   *          Name of system logfile.
   * @param loglevel -
   *          Logging level (see the level constants of this class.)
   * @param timestampLogdirStr -
   *          "true" if one needs log folder to suffixed with timestamp.
   * @param useParentHandler -
   *          boolean parameter indicating whether to use parent handler for logger or not     
   */
  public void initialize(String loglocation, String logfileName, String loglevel,String timestampLogdirStr, boolean useParentHandler, String formatterClass, String loggerName) 
  {
    if(logfileName == null)
    {
    	logfileName = m_defaultLogfileName;
    }
    
    // check if timestamp is to be added to log dir
    boolean timestampLogdir = false;
    if(timestampLogdirStr != null && timestampLogdirStr.equalsIgnoreCase("true"))
    {
    	timestampLogdir = true;
    }
    
    // appends a timestamp to the logs dir location if the timestamp flag is set 
    if(loglocation != null && loglocation.length() > 0)
    {
      // append timestamp to default cachepath should it be requested
      if (timestampLogdir)
      {
        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        // Example: /tmp/base with timestamping becomes
        // /tmp/base/RCU2024-01-31_14-05_123456789/logs. The random suffix keeps runs started in
        // the same minute apart.
        loglocation += FS + DIR_PREFIX + dateStr + "_"+ getRandomNumber();
      }
      // append the logs dir to set the log location
      loglocation += FS + LOGS_DIR;
    }
    
    Level level  = LoggingManager.LEVEL_NOTIFICATION;

    if(loglevel != null)
    {
      if (loglevel.equalsIgnoreCase(ERROR))
      {
        level = Level.SEVERE;
      }
      else if (loglevel.equalsIgnoreCase(INTERNAL_ERROR))
      {
        level = Level.SEVERE;
      }
      else if (loglevel.equalsIgnoreCase(WARNING))
      {
        level = Level.WARNING;
      }
      else if (loglevel.equalsIgnoreCase(TRACE))
      {
        level = Level.FINE;
      }
      else if (loglevel.equalsIgnoreCase(PERFORMANCE))
      {
        level = Level.FINEST;
      }
      else
      {
        level = Level.INFO;
      }
    }
    
    // Never null, so LOG_USE_PARENT_HANDLER is always set to "true" or "false" on this path.
    String useParentHandlerStr = Boolean.valueOf(useParentHandler).toString();

    /*
     * Passing log location, name and level as part of system properties
     * to initialize method, which retrieves the updated logging.properties,
     * gets passed to LogManager/FileHandler
     */
    if(loglocation != null)
    {
      System.setProperty(LoggingManager.LOG_LOCATION_SYS_PROP, loglocation);
    }
    
    if(logfileName != null)
    {
      System.setProperty(LoggingManager.LOG_NAME_SYS_PROP, logfileName);
    }
    
    if (level != null)
    {
      System.setProperty(LoggingManager.LOG_LEVEL_SYS_PROP, level.getName());
    }   
    
    if(useParentHandlerStr != null)
    {
      System.setProperty(LoggingManager.LOG_USE_PARENT_HANDLER_SYS_PROP, useParentHandlerStr);
    }
    
    if(formatterClass != null)
    {
      System.setProperty(LoggingManager.LOG_FORMATTER_SYS_PROP, formatterClass);
    }
    
    // identifies and initializes the logging.properties file
    initialize();
  }

  /**
   * Prepares the log directory, sets up the framework logger and logs
   * host and system property information.
   */
  private void doPostInitialization()
  {
    try
    {
      // This is the patched copy that initialize() set, not the file the user gave, because
      // getUpdatedLogPropsFile has already replaced the property value.
      String logPropFile = System.getProperty(LoggingManager.LOG_PROP_FILE_SYS_PROP);
      PermissionUtil.changePermission("640", logPropFile);
      Properties prop = new Properties();
      FileInputStream stream = new FileInputStream(new File(logPropFile)); 
      prop.load(stream);
      stream.close();
      
      s_logfileSpec = prop.getProperty("java.util.logging.FileHandler.pattern");
      // ensure target logdir exists
      if (s_logfileSpec != null)
      {
          // The directory part of the pattern is created here, because FileHandler does not create
          // missing parent directories. An index of 0 or less means a bare file name or a
          // root-level path, and m_logDirectory is then left as it was.
          int index = s_logfileSpec.lastIndexOf(File.separator);
          if (index > 0)
          {
        	  String logDirloc = s_logfileSpec.substring(0, index);
        	  File logdir = new File(logDirloc);
        	  if ( ! logdir.exists())
        	  {
        		  logdir.mkdirs();
        	  }
        	  m_logDirectory = logDirloc;
          }
      }
      // set directory permissions
      PermissionUtil.changePermission("750", m_logDirectory);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The framework logger is replaced on every initialize call, and this also clears any external
    // logger that was set earlier.
    s_logger = Logger.getLogger(RCU_FW_LOGGER_NAME);
    s_logger.setFilter(new RCULogFilter());
    isExternalLogger = false;
    
    //Add machine and env info to log file
    String hostName = null;
    try
    {
      // Note: This is getting the host name of the machine on which RCU is running, this is
      // for information purpose only to allow supportability
      hostName = InetAddress.getLocalHost().getHostName();
    }
    catch (Exception e)
    {
      // ignore this
    }
    s_logger.log(Level.INFO, "HOSTNAME: " + hostName);

    Properties properties = System.getProperties();
    Level level = Level.FINE;
    // Properties in sysPropsListForInfoLog are logged at INFO and every other system property at
    // FINE, so the full environment is only visible at trace level.
    for(Object key : properties.keySet())
    {    	
      String keyStr = String.valueOf(key);
      if(LoggingManager.sysPropsListForInfoLog.contains(keyStr))
      {
        level = Level.INFO;
      }
      else
      {
        level = Level.FINE;
      }
      s_logger.log(level, "System Property - " + key + " = " + System.getProperty(String.valueOf(key)));
      
    }
  }

  /**
   * Get an instance of the LoggingManager object. The caller can then use the
   * returned LoggingManager instance to get a Java Logger for logging.
   * 
   * @return -
   *         An instance of the LoggingManager.
   */
  public static LoggingManager getInstance()
  {
    if(m_loggingMgr == null)
    {
      m_loggingMgr = new LoggingManager();
    }
    return m_loggingMgr;
  }

  /**
   * Get the Java Logger.
   * 
   * @return -
   *         The external logger if one is set, otherwise a Java Logger
   *         named after the calling class.
   */
  public static Logger getLogger()
  {
		// Once an external logger is set, every caller gets that single logger and per-class
		// loggers are no longer created.
		if (isExternalLogger)
		{
			return s_logger;
		}
		
    // Frame 0 is Thread.getStackTrace and frame 1 is this method, so index 2 is the direct caller;
    // with fewer than three frames the framework logger is returned instead.
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
    Logger tmp;
    
    if(elements != null && elements.length > 2)    	
    {
      // index 2 is the class that called this method
      String callerClassName = elements[2].getClassName();
      tmp = Logger.getLogger(callerClassName);
      // The filter is set again on each call; Logger.getLogger returns the same instance for a
      // name, so this replaces the earlier filter rather than stacking a new one.
      tmp.setFilter(new RCULogFilter());
    }
    else
    {
      tmp = s_logger;
    }
    return tmp;
  }

  /**
   * Set the level to be associated with the logger.
   * 
   * @param level -
   *          The level to associate with the logger.
   */
  public void setLevel(Level level)
  {
    s_logger.setLevel(level);
  }

  /**
   * Returns the log file specification. This can used for retrieving the number
   * and location of the files to which logs will be written. Eg: if
   * java.util.logging.FileHandler.pattern=%h/java%u.log
   * java.util.logging.FileHandler.limit=50000
   * java.util.logging.FileHandler.count=3 are the file settings, then the
   * retruned string would be <user-home-directory>/java0.log,
   * <user-home-directory>/java1.log, <user-home-directory>/java2.log.
   * 
   * @return the file specification.
   *         
   *  Always use the value read from log props
   *  so that the handler pattern has been already resolved on n/w based disks
   */
  public String getLogFileSpec()
  {
    // A value cached by an earlier call or by initialization takes precedence; otherwise the file
    // named by java.util.logging.config.file is read. Any failure, including that property being
    // unset, returns the "No log file specified" text instead of a path.
    try
    {      
      if (s_logfileSpec != null)
      {
        File file = new File(s_logfileSpec);
        return file.getCanonicalPath();
      }
      
      /**
       * If property is configured but the hasn't been initialized using 
       * init calls, then the property might not have the value, load the 
       * contents of custom property and return the same.
       */
      String logPropFile = System.getProperty(LoggingManager.LOG_PROP_FILE_SYS_PROP);
      Properties prop = new Properties();
      FileInputStream stream = new FileInputStream(new File(logPropFile)); 
      prop.load(stream);
      stream.close();
      s_logfileSpec = prop.getProperty("java.util.logging.FileHandler.pattern");
      if(s_logfileSpec == null)
      {
        return "No log file specified";
      }
      
      File file = new File(s_logfileSpec);
      return file.getCanonicalPath();

     }  
    catch(Exception ioe)
    {
      return "No log file specified";
	}
  }

  /**
   * Flushes to all the log files.
   */
  public void flush()
  {
    if(s_fileHandler != null)
    {
      s_fileHandler.flush();
    }
  }

  /**
   * Closes all log file. Call this before deleting the log file.
   */
  public void close()
  {
    // close the Fw file handler unless an external logger is in use
    if(s_fileHandler != null)
    	if (! isExternalLogger)
    		s_fileHandler.close();
    try
    {
      if(m_ComponentLoggermap.size() > 0)
      {
        Collection<Logger> lLoggers = m_ComponentLoggermap.values();
        for(Logger compLogger : lLoggers)
        {
          // Close all the component loggers as well
          Handler[] handlers = compLogger.getHandlers();
          
          for(Handler handler : handlers)
          {
            if(handler != null)
            {
              handler.close();
            }
          }
        }
      }
    }catch (Exception e2) 
    {
    }
  }

  /**
   * Set the external logger
   */
  public static void setExternalLogger(Logger externalLogger)
  {
		// A null argument is ignored and the current logger is kept.
		if (externalLogger != null)
		{
			if (m_loggingMgr == null)
			{
				LoggingManager.getInstance();
			}
			s_logger = externalLogger;
			isExternalLogger = true;
		}
  }
  
  /**
   * Returns component level logger 
   *
   * @return the component logger, or the framework logger if none could be created
   */
  public static Logger getComponentLogger(String compId, String logFile)
  {
    if((StringUtil.isEmpty(compId)) || (StringUtil.isEmpty(logFile)))
      return s_logger;
    
    String id = compId.toUpperCase();
    
    // Component ids are matched without regard to case, so "db" and "DB" share one logger and one
    // file. The first logFile registered for an id wins, and later calls for that id ignore their
    // logFile argument.
    Logger logger = m_ComponentLoggermap.get(id);
    if(logger == null)
    {      
      FileHandler s_fileHandler = null;
      try
      {
        /**
         * Create a File handler for the component logger
         * define the formatter to be used for the log file
         */
        // using default append behaviour
        s_fileHandler = new FileHandler(logFile,true);
        s_fileHandler.setFormatter(new RCUFormatter());
        
        Logger compLogger = Logger.getLogger("oracle.rcu." + id);
        compLogger.addHandler(s_fileHandler);
        // Uses the static flag, which the shown code never changes from false, so component output
        // goes only to its own file.
        compLogger.setUseParentHandlers(useParentHandler);
        m_ComponentLoggermap.put(id,compLogger);
        
      }
      catch (SecurityException | IOException e)
      {
      }
    }
    if(m_ComponentLoggermap.get(id) == null)
      return s_logger;
    else
      return m_ComponentLoggermap.get(id);
  }
  
  /**
   * Writes a patched copy of the given properties file and never changes the original. Values come
   * from the LOG_* system properties, which the initialize overloads set just before calling
   * initialize(), so those properties must be set before this runs.
   */
  private File getUpdatedLogPropsFile(File propsFile) throws IOException
  {
    // update the logging.properties by adding the system properties provided in bespoke LoggingManager configuration
	Properties prop = new Properties();
	FileInputStream stream = new FileInputStream(propsFile); 
	prop.load(stream);
	stream.close();
    
    // >>>>> updates to property file start from here <<<<<<
	String logFileLoc = System.getProperty(LoggingManager.LOG_LOCATION_SYS_PROP);
    // An empty or unset LOG_LOCATION leaves any pattern from the file in place; it is only checked
    // below for unresolved tokens.
    if(logFileLoc != null && logFileLoc.length() > 0)
    {
      String logFileFullPath = logFileLoc + FS + m_defaultLogfileName;
      String logFileName = System.getProperty(LoggingManager.LOG_NAME_SYS_PROP);
      if(logFileName != null && logFileName.length() > 0)
      {
        logFileFullPath = logFileLoc + FS + logFileName;
      } 
      
      if(prop.getProperty("java.util.logging.FileHandler.pattern") != null)
      {
        prop.setProperty("java.util.logging.FileHandler.pattern", logFileFullPath);
      }
      else
      {
        prop.put("java.util.logging.FileHandler.pattern", logFileFullPath);
      }
    }
    
    // override the root java default with our own log location and configuration
    // check for any unresolved pattern
    String logFileFullPath = prop.getProperty("java.util.logging.FileHandler.pattern");
    if(logFileFullPath != null)
    {
      // A pattern still holding a % token, such as %h/java%u.log, is replaced with the default
      // temp-dir location, so the directory derived later from the pattern is always a literal
      // path.
      if(logFileFullPath.contains("%"))
      {
        System.out.println("Unable to initialize logger with the sepecified log file path" +
        		" as the path could not be resolved - "+logFileFullPath);
        logFileFullPath = getDefaultLogLocation() + FS + m_defaultLogfileName;
        System.out.println("Using the default log file path "+logFileFullPath);
        prop.setProperty("java.util.logging.FileHandler.pattern",logFileFullPath);
      }
    }
    else
    {
      logFileFullPath = getDefaultLogLocation() + FS + m_defaultLogfileName;
      prop.put("java.util.logging.FileHandler.pattern", logFileFullPath);
    }
    
    String logLevel = System.getProperty(LoggingManager.LOG_LEVEL_SYS_PROP);
    if(logLevel != null && logLevel.length() > 0)
    {
      if(prop.getProperty("oracle.sysman.assistants.level") != null)
      {
        prop.setProperty("oracle.sysman.assistants.level", logLevel);
      }
      else
      {
        prop.put("oracle.sysman.assistants.level", logLevel);
      }
    }
    
    String formatter = System.getProperty(LoggingManager.LOG_FORMATTER_SYS_PROP);
    if(formatter != null && formatter.length() > 0)
    {
      if(prop.getProperty("java.util.logging.FileHandler.formatter") != null)
      {
        prop.setProperty("java.util.logging.FileHandler.formatter", formatter);
      }
      else
      {
        prop.put("java.util.logging.FileHandler.formatter", formatter);
      }
    }
    
    String useParentHandler = System.getProperty(LoggingManager.LOG_USE_PARENT_HANDLER_SYS_PROP);
    if(useParentHandler != null && useParentHandler.length() > 0)
    {
      if(prop.getProperty("oracle.sysman.assistants.useParentHandlers") != null)
      {
        prop.setProperty("oracle.sysman.assistants.useParentHandlers", useParentHandler);
      }
      else
      {
        prop.put("oracle.sysman.assistants.useParentHandlers", useParentHandler);
      }
    }
    
    // >>> property changes end here <<<
    File file =null;
    // The patched copy goes into the log location when one is set, otherwise into the JVM temp
    // dir. The name gets a random part from createTempFile, so separate runs do not overwrite each
    // other's copies.
    if (System.getProperty(LoggingManager.LOG_LOCATION_SYS_PROP) != null && System.getProperty(LoggingManager.LOG_LOCATION_SYS_PROP).length() > 0) {
        file = File.createTempFile("logger", ".properties", new File(System.getProperty(LoggingManager.LOG_LOCATION_SYS_PROP)));
    } else {
        file = File.createTempFile("logger", ".properties");
    }
    
    FileWriter writer = new FileWriter(file);
    try
    {
      prop.store(writer, null);
    }
    finally
    {
      writer.close();
    }
    return file;
  }
  
  private File getDefaultLogPropsFiles()
  {
    File logPropFile = null;
    
    // check for oracle home location ORACLE_HOME	  
    String oHome = System.getProperty(LoggingManager.ORACLE_HOME_SYS_PROP);
    // ORACLE_HOME takes precedence: it checks <home>/rcu/config first, then
    // <home>/oracle_common/rcu/config. NG_ORACLE_HOME is only consulted when ORACLE_HOME is unset
    // or empty, and only its oracle_common layout is tried.
    if(oHome != null && oHome.length() > 0)
    {
      File oHomeFile = new File(oHome+FS+"rcu"+FS+"config");
      if(oHomeFile.exists() && oHomeFile.isDirectory())
      {
        logPropFile = new File(oHome+FS+DEFAULT_LOG_PROP_FILE_LOC);
      }
      else
      {
        oHome = oHome +FS+"oracle_common";
        oHomeFile = new File(oHome+FS+"rcu"+FS+"config");
        if(oHomeFile.exists() && oHomeFile.isDirectory())
        {
          logPropFile = new File(oHome+FS+DEFAULT_LOG_PROP_FILE_LOC);
        }
      }
    }
    else
    {
      oHome = System.getProperty(LoggingManager.NG_ORACLE_HOME_SYS_PROP);
      if(oHome != null && oHome.length() > 0)
      {
        logPropFile = new File(oHome+FS+"oracle_common"+FS+DEFAULT_LOG_PROP_FILE_LOC);
      }
    }
    
    if(StringUtil.isEmpty(oHome))
    {
      System.out.println("Unable to identify Oracle Home location. Either one of the following system properties need to be set - "
                         +LoggingManager.ORACLE_HOME_SYS_PROP+","+LoggingManager.NG_ORACLE_HOME_SYS_PROP);
    }
    if(logPropFile == null || !logPropFile.exists())
    {
      System.out.println("Unable to identify logging properties file - "+logPropFile);
    }
    // May return null or a file that does not exist; the caller checks exists() before using it.
    return logPropFile;
  }
  
  /**
   * Returns the default location where the log files are created
   * Format is - <java.io.tmpdir>/RCU<timestamp>_<random number>/logs
   * 
   * @return String The log location
   */
  private String getDefaultLogLocation()
  {
    String tempDir = System.getProperty("java.io.tmpdir");
    String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
    String loglocation = tempDir + FS + DIR_PREFIX + dateStr ;
    loglocation += "_"+ getRandomNumber() + FS + LOGS_DIR;
    
    // create the log location
    File logdir = new File(loglocation);
    if ( ! logdir.exists())
    {
      logdir.mkdirs();
    }
    
    return loglocation;
  }
  
  /**
   * This will find the logging level of the given logger it looks from it hierarchy
   * @param logger Logger
   * @return Level Logging Level of this logger
   */
  public static Level getLevel(Logger logger)
  {
    Level level = null;
    if (logger != null)
    {
      level = logger.getLevel();
      // Only one parent level is checked, so this returns null when both the logger and its direct
      // parent inherit their levels from further up.
      if(level == null && logger.getParent() != null)
      {
        level = logger.getParent().getLevel();
      }
    }
    return level;
  }
  
  /**
   * Returns a random integer
   */
  private static int getRandomNumber()
  {
    // The value is non-negative and below Integer.MAX_VALUE, and is used only to make directory
    // names unique.
    return (new Random().nextInt(Integer.MAX_VALUE));
  }
  
  
  /**
   * Checks if the log directoory can be created with the present write permissions
   * @param directory
   * @return true if the directory exists and is writable or could be created
   */
  private boolean doPreInitialization(String directory)
  {
    // Only the directory itself is tested, so an existing but unwritable subdirectory under it
    // still fails later.
    boolean created = false;
    if(StringUtil.isNotEmpty(directory))
    {
      // we have log dir
      if (new File(directory).exists())
      {
        // it must have write perms
        if (new File(directory).canWrite())
        {
          created = true;
        }
        else
        {
          // no perms
          created = false;
        }
      }
      else
      {
        // create it
        created = new File(directory).mkdirs();
      }
    }
    else
    {
      // let us check tmp dir has perms
      String tempDir = System.getProperty("java.io.tmpdir");
      if (new File(tempDir).exists())
      {
        // it must have write perms
        if (new File(tempDir).canWrite())
        {
          created = true;
        }
        else
        {
          // no perms
          created = false;
        }
      }
      else
      {
        // create it
        created = new File(tempDir).mkdirs();
      }
    }
    
    return created;
  }
  
  /**
   * Provides the framework logger
   * @return rcu framework logger
   */
  public static Logger getRCUFWLogger()
  {
    return Logger.getLogger(RCU_FW_LOGGER_NAME);
  }
  
}
