package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * Failure while getting, refreshing or binding an access token.
 */
public class AuthException extends Exception
{
  public AuthException(String message)
  {
    super(message);
  }

  public AuthException(Throwable cause)
  {
    super(cause);
  }
}
