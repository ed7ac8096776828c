package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * Puts an access token into a request, where its type says it goes.
 */
public interface TokenBindingHandler
{
  AuthRequest bind(AuthRequest request, AccessToken token) throws AuthException;
}
