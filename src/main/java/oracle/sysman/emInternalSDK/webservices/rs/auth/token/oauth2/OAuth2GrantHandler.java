package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import com.sun.jersey.api.client.ClientResponse;

import java.util.Map;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractAuthorizationGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenCarrier;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;

/**
 * Method and Resource are used as raw types here.
 */
@SuppressWarnings("rawtypes")
public class OAuth2GrantHandler extends AbstractAuthorizationGrantHandler {

    private static final String FORM_CONTENT_TYPE="application/x-www-form-urlencoded"; 

    public OAuth2GrantHandler(SecurityAssertion assertion) {
        super(new TokenProperties(), assertion );
        // init is called from the constructor, so a subclass that overrides it runs before its own
        // fields are set.
        init();
    }
    
    protected void init() {
        getTokenProperties().setName(OAuth2Constants.TOKEN_NAME);
        getTokenProperties().setTokenCarrier(TokenCarrier.CONTENT);
        // The JSON path used to find the token in the response body, for example $.access_token.
        getTokenProperties().setTokenFetchExpr("$."+OAuth2Constants.TOKEN_NAME); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public AuthRequest createAuthRequest() throws AuthException {
        // POST using form content type
        Method method = new Method( MethodType.POST,"" , FORM_CONTENT_TYPE, null, true);
        // An empty path posts to the base resource itself, as the refresh handler does.
        Resource resource = new Resource("", null, method, null);
        // Each parameter is added with the query style on a form POST, so it is sent form-encoded
        // in the body.
        for( Map.Entry<String,String> entry : getSecurityAssertion().getParameterMap().entrySet() ) {
            // Add the parameter to the request body
            method.getParameters().add( new Param( entry.getKey(), entry.getValue(), ParameterStyle.QUERY.toString()) );
        }
        
        // Set the Auth header for Basic auth if necessary
        AliasCredential creds = getSecurityAssertion().getAuthCredentials(); 
        // A Basic auth header is added only when the assertion gives credentials;
        // ClientCredentials does, JSONWebToken does not.
        if ( creds!=null ) {
            String authCreds = createBasicAuthCredentials( creds.getAlias(), creds.getPassword()); 
            resource.getParameters().add( new Param( "Authorization", authCreds, ParameterStyle.HEADER.toString()) );
        }
        // The body is null because the parameters above carry all the form data.
        return new AuthRequest( resource, null );
    }

    /**
     * Get the access token from client response.
     * 
     * @param  response  {@code ClientResponse} object that contains the access token
     * @return {@code AccessToken} Returns the access token from the message payload
     * @throws {@code AuthException} if an exception occurs during parsing
     */ 
    @Override
    public AccessToken getAccessToken(ClientResponse response) throws AuthException {
        // Parsing of the token and error responses is shared with the refresh handler through
        // OAuth2TokenUtil.
        return OAuth2TokenUtil.getAccessToken( response ); 
    }

    /**
     * Find the error response from the token response.
     * 
     * @return {@code ErrorResponse} Returns the error response
     */
    @Override
    public ErrorResponse handleErrorResponse(ClientResponse response) throws AuthException {
        return OAuth2TokenUtil.getErrorResponse( response ); 
    }


}
