/*
 * Logs one message, built by joining two strings, at a custom error level, at severe, or at
 * warning. The throwable is attached when one is given.
 */
package oracle.sysman.eml.ecm.snap;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helper for repetitive logging business.
 */
public class LogUtil {
  /**
   * Parsed once when the class loads and shared by every logInternalError call.
   */
  private final static Level ERROR_LEVEL = Level.parse("ERROR:32");



  public static void logInternalError(Logger logger, String unexpectedErrorMessage,
                                      String exceptionMessage, Throwable e) {
    if (e != null) {
      logger.log(ERROR_LEVEL, unexpectedErrorMessage + exceptionMessage, e);
    } else {
      // With no throwable, an empty argument array is passed in its place.
      logger.log(ERROR_LEVEL,unexpectedErrorMessage + exceptionMessage, new Object[0]);
    }
  }

  /**
   * Log errors with custom logger.
   * @param logger logger to use
   */
  public static void logUserError(Logger logger, String unexpectedErrorMessage,
                                      String exceptionMessage, Throwable e) {
    if (e != null) {
      logger.severe(unexpectedErrorMessage + exceptionMessage, e);
    } else {
      logger.severe(unexpectedErrorMessage + exceptionMessage, new Object[0]);
    }
  }

  public static void logUserWarning(Logger logger, String unexpectedErrorMessage,
                                      String exceptionMessage, Throwable e) {
      if (e != null) {
        logger.warning(unexpectedErrorMessage + exceptionMessage, e);
      } else {
        logger.warning(unexpectedErrorMessage + exceptionMessage, new Object[0]);
      }
    }
}
