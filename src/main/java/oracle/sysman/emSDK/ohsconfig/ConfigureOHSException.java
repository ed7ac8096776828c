package oracle.sysman.emSDK.ohsconfig;

/**
 * Indicates that an error occurred when configuring the OHS files
 *
 */

 public class ConfigureOHSException extends Exception
  {
 	  /**
 	   * Creates a new ConfigureOHSException
 	   * @param msg Message describing the exception
 	   */
 	  public ConfigureOHSException(String msg) 
    {
      // The message is the only detail carried; no cause is attached.
      super(msg);
    }
  }
