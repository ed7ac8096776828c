/*
 * Handles refresh for Nimbula tokens. It builds no refresh request and reads no token from a
 * response body, so a new token is only picked up from a cookie on a response, found by token name
 * and tagged with the Nimbula token type. Error responses become an ErrorResponse holding the HTTP
 * status and the raw body text.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;

public class OracleNimbulaTokenRefreshHandler extends AbstractTokenRefreshHandler {

    /**
     * Starts with empty token properties. Unlike the grant handler, it sets no token name or
     * carrier here.
     */
    public OracleNimbulaTokenRefreshHandler(SecurityAssertion creds) {
        super(new TokenProperties(), creds);
    }

    /**
     * No refresh request for {@code Oracle Nimbula}
     * @return null
     */
    @Override
    public AuthRequest createRequest(AccessToken token) throws AuthException {
        return null;
    }

    @Override
    public AccessToken getRefreshedTokenFromResponseMessage(String tokenName, ClientResponse response) throws AuthException  {
        // The cookie lookup can give null, and null is then passed back without a type being set.
        AccessToken accessToken = getAccessTokenFromCookie(tokenName, response); 
        if ( accessToken!=null ) {
            accessToken.setType( AccessTokenType.ORACLE_NIMBULA_TOKEN.toString() );
        }
        return accessToken; 
    }

    /**
     * Nimbula doesn't refresh tokens
     * @return null
     */
    @Override
    public AccessToken getRefreshedToken(ClientResponse response) {
        return null;
    }

    @Override
    public ErrorResponse handleErrorResponse(ClientResponse response) throws AuthException {
        try {
            // The body is read as plain text. Any failure while reading it is wrapped in an
            // AuthException.
            String err = response.getEntity(String.class);
            ErrorResponse resp = new ErrorResponse(response.getStatus(), "error", err, "");
            return resp;
        } catch (Exception e) {
            throw new AuthException(e);
        }
    }

}
