package oracle.sysman.emSDK.agent.auth;

/**
 * Raised when an authentication scheme holds a value that is not valid.
 */
public class InvalidAuthSchemeException extends Exception
{
  public InvalidAuthSchemeException(String message)
  {
    super(message);
  }
}
