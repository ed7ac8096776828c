/*
 * Wraps a java.util.logging logger that writes to a rotating file in the HA pool log directory.
 * The file is named by the given prefix plus a timestamp. The constructor builds the path, creates
 * the directory if needed and calls initialiseLogger, which attaches a FileHandler with
 * LogFormatter at INFO level. The static logS methods reach one shared instance through
 * LoggerFactory, and close releases the file handler.
 */
package oracle.sysman.core.agentha.ui.logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;

import oracle.sysman.core.agentha.ui.util.ApplicationUtils;

public class Logger
{
  java.util.logging.Logger theLogger  = null;
  FileHandler              fHandler   = null;


  public Logger(final String filename)
  {
    boolean logRotFlag = false;
    String logFilePath = null;    
    System.out.println("Creating HA Pool LCM Application Logger");
    String sessionRootApplogDir = ApplicationUtils.getHAPoolLogLocation();
    // The same prefix-plus-timestamp string serves as both the file name and the JDK logger name.
    String filename1=filename+ApplicationUtils.getTimeStamp()+".log";
    logFilePath=sessionRootApplogDir+"/"+filename1;
    File applogFile = new File(sessionRootApplogDir);

    if (!applogFile.exists()) 
    {
      try 
      {
        // A failure here is only printed; the FileHandler below then fails and the logger falls
        // back to the parent console handler.
        ApplicationUtils.createDir(sessionRootApplogDir);
      } 
      catch (Exception e) 
      {
        System.out.println("Failed to create directory "+sessionRootApplogDir);
      }
    }
    
    theLogger = java.util.logging.Logger.getLogger(filename1);
    logRotFlag =true;
    initialiseLogger(theLogger, logFilePath, logRotFlag);

  }


  public void log(final Level level, final String msg)
  {
    theLogger.log(level, msg);
  }

  public void info(final String msg)
  {
    log(Level.INFO, msg);  
  }

  /**
   * The stack trace is rendered into a string so that it reaches the file as one INFO record. Any
   * failure while doing this is only printed to standard error.
   */
  public void info(final Throwable t)
  {
    try
    {
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw));
      String stacktrace = "Printing Exception :"; 
      stacktrace += sw.toString();
      log(Level.INFO, stacktrace);
    }
    catch (final Exception e)
    {
      e.printStackTrace();
    }    
  }
  
  /**
   * Does nothing if the FileHandler could not be created.
   */
  public void close()
  {
	  if (fHandler != null)
	  {
		  fHandler.close();
	  }
  }

  public static void logS(final String msg)
  {
    // Every call goes through the factory under the same key, so the first call creates the file
    // and later calls reuse it.
    Logger logger = LoggerFactory.getLogger("AgentHALogger");
    logger.info(msg);
  }

  public static void logS(final Throwable t)
  {
    Logger logger = LoggerFactory.getLogger("AgentHALogger");
    logger.info(t);
  }

  private void initialiseLogger(final java.util.logging.Logger logger, final String path, final boolean isLogRotEnable)
  {
    try
    {
      // Parent handlers are turned off so that records go only to the file. The catch below turns
      // them back on when the handler cannot be opened.
      logger.setUseParentHandlers(false);
      if (isLogRotEnable)
      {
        // Rotates after 5,000,000 bytes across up to 100 files and appends to existing ones.
        // Because the pattern has no %g, FileHandler adds the generation number after a dot, as in
        // name.log.0.
        fHandler = new FileHandler(path, getLogSize(), getLogsLimit(), true);
      }
      else
      {
        fHandler = new FileHandler(path, true);
      }

      logger.addHandler(fHandler);
      logger.setLevel(getLogLevel());

      //Set The Format
      fHandler.setFormatter(new LogFormatter());
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      logger.setUseParentHandlers(true);
    }
  }

  private Level getLogLevel()
  {
    Level systemLevel = null;
    systemLevel = Level.parse("INFO");
    return systemLevel;
  }

  private int getLogSize()
  {
    final int logSize = 5000000;
    return logSize;
  }
  
  private int getLogsLimit()
  {
    final int logsLimit = 100;
    return logsLimit;
  }
}
