package oracle.sysman.emSDK.util.jdk;

/**
 * A failure of the console's code, with its message.
 */
public class EMException extends Exception
{
  public EMException(String message)
  {
    super(message);
  }

  public EMException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /** The message as the user reads it. */
  public String getCustomerString()
  {
    return getMessage();
  }
}
