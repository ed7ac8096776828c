/*
 * Sends REST requests that carry an access token, getting the token from a separate token service
 * when the client has none. invoke turns the resource into XML once and then loops: it gets a
 * grant if needed, rebuilds the resource, binds the token and calls the protected service.
 * Requests to the service and to the token service go through the base URI inherited from
 * RESTClient, so each call sets that URI just before it sends. The newToken flag ties the methods
 * together: a 401 is retried only while the token was supplied by the caller, and a grant or
 * refresh sets the flag to stop further retries.
 */
package oracle.sysman.emInternalSDK.webservices.rs.client;

import com.sun.jersey.api.client.ClientResponse;

import java.util.List;
import java.util.logging.Level;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.RESTWrapperException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenTypeNotSupportedException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.TokenHandlerFactory;
import oracle.sysman.emInternalSDK.webservices.rs.util.RESTLogger;

public class AuthTokenClient extends RESTClient
{
  private static final int HTTP_200 = 200;
  private static final int HTTP_300 = 300;
  private static final int HTTP_400 = 400;
  private static final int HTTP_401 = 401;

  private String baseURI;
  private String tokenServiceURL;

  private SecurityAssertion securityAssertion;
  private AccessToken accessToken;
  private TokenBindingHandler bindingHandler;
  private boolean refreshTokenFromRespones;
  private List<Param> customHeaders;

  private boolean newToken;
  private ErrorResponse errorResponse;

  public AuthTokenClient(String baseURI, String tokenServiceURL, SecurityAssertion assertion, AccessToken accessToken, boolean refreshTokenFromRespones, List<Param> customHeaders)
  {
    super(baseURI);
    this.baseURI = baseURI;
    this.tokenServiceURL = tokenServiceURL;
    this.securityAssertion = assertion;
    this.accessToken = accessToken;
    this.refreshTokenFromRespones = refreshTokenFromRespones;		
    // True when the client starts without a token, so the first token it gets comes from its own
    // grant and a 401 for it is not retried.
    this.newToken = (accessToken == null);
    this.customHeaders = customHeaders;
  }

  @Override
  public ClientResponse invoke(Resource resource, String elementPayload) throws RESTWrapperException
  {
    try 
    {
      // The resource is kept as XML so that each pass of the loop builds its AuthRequest from a
      // new Resource parsed from the same text.
      String xmlResourceStr = RESTClient.getStringFromResource(resource);

      // The loop ends only by return or throw, and it runs at most twice. With a caller token, a
      // first 401 clears the token and loops. The grant on the second pass sets newToken to true,
      // so a second 401 throws.
      while (true) {				
        if (this.accessToken == null) {
          getAuthorizationGrant();
        }

        resource = RESTClient.getResourceFromString(xmlResourceStr);
        AuthRequest request = new AuthRequest(resource, elementPayload);
        bindToken(request);

        RESTLogger.log(Level.INFO, "Sending REST request with token...");
        // This is needed because getAuthorizationGrant and refreshToken() point the shared base
        // URI at tokenServiceURL.
        super.setBaseURI(this.baseURI);
        ClientResponse response = super.invoke(request.getResource(), request.getData());
        RESTLogger.log(Level.INFO, "ClientResponse: HTTP status code " + response.getStatus());

        // Any status from 200 to 299 counts as success, for example 204.
        if (response.getStatus() >= 200 && response.getStatus() < 300) { //2xx status code

          // Continue to process response to obtain refreshed token if it is configured
          refreshToken(response);
          // With refreshTokenFromRespones set, a grant type without a refresh handler makes
          // refreshToken throw, so a successful response still ends in RESTWrapperException.
          return response;

        } else if (response.getStatus() == 401) { //401 Unauthorized

          // retry only if the token was supplied by the caller and may have expired
          if (!this.newToken) {
            // A null token makes the next pass call getAuthorizationGrant before binding.
            this.accessToken = null;
            RESTLogger.log(Level.INFO, "Retry by getting a new token...");
            continue;
          } else {
            // a freshly obtained token was rejected
            throw new AuthException("Access protected resource failed with HTTP 401 Unauthorized");
          }

        } else {                                    // For other status code, throw AuthException with status code.
          // Any other status, such as 302 or 403, fails at once without a retry.
          throw new AuthException("Access protected resource failed with HTTP " + response.getStatus());
        }
      }
    }
    catch (Exception e) {
      // JAXB errors, binding errors, grant failures and AuthExceptions are all wrapped here,
      // including RESTWrapperExceptions that are already wrapped.
      throw new RESTWrapperException(e);
    }
  }

  /**
   * Requests a new token from tokenServiceURL using the handler chosen for the security assertion.
   * On success it stores the token and marks it as new. Other outcomes throw, and the base URI is
   * left pointing at the token service.
   */
  public AccessToken getAuthorizationGrant() throws RESTWrapperException
  {
    try {
      AuthorizationGrantHandler grantHandler = TokenHandlerFactory.getAuthorizationGrantHandler(securityAssertion);

      // Get authorization grant from the token service
      RESTLogger.log(Level.INFO, "Get Authorization Grant...");			
      AuthRequest authGrantReq = grantHandler.createAuthRequest(this.customHeaders);
      super.setBaseURI(tokenServiceURL);
      // Credentials are set only when the grant request names an auth scheme and the assertion has
      // credentials. They stay in RESTClient's fields, so later invoke calls on this client send
      // them too.
      if (authGrantReq.getAuthScheme() != null) {
        AliasCredential creds = this.securityAssertion.getAuthCredentials();
        if (creds!=null)
          super.setAuthCredential(authGrantReq.getAuthScheme(), creds.getAlias(), creds.getPassword());
      }
      ClientResponse response = super.invoke(authGrantReq.getResource(), authGrantReq.getData());
      RESTLogger.log(Level.INFO, "Authorization Grant: HTTP status code " + response.getStatus());		

      if (response.getStatus() >= 200 && response.getStatus() < 300) { //2xx status code
        this.accessToken = grantHandler.getAccessToken(response);
        this.newToken = true;
        RESTLogger.log(Level.INFO, "Got new Access Token [name="+this.accessToken.getName()+"]");

      } else if (response.getStatus() == 401) { //401 Unauthorized
        throw new AuthException("Authorization Grant failed with HTTP 401 Unauthorized");

      } else if (response.getStatus() == 400) { //400 Bad Request

        // The parsed error body is kept in errorResponse before the exception is thrown.
        this.errorResponse = grantHandler.handleErrorResponse(response);
        throw new AuthException("Authorization Grant failed with HTTP 400 Bad Request");

      } else {
        throw new AuthException("Authorization Grant failed with HTTP " + response.getStatus());
      }

      return this.accessToken;

    } catch (AuthException ex) {
      // Only AuthException is wrapped here. A RESTWrapperException from super.invoke passes
      // through unchanged.
      throw new RESTWrapperException(ex);
    }
  }

  /**
   * A null handler means the assertion's grant type has no refresh support, and this is reported
   * as an AuthException.
   */
  private TokenRefreshHandler getTokenRefreshHandler() throws AuthException
  {
    TokenRefreshHandler refreshHandler = TokenHandlerFactory.getTokenRefreshHandler(securityAssertion);
    if (refreshHandler == null) {
      String errMsg = "TokenRefreshHandler is not supported for grant type '" + securityAssertion.getGrantType() + "'";
      RESTLogger.log(Level.FINE, errMsg);				
      throw new AuthException(errMsg);
    }

    return refreshHandler;
  }

  private void refreshToken(ClientResponse response) throws AuthException
  {
    // With the flag off, this returns before any handler lookup, so success responses need no
    // refresh handler.
    if (!refreshTokenFromRespones)
      return;

    TokenRefreshHandler refreshHandler = getTokenRefreshHandler();

    // The current token's name is used to find the refreshed value in the response. A null result
    // keeps the old token rather than clearing it.
    AccessToken newToken = refreshHandler.getRefreshedTokenFromResponseMessage(accessToken.getName(), response);

    if (newToken != null) {
      this.accessToken = newToken;
      RESTLogger.log(Level.INFO, "Access Token is refreshed");
    } else { 
      RESTLogger.log(Level.WARNING, "Could not get refreshed token. Access Token is not changed.");
    }
  }

  /**
   * Trades the current token for a new one at the token service. Its status handling follows
   * getAuthorizationGrant: 2xx stores the token, 400 records the error body, and every other
   * status throws wrapped.
   */
  public AccessToken refreshToken() throws RESTWrapperException
  {
    try {
      TokenRefreshHandler refreshHandler = getTokenRefreshHandler();

      RESTLogger.log(Level.INFO, "Refreshing token...");			
      AuthRequest request = refreshHandler.createRequest(this.accessToken);
      super.setBaseURI(tokenServiceURL);
      ClientResponse response = super.invoke(request.getResource(), request.getData());
      RESTLogger.log(Level.INFO, "Refresh Token: HTTP status code " + response.getStatus());

      if (response.getStatus() >= 200 && response.getStatus() < 300) { //2xx status code
        this.accessToken = refreshHandler.getRefreshedToken(response);
        // A refreshed token also counts as new, so a 401 for it in invoke is not retried.
        this.newToken = true;
        RESTLogger.log(Level.INFO, "Got refreshed Access Token [name="+this.accessToken.getName()+"]");

      } else if (response.getStatus() == 401) { //401 Unauthorized
        throw new AuthException("Refresh token failed with HTTP 401 Unauthorized");

      } else if (response.getStatus() == 400) { //400 Bad Request

        this.errorResponse = refreshHandler.handleErrorResponse(response);
        throw new AuthException("Refresh token failed with HTTP 400 Bad Request");

      } else {
        throw new AuthException("Refresh token failed with HTTP " + response.getStatus());
      }

      return this.accessToken;

    } catch (AuthException ex) {
      throw new RESTWrapperException(ex);
    }		
  }

  public AccessToken getAccessToken() {

    return this.accessToken;
  }

  private void bindToken(AuthRequest request) throws AccessTokenTypeNotSupportedException, AuthException
  {
    // The binding handler is chosen once, from the type of the token present at the first bind,
    // and reused for every later request on this client.
    if (this.bindingHandler == null) {
      AccessTokenType tokenType = AccessTokenType.get(this.accessToken.getType());
      this.bindingHandler = TokenHandlerFactory.getTokenBindingHandler(securityAssertion, tokenType);
    }

    bindingHandler.bind(request, this.accessToken);

    RESTLogger.log(Level.INFO, "Binded access token to resource");
  }

}
