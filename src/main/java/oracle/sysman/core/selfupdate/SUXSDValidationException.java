package oracle.sysman.core.selfupdate;

/**
 * SUXSDValidationException indicates error during Schema validation of Self Update XML files.
 */
public class SUXSDValidationException extends Exception
{
  /**
   * Constructs an SUXSDValidationException with no detail message.
   */
  public SUXSDValidationException() {
    // Message is null; use the String constructor to describe the schema error.
    super();
  }

  /**
   * Constructs an SUXSDValidationException with the specified detail message.
   * @param s the detail message
   */
  public SUXSDValidationException(String s) {
    super(s);
  }
}
