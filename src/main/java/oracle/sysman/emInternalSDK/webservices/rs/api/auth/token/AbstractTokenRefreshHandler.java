package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * Base of the handlers that refresh an access token.
 */
public abstract class AbstractTokenRefreshHandler extends AbstractTokenHandler implements TokenRefreshHandler
{
  public AbstractTokenRefreshHandler(TokenProperties tokenProperties, SecurityAssertion assertion)
  {
    super(tokenProperties, assertion);
  }
}
