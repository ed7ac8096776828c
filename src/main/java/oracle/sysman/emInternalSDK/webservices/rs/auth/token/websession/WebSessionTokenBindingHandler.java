/*
 * Attaches a web session token to an outgoing request, as a cookie or as a header. The choice
 * depends on the request token carrier of the WebTokenAssertion in use, and the request is changed
 * in place and returned.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession;

import java.util.logging.Level;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenCarrier;
import oracle.sysman.gcagent.addon.fetchlet.muws.core.RequestContext;

public class WebSessionTokenBindingHandler extends AbstractTokenBindingHandler {

	@Override
	public AuthRequest bind(AuthRequest authReq, AccessToken accessToken) throws AuthException {
		// Any other assertion type makes this cast throw ClassCastException.
		WebTokenAssertion tokenAssertion = (WebTokenAssertion) getSecurityAssertion();

		// Only COOKIE selects the cookie path; HEADER, any other carrier or null uses a header.
		if (tokenAssertion.getReqTokenCarrier() == TokenCarrier.COOKIE) {
			RequestContext.getInstance().getLogger()
					.log(Level.INFO, "In WebSessionTokenBindingHandler, RequestTokenCarrier = Cookie");
			String cookie = accessToken.getToken();
			RequestContext.getInstance().getLogger()
					.log(Level.INFO, "In WebSessionTokenBindingHandler, binding cookie");
			// On this path only the token value is passed; the token name is not used.
			super.bindTokenToCookie(authReq.getResource(), cookie);
		} else {
			RequestContext.getInstance().getLogger()
					.log(Level.INFO, "In WebSessionTokenBindingHandler, RequestTokenCarrier = Header");
			super.bindTokenToHeader(authReq.getResource(), accessToken.getName(), accessToken.getToken());
		}
		return authReq;
	}
}
