/*
 * Obtains a web session token using a request fully described by a WebTokenAssertion. The
 * constructor copies the token name, response carrier and fetch expression into the token
 * properties. createAuthRequest turns the stored request metadata and payload into an AuthRequest
 * and adds credentials, and getAccessToken tags the result WEB_SESSION_TOKEN.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractAuthorizationGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.client.RESTClient;

public class WebSessionTokenGrantHandler extends AbstractAuthorizationGrantHandler {

	/**
	 * The same object as the assertion handed to the superclass, kept already cast so its
	 * web-session getters can be reached.
	 */
	private WebTokenAssertion webTokenAssertion;

	public WebSessionTokenGrantHandler(SecurityAssertion securityAssertion) {
		super(new TokenProperties(), securityAssertion);

		// Any other SecurityAssertion type throws ClassCastException here, during construction.
		webTokenAssertion = (WebTokenAssertion) securityAssertion;

		getTokenProperties().setName(webTokenAssertion.getTokenName());
		getTokenProperties().setTokenCarrier(webTokenAssertion.getTokenCarrier());
		// A null fetch expression is stored as an empty string rather than null.
		if (webTokenAssertion.getTokenFetchExpr() == null)
			getTokenProperties().setTokenFetchExpr("");
		else
			getTokenProperties().setTokenFetchExpr(webTokenAssertion.getTokenFetchExpr());
	}

	@Override
	public AuthRequest createAuthRequest() throws AuthException {
		AuthRequest authRequest = null;
		try {
			// Create authz server request
			Resource resource = RESTClient.getResourceFromString(webTokenAssertion.getRequestMetadata());
			authRequest = new AuthRequest(resource, webTokenAssertion.getRequestPayload());

			// For BASIC, the header is built here from the assertion's user and password. Any
			// other scheme, including null, is only recorded on the AuthRequest, and no header is
			// added.
			if (webTokenAssertion.getAuthScheme() == HTTPAuthScheme.BASIC_AUTHENTICATION) {
				// Add basic auth header
				AliasCredential creds = getSecurityAssertion().getAuthCredentials();
				if (creds != null) {
					String encodedCreds = createBasicAuthCredentials(creds.getAlias(), creds.getPassword());
					resource.getParameters().add(
							new Param("Authorization", encodedCreds, ParameterStyle.HEADER.toString()));

				}
			} else {
				authRequest.setAuthScheme(webTokenAssertion.getAuthScheme());
			}

			return authRequest;
		} catch (Exception e) {
			throw new AuthException(e);
		}
	}

	@Override
	public AccessToken getAccessToken(ClientResponse clientResponse) throws AuthException {
		AccessToken accessToken = super.getAccessToken(clientResponse);
		accessToken.setType(AccessTokenType.WEB_SESSION_TOKEN.toString());
		return accessToken;
	}
}
