/*
 * Extracts a refreshed web session token from a server response, taking it from a cookie or from a
 * header depending on where the WebTokenAssertion says the server returns it, and tags it
 * WEB_SESSION_TOKEN.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenCarrier;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;

public class WebSessionTokenRefreshHandler extends AbstractTokenRefreshHandler {

	public WebSessionTokenRefreshHandler(SecurityAssertion securityAssertion) {
		super(new TokenProperties(), securityAssertion);
	}

	@Override
	public AuthRequest createRequest(AccessToken token) throws AuthException {
		return null;
	}

	@Override
	public AccessToken getRefreshedToken(ClientResponse clientResponse) {
		return null;
	}

	@Override
	public AccessToken getRefreshedTokenFromResponseMessage(String tokenName, ClientResponse clientResponse)
			throws AuthException {
		AccessToken refreshedToken = null;
		// Requires a WebTokenAssertion; any other type throws ClassCastException.
		WebTokenAssertion tokenAssertion = (WebTokenAssertion) getSecurityAssertion();

		// This uses the response carrier from getTokenCarrier, not the request carrier the binding
		// handler uses; anything other than COOKIE, including null, reads a header.
		if (tokenAssertion.getTokenCarrier() == TokenCarrier.COOKIE)
			refreshedToken = super.getAccessTokenFromCookie(tokenName, clientResponse);
		else
			refreshedToken = super.getAccessTokenFromHeader(tokenName, clientResponse);

		// A null token from the lookup is returned as is, without a type.
		if (refreshedToken != null)
			refreshedToken.setType(AccessTokenType.WEB_SESSION_TOKEN.toString());
		return refreshedToken;
	}
}
