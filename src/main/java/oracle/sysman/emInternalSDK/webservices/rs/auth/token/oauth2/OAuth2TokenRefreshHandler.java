package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;

/**
 * The <code>OAuth2TokenRefreshHandler</code> extends AbstractTokenRefreshHandler
 * to support OAuth 2 Token Refresh Request (through refresh_token parameter in the request)
 * 
 *
 */
@SuppressWarnings("rawtypes")
public class OAuth2TokenRefreshHandler extends AbstractTokenRefreshHandler {

    /**
     * This must match the grant handler so the token endpoint receives the same encoding on
     * refresh.
     */
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    private static final String GRANT_TYPE = "refresh_token";

    /**
     * Construct OAuth2 Token Refresh Handler object by passing SecurityAssertion object
     * 
     * @param assertion  The SecurityAssertion object
     * 
     */
    public OAuth2TokenRefreshHandler(SecurityAssertion assertion) {
        // The TokenProperties here are not set up; refreshed tokens come from the JSON body
        // through OAuth2TokenUtil.
        super(new TokenProperties(), assertion);
    }

    /**
     * Creates token refresh request for the given access token.
     * 
     * @param  token  The access token for which the refresh request needs to be created
     * 
     * @return {@code AuthRequest} Returns client request 
     */
    @SuppressWarnings("unchecked")
    @Override
    public AuthRequest createRequest(AccessToken token) throws AuthException {
        Method method = new Method(MethodType.POST, "", FORM_CONTENT_TYPE, null, true);
        // The refresh request goes to the empty path of the base resource, as used by the
        // grant handler.
        Resource resource = new Resource("", null, method, null);

        method.getParameters().add(new Param(OAuth2Constants.REQUEST_PARAM_GRANT_TYPE, GRANT_TYPE, ParameterStyle.QUERY.toString()));
        // If the token has no refresh token, a null value is sent for this parameter.
        method.getParameters().add(new Param(OAuth2Constants.REQUEST_PARAM_REFRESH_TOKEN, token.getRefreshToken(), ParameterStyle.QUERY.toString()));
        // Client authentication is repeated on refresh in the same way as in the original grant
        // request.
        AliasCredential creds = getSecurityAssertion().getAuthCredentials();
        if (creds != null) {
            String authCreds = createBasicAuthCredentials(creds.getAlias(), creds.getPassword());
            resource.getParameters().add(new Param("Authorization", authCreds, ParameterStyle.HEADER.toString()));
        }
      
        // A null body, as in the grant handler: the form parameters make up the request content.
        return new AuthRequest(resource, null);
    }

    /**
     * Fetch refreshed access token from Client Response
     * 
     * @return {@code AccessToken} Returns refreshed access token
     */
    @Override
    public AccessToken getRefreshedToken(ClientResponse response) throws AuthException {
        return OAuth2TokenUtil.getAccessToken( response ); 
    }

    /**
     * Not used for OAuth2 token refresh
     * @return null
     */
    @Override
    public AccessToken getRefreshedTokenFromResponseMessage(String tokenName, ClientResponse response) throws AuthException {
        // Refreshed tokens come only from the response body, never from cookies.
        return null;
    }
    
    /**
     * Handles error message from Client Response.
     * 
     * @return {@code ErrorResponse} Returns the error response
     */
    @Override
    public ErrorResponse handleErrorResponse(ClientResponse response) throws AuthException {
        // Uses the same error parsing as the grant handler, so both flows report failures the same
        // way.
        return OAuth2TokenUtil.getErrorResponse( response );
    }
}
