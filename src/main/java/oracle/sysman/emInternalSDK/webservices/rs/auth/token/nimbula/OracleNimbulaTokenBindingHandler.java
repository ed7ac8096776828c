package oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;

/**
 * The <code>Oracle Nimbula Token Binding Handler</code> implements
 * abstract token binding handler to bind the token to authentication
 * request for {@code Oracle Nimbula} token authentication.
 * 
 *
 */

public class OracleNimbulaTokenBindingHandler extends AbstractTokenBindingHandler {

    /**
     * Binds the {@code Oracle Nimbula} token to the {@code AuthRequest}
     * to perform authentication. The {@code Oracle Nimbula} token is sent
     * as a cookie named after the token.
     * 
     * @param request The {@code AuthRequest} object that needs to be secured with the
     * access token
     * @param token The access token used for authentication
     */
    @Override
    public AuthRequest bind(AuthRequest request, AccessToken token) throws AuthException {
        // The cookie is written as name=value, for example nimbula=abc123 when the token's name is
        // nimbula. The token value is not escaped, so it must not hold a semicolon or an equals
        // sign.
        String nimbulaCookie = token.getName() +"="+token.getToken(); 
        // The cookie is attached to the request's resource, and the same request object is
        // returned so calls can be chained.
        super.bindTokenToCookie( request.getResource(), nimbulaCookie );
        return request;
    }
}
