package oracle.sysman.emSDK.emd.comm;

/**
 * Raised when a target's data cannot be read or built.
 */
public class TargetException extends Exception
{
  public TargetException(String message)
  {
    super(message);
  }
}
