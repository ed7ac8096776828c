package oracle.sysman.core.app.exception;

import oracle.sysman.emSDK.util.logging.Level;

/**
*   Interface which exception should implement if logging is required 
*   when Runtime Exception Handler handles the exception
*/
public interface Loggable {

  
  /**
  *  Method used to fetch the appropriate logging level for the exception
  *  @return Level exception log level
  */
  Level getLoggingLevel();

}
