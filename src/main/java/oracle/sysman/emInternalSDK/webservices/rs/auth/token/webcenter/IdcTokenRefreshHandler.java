/*
 * Recovers a refreshed IDC token from a server response by reading it from the response content at
 * $.LocalData.idcToken and tagging it ORACLE_IDC_TOKEN. Failed responses become an ErrorResponse
 * whose description is the raw body.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenProperties;

public class IdcTokenRefreshHandler extends AbstractTokenRefreshHandler {

	private static final String TOKEN_FETCH_EXPR = "$.LocalData.idcToken";
	
	public IdcTokenRefreshHandler(SecurityAssertion securityAssertion) {
		// Unlike in the grant handler, the TokenProperties are left unconfigured: the token name
		// arrives as a parameter, and the fetch expression comes from the constant above.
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
		// The caller's tokenName, not a stored property, names the resulting token.
		AccessToken refreshedToken = super.getAccessTokenFromContent(tokenName, TOKEN_FETCH_EXPR, clientResponse);
		refreshedToken.setType(AccessTokenType.ORACLE_IDC_TOKEN.toString());
		return refreshedToken;
	}

	@Override
	public ErrorResponse handleErrorResponse(ClientResponse clientResponse) throws AuthException {
		try {
			String errStr = clientResponse.getEntity(String.class);
			// Same shape as the grant handler's errors: fixed code error, raw body as description,
			// empty URI.
			ErrorResponse authzErrorResp = new ErrorResponse(clientResponse.getStatus(), "error", errStr, "");
			return authzErrorResp;
		} catch (Exception e) {
			throw new AuthException(e);
		}
	}
}
