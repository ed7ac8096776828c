package oracle.sysman.emSDK.core.aslm;

/**
 * An error of the service level management (services, systems and their tests).
 */
public class AslmException extends Exception
{
  private static final long serialVersionUID = 1L;

  public AslmException(String message)
  {
    super(message);
  }

  public AslmException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
