package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import com.sun.jersey.api.client.ClientResponse;

import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/**
 * An interface which describes the methods used for authorization grant, 
 * acquiring security token and token validation methods that are to be implemented, this interface will help developers build their authorization grant flow related code and the token acquisition and validation code as required
 *
 */
public interface AuthorizationGrantHandler {

	/**
	 * This method prepares the REST request which will be used to connect to the service to get and validate the credentials.
	 * This authRequest object which is returned by this method will be used for getting security token
	 * 
	 * @return the REST request needed for authorization grant and token validation with security assertion
	 * @throws AuthException
	 */
	AuthRequest createAuthRequest() throws AuthException;
	
	
	
	/**
	 * This method prepares the REST request which will be used to connect to the service to get and validate the credentials.
	 * This authRequest object which is returned by this method will be used for getting security token
	 * 
	 * @param customHeaders Header provided by user
	 * @return the REST request needed for authorization grant and token validation with security assertion
	 * @throws AuthException
	 */
	AuthRequest createAuthRequest(List<Param> customHeaders) throws AuthException;
	

	/**
	 * This method handles the response message of a validated authentication request and extract the security token from the message.
	 * 
	 * @param response The response to a validation request using a security assertion
	 * @return returns a security token from the response
	 * @throws AuthException
	 */
	AccessToken getAccessToken(ClientResponse response) throws AuthException;

	
	/**
	 * This method checks the response message of a rejected authentication request and returns the error details.
	 * 
	 * @param response The response to an authentication request
	 * @return The error details based on the response message content
	 * @throws AuthException
	 */
	ErrorResponse handleErrorResponse(ClientResponse response) throws AuthException;
	
	
	
}
