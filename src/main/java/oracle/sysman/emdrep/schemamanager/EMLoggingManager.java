package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Class to create Logging for EM Schema Manager
 *
 */
public class EMLoggingManager {

  /**
   * Hashtable of available loggers
   */
  private static HashMap<String, Logger> availableLoggers = new HashMap<String, Logger>();
  /**
   * the default EMSchema logger
   */
  private static Logger defaultEMSchemaLogger = null;
  /**
   * The name under which the overall logger is kept
   */
  public static String overallLoggerName = "emschemamanager.overalllog";
  
  /**
   * New loggers log everything down to FINEST.
   */
  private static final Level DEFAULT_LOG_LEVEL = Level.FINEST;

  /**
   * Static and overwritten per new logger, so these hold only the most recently created handler.
   */
  private static FileHandler fileTxt;
  private static SimpleFormatter formatterTxt;
  
  /**
   * Gets the stack trace from an exception.
   * 
   * @param th The exception.
   * @return The stack trace as a string.
   */
  public static String getStackTrace(Throwable th) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // Throws NullPointerException for a null throwable.
    th.printStackTrace(pw);
    pw.flush();
    pw.close();
    return(sw.toString());
  }
  
  /**
   * Get the general logger under the given oracle home.
   * @param oracleHome The oracle home the log directory is placed under.
   * @return The logger 
   */
  public static EMSchemaLogger getLogger(String oracleHome) {
    return(getLogger(null, oracleHome));
  }

  /**
   * Get a logger based on the caller class. If ORACLE_HOME is set, the simple
   * class name is used, otherwise the full class name.
   * @param caller The class which is requesting this logger.
   * @return The logger 
   */
  public static EMSchemaLogger getLogger(Class caller) {
	  // With no ORACLE_HOME the full class name is used and the log path begins with an empty
	  // home.
	  String oracleHome = System.getProperty("ORACLE_HOME");
	  if ( (oracleHome == null) || (oracleHome.length() == 0) ) {
		  return(getLogger(caller.getName(), ""));
	  } else {
		  return(getLogger(caller.getSimpleName(), oracleHome));
	  }
  }

  /**
   * Gets the logger for the given id
   * 
   * @param id The id
   * @param oracleHome The oracle home
   * @return The logger
   */
  public static EMSchemaLogger getLogger(String id, String oracleHome)
  {
    return(getLogger(id, oracleHome, null));
  }
  
  /**
   * Gets the logger for the given id, adding a file handler if it has none
   * 
   * @param id The id
   * @param oracleHome The oracle home
   * @param secondaryActionName The action name used in the log file name, may be null
   * @return The logger
   */
  public static synchronized EMSchemaLogger getLogger(String id, String oracleHome, String secondaryActionName)
  {
    EMSchemaLogger logger = null;
    
    String filename;
    // When this system property is set, it replaces the computed per-action directory as the file
    // prefix.
    String actionLoggerPath = System.getProperty("LAST_RUNNING_ACTION_PATH");
    String loggerName = "em.emdrep.emschema";
    
    if ((id != null) && ((id.length() > 0))) {
    	loggerName += "." + id;
    }
    
    // get the logger with the obtained id
    logger = EMSchemaLogger.getLogger(loggerName, null);
    
    if (actionLoggerPath == null) {
    	filename = getActionLoggerPath(id, oracleHome) + getLoggerName(id, secondaryActionName);
    } else {
    	filename = actionLoggerPath + getLoggerName(id, secondaryActionName);
    }
    
    // initialize with level and handlers if not found
    try {
      Handler []hndlr	 = logger.getHandlers();
      // Handlers are added only on first use, so a logger keeps writing to the file chosen on its
      // first call even if the id's path later changes.
      if(hndlr == null || hndlr.length == 0){
        String  dir	= new File(filename).getParent();
        // Creates the log directory first because FileHandler does not create missing parent
        // directories.
        new File(dir).mkdirs();
        
        logger.setLevel(DEFAULT_LOG_LEVEL);

        // Creating FileHandler to write into text file.
        fileTxt		= new FileHandler(filename,true);	
        // Creating SimpleFormatter to write into text file.
        formatterTxt	= new SimpleFormatter();            	

        // Assigning handlers to logger object
        fileTxt.setFormatter(formatterTxt);
        logger.addHandler(fileTxt);
      }
    } catch(Exception ex) {
      // Failures are printed and the logger is still returned, possibly with no handler attached.
      System.out.println("Error while creating logger...." + ex.getMessage());
      ex.printStackTrace();
    }
      
    return(logger);
  }

  /**
   * Builds home + separator + logging directory + optional suffix + per-action time and type
   * folder; an unknown id silently drops the action part.
   */
  static String getActionLoggerPath(String id, String oracleHome) {
      StringBuffer filepath = new StringBuffer();
  
      String emsmPathSuffix = System.getProperty("EM_SCHEMA_MANAGER_LOG_PATH_SUFFIX");
  
  
      filepath.append(oracleHome)
              .append(File.separator)
              .append(EMSchemaConstants.LOGGING_DIRECTORY);
  
      if (emsmPathSuffix != null && emsmPathSuffix.trim().length() > 0) {
        filepath.append(emsmPathSuffix).append(File.separator);
      } 
      if ((id != null) && ((id.length() > 0))) {
          try {
        	  filepath.append(EMLoggingManager.formatTimePath(EMSchemaManager.getEMRCURunnerCreatedTime(id)))
                    .append(".")
                    .append(EMSchemaManager.getActionContext(id).getActionType())
                    .append(File.separator);
        	  EMSchemaManager.getLogger(oracleHome).info(" action logger path calculated: " + filepath);
          } catch (ConnectionException excep) {
            // id was not validated by schemamanager, ignore
          }
      }

      return filepath.toString();
  }
  
  static List<String> getActionLoggerPaths(String oracleHome) {
    List<String> result = new ArrayList<String>();
    
    for (String id:EMSchemaManager.getActionIDs()) {
      result.add(getActionLoggerPath(id, oracleHome));
    }
    
    return result;
  }
  
  /**
   * Yields "emschema.log" plus ".<secondary name>" or ".<action type>"; an unknown id leaves just
   * "emschema.log".
   */
  private static String getLoggerName(String id, String secondaryActionName) {
    StringBuffer filename = new StringBuffer("emschema.log");
    
    if ((id != null) && ((id.length() > 0))) {
       String stringToAppend = "";
       try {
         if (secondaryActionName != null) {
           stringToAppend = "." + secondaryActionName;
         } else {
           stringToAppend = "."+ EMSchemaManager.getActionContext(id).getActionType();
         }
       } catch (ConnectionException exception) {
         // Action does not yet exist. ignore
         stringToAppend = "";
       }
      filename.append(stringToAppend);
    }
    return filename.toString();
  }

  
  private static final char DATE_PREFIX = 'm';
  private static final char NORMALIZATION_CAHR = '0';
  private static final int NORMALIZATION_LENGTH = 2;
  
  /**
   * Left-pads every token with charToAppend up to FixLength; longer tokens are kept whole and
   * delimiters dropped, e.g. "3/7/15" with length 2 gives "030715".
   */
  private static String normalizeTime (String digits, String delim, char charToAppend, int FixLength) {
    StringTokenizer st = new StringTokenizer(digits, delim);
    StringBuffer result = new StringBuffer();
    
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      while (token.length() < FixLength) {
        token = charToAppend + token;
      }
      result.append(token);
    }
    return result.toString();
  }
  
  /**
   * Prefixes 'm' and joins each space-separated part with '_', e.g. "3/7/15 4:5:06" gives
   * "m_030715_040506". Consecutive spaces give empty parts and a doubled '_'.
   */
  static String formatTimePath(String timeStringToFormat) {
    String[] str = timeStringToFormat.split(" ");
    StringBuffer result = new StringBuffer();
    
    result.append(EMLoggingManager.DATE_PREFIX);
    
    for (int i=0; str != null && i < str.length; i++) {
      result.append('_');
    /* each space separated part is split on '/' and ':' and every piece is
     * padded to two digits, eg value1/value2/value3 or value4:value5:value6
     */
      result.append(EMLoggingManager.normalizeTime(str[i], "/:", EMLoggingManager.NORMALIZATION_CAHR, EMLoggingManager.NORMALIZATION_LENGTH));
    }
    return result.toString();
    
  }
  
  
}
