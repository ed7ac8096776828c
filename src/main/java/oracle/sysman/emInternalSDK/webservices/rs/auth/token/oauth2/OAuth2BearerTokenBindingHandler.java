package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/**
 * The <code>OAuth2BearerTokenBindingHandler</code> class implements
 * abstract token binding handler to bind the token bearer to authentication
 * request for OAuth2 token authentication.
 * 
 *
 */
public class OAuth2BearerTokenBindingHandler extends AbstractTokenBindingHandler {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String BEARER_TOKEN_PREFIX = "Bearer";

    /**
     * Binds the OAuth token to the {@code AuthRequest}
     * to perform authentication. The OAuth2 token type (bearer) is 
     * passed as {@code Bearer} along with {@code Authorization} 
     * request header.
     * 
     * @param request The {@code AuthRequest} object that needs to be secured with the
     * access token
     * @param token The access token used for authentication
     * @return {@code AuthRequest}
     */
    @Override
    public AuthRequest bind(AuthRequest request, AccessToken token) throws AuthException {
        // This builds the standard header value, for example "Bearer abc123"; the single space
        // after the prefix is required.
        String bearerToken = BEARER_TOKEN_PREFIX + " " + token.getToken();
        // The header is added to any parameters already there, so binding twice gives two
        // Authorization headers.
        request.getResource().getParameters().add(new Param(HEADER_AUTHORIZATION, bearerToken, ParameterStyle.HEADER.toString()));
        return request;
    }
}
