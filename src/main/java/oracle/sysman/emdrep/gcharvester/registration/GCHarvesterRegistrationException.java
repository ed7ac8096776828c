/*
 * An exception that carries a RegistrationError code alongside its message, so callers can tell
 * privilege failures from unexpected errors. The static helpers log the code and message at error
 * level and then throw, so every call to them ends the caller's normal flow.
 */
package oracle.sysman.emdrep.gcharvester.registration;

import org.apache.log4j.Category;

public class GCHarvesterRegistrationException extends Exception {

  private final RegistrationError mError;

  public GCHarvesterRegistrationException(RegistrationError error, String message) {
    super(message);
    mError = error;
  }

  public GCHarvesterRegistrationException(RegistrationError error, String message,
      Throwable cause) {
    super(message, cause);
    mError = error;
  }

  
  
  public RegistrationError getRegistrationError() {
    return mError;
  }

  /**
   * The logged line is prefixed with the error code. The thrown exception keeps only the message
   * plus the code in its field.
   */
  public static void logAndThrowException(Category logger, RegistrationError error, String msg,
      Throwable t) throws GCHarvesterRegistrationException {
    logger.error(error + ": " + msg, t);
    throw new GCHarvesterRegistrationException(error, msg, t);
  }

  public static void logAndThrowException(Category logger, RegistrationError error, String msg)
      throws GCHarvesterRegistrationException {
    logger.error(error + ": " + msg);
    throw new GCHarvesterRegistrationException(error, msg);
  }

}
