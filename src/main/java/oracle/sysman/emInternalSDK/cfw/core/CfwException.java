package oracle.sysman.emInternalSDK.cfw.core;

/**
 * A failure of an operation of the cloud framework.
 */
public class CfwException extends Exception
{
  public CfwException(String message)
  {
    super(message);
  }

  public CfwException(Throwable cause)
  {
    super(cause);
  }

  public CfwException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
