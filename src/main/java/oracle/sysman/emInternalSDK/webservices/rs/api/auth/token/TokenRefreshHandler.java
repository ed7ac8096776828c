package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import com.sun.jersey.api.client.ClientResponse;

/**
 * An interface which describes the methods used to refresh the security token when its expiration time nears, this interface will help developers build their Token refresh related code, as required  
 *
 */
public interface TokenRefreshHandler {

	/**
	 * This method prepares the REST request to get a new security token using the old access token
	 * @param accessToken the old security token
	 * @return the REST request which can be used to request for a new security token
	 * @throws AuthException
	 */
	AuthRequest createRequest(AccessToken accessToken) throws AuthException;
	
	
	/**
	 * This method handles response message of a valid token refresh request and extract the refreshed access token from the response message.
	 * 
	 * @param response The response to the token refresh request
	 * @return the refresh token values and information from the response message
	 * @throws AuthException
	 */
	AccessToken getRefreshedToken(ClientResponse response) throws AuthException;
	
	
	/**
	 * This method handles response message of a valid token refresh request and extract the refreshed access token from the response message.
	 * This API is to be used when normal flow used for getting the access token in AuthorizationGrantHandler does not work for access token refresh.
	 * It is recommended to use getRefreshedToken(Response) for normal Oauth flow.
	 * @param tokenName name of the token field in return collection
	 * @param response The response to the token refresh request
	 * @return the refresh token values and information from the response message
	 * @throws AuthException
	 */
	AccessToken getRefreshedTokenFromResponseMessage(String tokenName, ClientResponse response) throws AuthException;
	

	/**
	 * This method checks the response message of a rejected token refresh request and returns the error details.
	 * 
	 * @param response The response to an authentication request
	 * @return The error details based on the response message content
	 * @throws AuthException
	 */
	ErrorResponse handleErrorResponse(ClientResponse response) throws AuthException;
	
	
}
