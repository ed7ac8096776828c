/*
 * Caches Logger instances by name in a static map, so each name opens its file only once. Loggers
 * are closed and dropped on removal.
 */
package oracle.sysman.core.agentha.ui.logger;

import java.util.HashMap;
import java.util.Map;

public class LoggerFactory
{
  private static Map<String, Logger>         loggers      =
                                                              new HashMap<String, Logger>();

  /**
   * The check and put are synchronized, so concurrent first calls share one Logger and one
   * file.
   */
  public static synchronized Logger getLogger(final String fileName)    
  {    
    Logger logr = loggers.get(fileName);    
    if (logr == null)    
    {    
      logr = new Logger(fileName);    
      loggers.put(fileName, logr);    
    }    

    return logr;    
  }
  
  public static synchronized void removeLogger(final String sessionid, final String fileName)
  {
	  // The key joins both arguments, so this only finds loggers that were created with
	  // getLogger(sessionid + fileName).
	  Logger logger = loggers.get(sessionid +fileName);
	  if(logger!=null)
	  {
		  logger.close();
		  loggers.remove(sessionid+fileName);
	  }
  }

}
