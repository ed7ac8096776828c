package oracle.sysman.emdrep.schemamanager;

import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Abstraction around EMSchema logger to hold generic loggers.
 */
public class EMSchemaLogger extends Logger
{
  
  public EMSchemaLogger(String name, String resourceBundleName)
  {
    super(name, resourceBundleName);
  }

  /**
   * Debug message.
   * 
   * @param dbgMsg The debug message.
   */
  public void debug(Object dbgMsg)
  {
    if (dbgMsg != null)
    {
      this.fine(dbgMsg.toString());
    }
  }
  
  /**
   * Error message.
   * 
   * @param err The error.
   */
  public void error(Object err)
  {
    if (err != null)
    {
      this.severe(err.toString());
    }
  }

  /**
   * Throws NullPointerException when ex is null; a null err just skips the first line.
   */
  public void error(Object err, Exception ex) {
    if (err != null) {
      this.severe(err.toString());
    }
    if ( ex.getMessage() != null) {
      this.severe(ex.getMessage());
    }
  }
  
  public void error(Throwable ex) {
    if ( ex.getMessage() != null) {
      this.severe(ex.getMessage());
    } else {
      this.severe(ex.toString());
    }
  }
  
  /**
   * Warn message.
   * 
   * @param warn The warning message.
   */
  public void warn(Object warn)
  {
    if (warn != null)
    {
      this.warning(warn.toString());
    }
  }
  
  /**
   * Get the logger. Checks if the current log manager contains a logger with
   * this name and returns it, else, it will create a new one with the same
   * name.
   * 
   * @param name The name of the logger.
   * @param resourceBundleName The name of the resource bundle, may be null.
   * @return The logger.
   */
  public static synchronized EMSchemaLogger getLogger(String name, String resourceBundleName)
  {
    EMSchemaLogger logger = null;

    LogManager manager  = LogManager.getLogManager();

    try
    {
      // Throws ClassCastException if a plain Logger already has this name; it is caught, and a new
      // logger is then created and registering it under the same name is rejected.
      logger = (EMSchemaLogger) manager.getLogger(name);
    } catch (Exception ex) {
      System.out.println("Unable to create logger...");
    }

    if (logger == null)
    {
      try
      {
        logger = new EMSchemaLogger(name, resourceBundleName);
      } catch (Exception ex)
      {
        System.out.println("Unable to create new instance of logger...");
      }
      
      // Records go only to this logger's own handlers and are not passed up to parent loggers.
      logger.setUseParentHandlers(false);
      
      manager.addLogger(logger); 
    }

    return(logger);
  }
}
