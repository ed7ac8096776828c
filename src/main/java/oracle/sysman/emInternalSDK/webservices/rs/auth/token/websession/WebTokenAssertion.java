/*
 * Holds everything needed to obtain and use a web session token: the HTTP auth scheme and
 * credentials for the login request, and that request itself as metadata and payload. It also
 * records where the token appears in the response and under what name, and where to place it on
 * later requests. The grant, refresh and binding handlers cast their assertion to this class and
 * read these values. Nothing is validated, so nulls pass through to them.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenCarrier;

public class WebTokenAssertion extends SecurityAssertion {

	/**
	 * BASIC makes the grant handler add an Authorization header from user and password; any other
	 * value is passed on the AuthRequest instead.
	 */
	private HTTPAuthScheme authScheme;
	private String user;
	private String password;
	
	private String tokenName;
	/**
	 * Where the token is found in the server's response; read by the grant handler's token
	 * properties and by the refresh handler.
	 */
	private TokenCarrier tokenCarrier;
	/**
	 * May be null; the grant handler then stores an empty string.
	 */
	private String tokenFetchExpr;
	
	/**
	 * Where the binding handler places the token on outgoing requests: COOKIE for a cookie,
	 * anything else for a header.
	 */
	private TokenCarrier reqTokenCarrier;

	/**
	 * Parsed into a Resource by RESTClient.getResourceFromString in the grant handler.
	 */
	private String requestMetadata;  // http method and resource
	/**
	 * Sent as the body of the grant request.
	 */
	private String requestPayload;

	public WebTokenAssertion(HTTPAuthScheme authScheme, String user, String password, String tokenName,
			TokenCarrier tokenCarrier, String tokenFetchExpr, String requestMetadata, String requestPayload,TokenCarrier requestTokenCarrier) {
		// The superclass is built without grant type or credentials; getGrantType and
		// getAuthCredentials below supply them instead.
		super();

		setAuthScheme(authScheme);
		setUser(user);
		setPassword(password);
		setTokenName(tokenName);
		setTokenCarrier(tokenCarrier);
		setTokenFetchExpr(tokenFetchExpr);
		setRequestMetadata(requestMetadata);
		setRequestPayload(requestPayload);
		setReqTokenCarrier(requestTokenCarrier);
	}

	@Override
	public String getGrantType() {
		return AuthorizationGrantType.WEB_SESSION_AUTHENTICATION.toString();
	}

	@Override
	public Map<String, String> getParameterMap() throws AuthException {
		return Collections.emptyMap();
	}

	@Override
	public AliasCredential getAuthCredentials() {
		// Built fresh on each call from the current user and password, so it is never null and
		// reflects later setter calls.
		AliasCredential basicAuthCreds = new AliasCredential("BasicAuth", new Properties());
		basicAuthCreds.setAlias(this.getUser());
		basicAuthCreds.setPassword(this.getPassword());
		return basicAuthCreds;
	}

	/**
	 * @param user
	 * the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param password
	 * the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param authScheme
	 * the authScheme to set
	 */
	public void setAuthScheme(HTTPAuthScheme authScheme) {
		this.authScheme = authScheme;
	}

	/**
	 * @return the authScheme
	 */
	public HTTPAuthScheme getAuthScheme() {
		return authScheme;
	}

	public void setTokenName(String tokenName) {
		this.tokenName = tokenName;
	}

	public String getTokenName() {
		return tokenName;
	}

	public void setTokenCarrier(TokenCarrier tokenCarrier) {
		this.tokenCarrier = tokenCarrier;
	}

	public TokenCarrier getTokenCarrier() {
		return tokenCarrier;
	}

	public void setRequestMetadata(String requestMetadata) {
		this.requestMetadata = requestMetadata;
	}

	public String getRequestMetadata() {
		return requestMetadata;
	}

	public void setRequestPayload(String requestPayload) {
		this.requestPayload = requestPayload;
	}

	public String getRequestPayload() {
		return requestPayload;
	}

	/**
	 * @param tokenFetchExpr
	 *            the tokenFetchExpr to set
	 */
	public void setTokenFetchExpr(String tokenFetchExpr) {
		this.tokenFetchExpr = tokenFetchExpr;
	}

	/**
	 * @return the tokenFetchExpr
	 */
	public String getTokenFetchExpr() {
		return tokenFetchExpr;
	}

	/**
	 * @param reqTokenCarrier the reqTokenCarrier to set
	 */
	public void setReqTokenCarrier(TokenCarrier reqTokenCarrier) {
		this.reqTokenCarrier = reqTokenCarrier;
	}

	/**
	 * @return the reqTokenCarrier
	 */
	public TokenCarrier getReqTokenCarrier() {
		return reqTokenCarrier;
	}
}
