package oracle.sysman.core.agentpush.ui.logger;

import java.util.HashMap;
import java.util.Map;

/*
 * Creates and caches loggers. Access to the logger map is synchronized on
 * the factory class.
 */
public class LoggerFactory
{
  private static Map<String, Logger> loggers = new HashMap<String, Logger>();
  
  /**
   * Get an application / session logger by creating it, if not there already.
   * 
   * @param sessionId
   *          Flag to idenfy session logger
   * @param fileName
   *          File name to open
   * @return The logger
   */
  public static synchronized Logger getLogger(String  sessionId, String fileName)
  {
    // The key is sessionId and fileName concatenated with no separator, so "a"+"bc" and "ab"+"c"
    // collide. A null sessionId becomes "null".
    Logger l = loggers.get(sessionId + fileName);
    
    // Create new logger if it isn't already there
    if( l == null)
    {
      if ((sessionId != null) && sessionId.equals(""))
      {
        System.out.println("Creating application logger " + fileName);
      }
      else
      {
        System.out.println("Creating new logger for session: " + sessionId + " fileName " + fileName);
      }
      l = new Logger(sessionId, fileName);
      // The cache is keyed by the caller's fileName, not the timestamped name. Repeated requests
      // therefore return the first logger created.
      loggers.put(sessionId + fileName, l);
    }
    return l;
  }
  
  /**
   * Get an application logger by creating it, if not there already.
   * 
   * @param fileName
   *          File name to open
   * @return The logger
   */
  public static Logger getLogger(String fileName)
  {
    // The empty sessionId is what selects the application logger in the Logger constructor.
    Logger l = getLogger("", fileName);
    return l;
  }
  
  /**
   * Close and remove a logger.
   * 
   * @param sessionid
   * @param fileName
   */
  public static synchronized void removeLogger(String sessionid, String fileName)
  {
    // Now remove the logger
    Logger logger = loggers.get(sessionid + fileName);
    if (logger != null)
    {
      // The handler is closed before the entry is removed. A later getLogger call for the same key
      // builds a new Logger and a new handler.
      logger.close();
      loggers.remove(sessionid + fileName);
    }
  }
}
