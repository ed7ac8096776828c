package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Logger;

import oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger;

/**
 * Class implements wrapper methods for Logger Class
 * 
 * 
 */
public class EMPrereqKitLogger implements IEMPrereqKitLogger
{
  private Logger logger = null;

  /**
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#getEMPrereqKitLogger(String)
   */
  public EMPrereqKitLogger getEMPrereqKitLogger(String name)
  {
    logger = Logger.getLogger(name);
    // Output goes only to handlers added through addHandler, not to the parent or console
    // handlers. The same named Logger is shared across the JVM, so calling this twice with one
    // name gives the same underlying logger.
    logger.setUseParentHandlers(false);
    return this;
  }

  /**
   * To use the log methods
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#log(String)
   */
  public void log(String message)
  {
    logger.info(message);
  }

  /**
   * To log Exceptions
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logException(Throwable)
   */
  public void logException(Throwable t)
  {
    // Only the message is logged, with no stack trace; a null message is logged as null.
    logger.severe(t.getMessage());
  }

  /**
   * Log debug messages
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logDebug(String)
   */
  public void logDebug(String message)
  {
    // Logged at FINE, which is dropped unless the logger and its handlers are set to that level or
    // lower.
    logger.fine(message);
  }

  /**
   * Log info messages
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logInfo(String)
   */
  public void logInfo(String info)
  {
    logger.info(info);
  }

  /**
   * Log error messages
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logError(String)
   */
  public void logError(String error)
  {
    logger.severe(error);
  }

  /**
   * Log Error message with the exception message
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logError(String, Exception)
   */
  public void logError(String error, Exception ex)
  {
    logger.severe(error);
    if (ex.getMessage() != null)
      logger.severe(ex.getMessage());
  }

  /**
   * Log warning messages
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logWarning(String)
   */
  public void logWarning(String warning)
  {
    logger.warning(warning);
  }

  /**
   * Does nothing; log configuration is not read from a file.
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#readLogConfig(String)
   */
  public void readLogConfig(String logConfigLocation)
  {
  }

  /**
   * To add a handler to the logger
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#addHandler(Handler)
   */
  public void addHandler(Handler handler)
  {
    logger.addHandler(handler);
  }

  /**
   * Get the handlers defined for the logger
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#getHandlers()
   */
  public Handler[] getHandlers()
  {
    return logger.getHandlers();
  }

  /**
   * Log stacktrace
   * 
   * @see oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger#logStacktrace(Throwable, EMPrereqKitArguments)
   */
  public void logStacktrace(final Throwable e, EMPrereqKitArguments emPrereqKitArguments)
  {
    // Writes the same trace to emprereqkit.err in both the LATEST directory and the timestamp
    // directory, overwriting any earlier file; both directories must already exist.
    String logDirPath = emPrereqKitArguments.getLogLocation();
    File latestDir = new File(logDirPath + File.separator + "LATEST");
    String timeStamp = emPrereqKitArguments.getTimeStamp();
    File timeStampDir = new File(logDirPath + File.separator + timeStamp);
    try (FileOutputStream timeStampLog = new FileOutputStream(timeStampDir.getAbsolutePath() + File.separator + "emprereqkit.err", false);
         FileOutputStream latestLog = new FileOutputStream(latestDir.getAbsolutePath() + File.separator + "emprereqkit.err", false))
    {
      EMPrereqKitLogger.log2file(timeStampLog, e);
      EMPrereqKitLogger.log2file(latestLog, e);
    }
    catch (Exception ex)
    {
      ((EMPrereqKitLogger) emPrereqKitArguments.getLogger()).logWarning("Not able to print in emprereqkit.err file" + ex.getMessage());
    }
  }

  public static void log2file(final FileOutputStream log, final Throwable e)
  {
    // The streams are not closed here; the caller that opened the file closes it.
    PrintStream ps = new PrintStream(log);

    if (e instanceof EMPKException)
    {
      final EMPKException pke = (EMPKException) e;
      ps.println(pke.traceBack());
    }
    else
    {
      ps.println(e.getMessage());
    }

    // Passing -1 prints the whole stack of the top exception; only the first three frames of the
    // cause are printed.
    EMPrereqKitLogger.printstack(e.getStackTrace(), ps, -1);
    // Always written, so the file shows "Caused by: null" when there is no cause.
    ps.println("\n Caused by: " + e.getCause());

    if (e.getCause() != null)
    {
      printstack(e.getCause().getStackTrace(), ps, 3);
    }
  }

  /**
   * A lines value of -1 prints every frame with no trailer; any other value prints at most that
   * many frames plus a "... n more" line, e.g. 3 of 10 frames prints "... 7 more".
   */
  public static void printstack(final StackTraceElement[] ste, final PrintStream ps, final int lines)
  {
    if (ste == null)
    {
      return;
    }

    final int length;

    if (lines == -1)
    {
      length = ste.length;
    }
    else
    {
      length = Math.min(lines, ste.length);
    }

    for (int i = 0; i < length; i++)
    {
      ps.println("\t at " + ste[i].toString());
    }

    if (lines != -1)
    {
      ps.println("\t ... " + (ste.length - length) + " more");
    }
  }

}
