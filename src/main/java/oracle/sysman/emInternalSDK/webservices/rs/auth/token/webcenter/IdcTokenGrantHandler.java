/*
 * Obtains an IDC token. The constructor fixes the token properties so the token is read from the
 * response content at $.LocalData.idcToken under the name idcToken. createAuthRequest builds the
 * POST that asks for the token, and getAccessToken tags the parsed token with the ORACLE_IDC_TOKEN
 * type. Error bodies are not parsed; the raw text becomes the error description.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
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

public class IdcTokenGrantHandler extends AbstractAuthorizationGrantHandler {

	private static final String IDC_TOKEN_NAME = "idcToken";

	private static final String FORM_PARAM_IDC_SERVICE = "IdcService";
	private static final String FORM_PARAM_IS_JSON = "IsJson";

	private static final String VALUE_IDC_SERVICE = "GET_WEBURLMAP_PAGE";
	private static final String VALUE_IS_JSON = "1";
	
	/**
	 * IdcTokenRefreshHandler holds the same expression, so a change here should be matched there.
	 */
	private static final String TOKEN_FETCH_EXPR = "$.LocalData.idcToken";

	public IdcTokenGrantHandler(SecurityAssertion securityAssertion) {
		// Starts from empty TokenProperties and fills in name, carrier and fetch expression, so
		// every instance reads the token the same way.
		super(new TokenProperties(), securityAssertion);

		getTokenProperties().setName(IDC_TOKEN_NAME);
		getTokenProperties().setTokenCarrier(TokenCarrier.CONTENT);
		getTokenProperties().setTokenFetchExpr(TOKEN_FETCH_EXPR);
	}

	@Override
	public AuthRequest createAuthRequest() throws AuthException {
		// Create method
		Method method = new Method(MethodType.POST, null, MediaType.APPLICATION_FORM_URLENCODED.toString(), null, true);

		// Create resource
		Resource resource = new Resource("", null, method, null);

		// Add query parameters to method
		method.getParameters().add(new Param(FORM_PARAM_IDC_SERVICE, VALUE_IDC_SERVICE, ParameterStyle.QUERY.toString()));
		// The payload passed to AuthRequest below is null, so these two query parameters carry the
		// whole request.
		method.getParameters().add(new Param(FORM_PARAM_IS_JSON, VALUE_IS_JSON, ParameterStyle.QUERY.toString()));

		// Add basic auth header
		AliasCredential creds = getSecurityAssertion().getAuthCredentials();
		// Both assertion classes shown build a fresh credential on each call, so with them the
		// Authorization header is always added; an assertion returning null sends the request
		// without it.
		if (creds != null) {
			String encodedCreds = createBasicAuthCredentials(creds.getAlias(), creds.getPassword());
			resource.getParameters().add(
					new Param("Authorization", encodedCreds, ParameterStyle.HEADER.toString()));
		}

		return new AuthRequest(resource, null);
	}

	@Override
	public AccessToken getAccessToken(ClientResponse clientResponse) throws AuthException {
		AccessToken accessToken = super.getAccessToken(clientResponse);
		// Only the type is overridden; the name, value and other fields come from the base parse.
		accessToken.setType(AccessTokenType.ORACLE_IDC_TOKEN.toString());
		return accessToken;
	}

	@Override
	public ErrorResponse handleErrorResponse(ClientResponse clientResponse) throws AuthException {
		try {
			String errStr = clientResponse.getEntity(String.class);
			// The code is the fixed word error and the URI is empty; the body is kept verbatim as
			// the description, whatever its format.
			ErrorResponse authzErrorResp = new ErrorResponse(clientResponse.getStatus(), "error", errStr, "");
			return authzErrorResp;
		} catch (Exception e) {
			throw new AuthException(e);
		}
	}
}
