package oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula;

import com.sun.jersey.api.client.ClientResponse;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractAuthorizationGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenCarrier;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.util.RESTLogger;

/**
 * The <code>Nimbula Token Grant Handler</code> implements
 * the {@code Oracle Nimbula} token grant flow during access token request
 * and response.
 * 
 * 
 */
public class OracleNimbulaTokenGrantHandler extends AbstractAuthorizationGrantHandler {
    
    /**
     * Used only as a prefix for log messages.
     */
    private final static String clsName = OracleNimbulaTokenGrantHandler.class.getSimpleName(); 

    /**
     * This is the cookie name the token is read from and later bound under; it must match the name
     * the service uses for its auth cookie.
     */
    private static final String NIMBULA_TOKEN_COOKIE = "nimbula";
    /**
     * The same media type is used for both the request and the expected response.
     */
    private static final String NIMBULA_MIME_TYPE = "application/nimbula-v3+json";

    /**
     * Constructor.
     * Create the {@code OracleNimbulaTokenGrantHandler} with the 
     * security assertion provider {@code creds}
     * @param creds The security assertion provider
     */
    public OracleNimbulaTokenGrantHandler(SecurityAssertion creds) {
        // Every handler gets its own fresh TokenProperties, so the settings below do not leak
        // between instances.
        super(new TokenProperties(), creds);

        getTokenProperties().setName(NIMBULA_TOKEN_COOKIE);
        getTokenProperties().setTokenCarrier(TokenCarrier.COOKIE);
    }

    /**
     * Create {@code AuthRequest} object with {@code Resource} setup with
     * POST method type. The HTTP POST method will
     * contain default request headers for Produces, Accepts, and Content-Type 
     * with values {@code application/nimbula-v3+json}. 
     * 
     * The user name and password provided in the security
     * assertion at construction will be put in the request
     * JSON message. 
     * 
     * @return {@code AuthRequest} token request that is ready to be used for token retrieval  
     */
    @Override
    public AuthRequest createAuthRequest() throws AuthException {
        // Construct the auth method for POST with default media types set
        Method method = new Method(MethodType.POST, NIMBULA_MIME_TYPE, NIMBULA_MIME_TYPE, null,true);
        // The token request is posted to the root of the configured base resource.
        Resource resource = new Resource("/", null, method, null);

        // Set the JSON post data from the assertion parameters
        String postData = ""; 
        // The body is built by hand as a flat object of string fields, for example {"user": "u1",
        // "password": "p\"x"}. Field order follows the HashMap, which is not fixed.
        for (Map.Entry<String,String> entry : getSecurityAssertion().getParameterMap().entrySet()) {
            // A comma goes in only between entries, so an empty map gives {}.
            if ( postData.length()>0 ) {
                postData+=", "; 
            }
            // Only backslash and double quote are escaped. A null value comes back from escapeJson
            // as null and is written as the quoted text null.
            postData += "\""+escapeJson(entry.getKey())+"\": \""+escapeJson(entry.getValue())+"\""; 
        }
        postData = "{"+postData+"}"; 
        return new AuthRequest(resource, postData);
    }

    /**
     * Escapes backslashes and double quotes so the value stays inside its JSON string.
     */
    private static String escapeJson(String value) {
        // A null input is passed straight through rather than turned into an empty string.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first; if quotes were escaped first, the backslash added
        // before each quote would be doubled again. For example a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Create {@code AuthRequest} with custom header support. The headers
     * from given list will be added to the resource header of the 
     * generated {@code AuthRequest}. See {@link #createAuthRequest()} for
     * more information how an {@code AuthRequest} object is generated.
     * @param customHeaders List of custom headers 
     * @return {@code AuthRequest} token request that is ready to be used for token retrieval  
     */
    @Override
    public AuthRequest createAuthRequest(List<Param> customHeaders) throws AuthException {
        AuthRequest authRequest = this.createAuthRequest();
        // A null or empty list gives the same result as the no-argument method.
        if ( customHeaders!=null && customHeaders.size()>0 ) {
            for ( Param header : customHeaders ) {
                // Only parameters with the header style are added; any other style is dropped
                // without a log entry.
                if ( header.getStyle().equals(ParameterStyle.HEADER.toString()) ) {
                    // The headers go on the resource, next to the media type settings made in
                    // createAuthRequest.
                    authRequest.getResource().getParameters().add( header );
                    RESTLogger.log(Level.INFO, clsName + " added custom header: "+header.getName());
                }
            }
        }
        return authRequest; 
    }

    /**
     * Get the access token from given client {@code response}
     * The returned {@code AccessToken} object 
     * will have {@code AccessTokenType.ORACLE_NIMBULA_TOKEN} token type,
     * meaning it is a {@code Oracle Nimbula} token.
     * @return {@code AccessToken} Returns the access token from the client response.
     * The returned access token will have {@code Oracle Nimbula} type.
     */
    @Override
    public AccessToken getAccessToken(ClientResponse response) throws AuthException {
        // Fetch the Oracle Nimbula token
        AccessToken accessToken = super.getAccessToken(response);
        // Set the token type 
        accessToken.setType(AccessTokenType.ORACLE_NIMBULA_TOKEN.toString());
        
        // The base class reads the token using the cookie carrier and name set in the constructor.
        // Here only its type is changed.
        return accessToken; 
    }
    
    /**
     * Find the error response from the token response. The returned error response 
     * contains the HTTP status and the response body as the error message.
     * @return {@code ErrorResponse} Returns the error response
     */
     @Override
     public ErrorResponse handleErrorResponse(ClientResponse response) throws AuthException {
         // Any failure while reading the body, including a body that was already consumed, is
         // wrapped as an AuthException.
         try {
             String err = response.getEntity(String.class);
             // The error code is always the literal "error" and the URI is empty; the raw body
             // becomes the description.
             ErrorResponse resp = new ErrorResponse(response.getStatus(), "error", err, "");
             return resp;
         } catch (Exception e) { 
             throw new AuthException( e );
         }
     }
}
