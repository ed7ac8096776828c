/*
 * Binds an IDC token to an outgoing request by adding it as a form-data field on the request's
 * resource, named by the token's name and holding its value; the same AuthRequest is returned,
 * changed in place.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;

public class IdcTokenBindingHandler extends AbstractTokenBindingHandler {

	public IdcTokenBindingHandler() {
		super();
	}

	@Override
	public AuthRequest bind(AuthRequest authRequest, AccessToken token) throws AuthException {
		super.bindTokenToFormData(authRequest.getResource(), token.getName(), token.getToken());
		return authRequest;
	}
}
