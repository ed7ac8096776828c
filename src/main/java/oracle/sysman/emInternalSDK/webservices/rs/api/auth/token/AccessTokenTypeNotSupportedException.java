package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * The access token is of a type that no binding handler serves.
 */
public class AccessTokenTypeNotSupportedException extends AuthException
{
  public AccessTokenTypeNotSupportedException(String message)
  {
    super(message);
  }
}
