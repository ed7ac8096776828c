/*
 * Holds the OAuth2 field and parameter names used to build token requests and to read token and
 * error responses. The grant handler, the refresh handler and the assertions share these names.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

public class OAuth2Constants {
    
    /**
     * The grant handler also prefixes this with "$." to form the path that fetches the token from
     * response content.
     */
    public static final String TOKEN_NAME = "access_token"; 
    public static final String TOKEN_TYPE = "token_type"; 
    public static final String TOKEN_EXPIRE = "expires_in"; 
    public static final String TOKEN_REFRESH = "refresh_token"; 
    public static final String TOKEN_SCOPE = "scope"; 

    public static final String ERROR_RESPONSE_CODE = "error"; 
    public static final String ERROR_RESPONSE_DESCRIPTION = "error_description"; 
    public static final String ERROR_RESPONSE_URI = "error_uri";

    /**
     * REQUEST PARAMETERS
     */
    public static final String REQUEST_PARAM_GRANT_TYPE = "grant_type"; 
    /**
     * This has the same text as TOKEN_SCOPE. This one names the request parameter, and TOKEN_SCOPE
     * names the response field.
     */
    public static final String REQUEST_PARAM_SCOPE = "scope"; 
    public static final String REQUEST_PARAM_USERNAME = "username"; 
    public static final String REQUEST_PARAM_PASSWORD = "password"; 
    public static final String REQUEST_PARAM_REFRESH_TOKEN = "refresh_token"; 

}
