package oracle.sysman.emSDK.emdrep.util;

import java.util.ArrayList;

/**
 * Thrown during issues with processing the implementation of "Configurable"
 * operations. 
 * This class extends EM ConfigurationException
 */
public class ConfigurationException extends oracle.sysman.emdrep.config.ConfigurationException
{
  /**
   * Fixed serial version so serialized instances stay compatible while fields are unchanged.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Constructor
   * @param level
   * @param message
   * @param throwable
   */
  public ConfigurationException(int level, String message, Throwable throwable) 
  {
    super(level, message, throwable);
  }

  /**
   * Constructor
   * @param level
   * @param message
   * @param exceptions
   */
  public ConfigurationException(int level, String message, ArrayList exceptions) 
  {
    super(level, message, exceptions);
  }

  /**
   * Method to check if this exception is a fatal severity exception or not
   * @return whether this exception is fatal
   */
  public boolean isFatal() 
  {
      return super.isFatal();
  }

  /**
   * Overrides only to expose the parent's message; behaviour is unchanged.
   */
  public String getMessage() {
      return super.getMessage();
  }

  /**
   * Returns a string representation of the stack trace for the given Throwable object
   * @param throwable
   * @return the stack trace as a string
   */
  public static String getStackTrace(Throwable throwable) {
      return oracle.sysman.emdrep.config.ConfigurationException.getStackTrace(throwable);
  }
}
