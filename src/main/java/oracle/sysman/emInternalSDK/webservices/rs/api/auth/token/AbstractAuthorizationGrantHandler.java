package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import com.sun.jersey.api.client.ClientResponse;

import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/**
 * An abstract class which implements and provides some common methods 
 * that are related to Authorization Grant with security token workflow. 
 *
 */
public abstract class AbstractAuthorizationGrantHandler extends AbstractTokenHandler implements AuthorizationGrantHandler {
	
	public AbstractAuthorizationGrantHandler(TokenProperties tokenProperties, SecurityAssertion assertion) {
		super(tokenProperties, assertion);
	}
	
	/**
	 * The list of custom headers is ignored here. Subclasses that need extra headers must override
	 * this method.
	 */
	@Override
	public AuthRequest createAuthRequest(List<Param> customHeaders) throws AuthException  {
		// custom headers are ignored here
		return createAuthRequest();
	}

	/**
	 * Which extractor is used depends on the configured token carrier. Any carrier that is neither
	 * COOKIE nor CONTENT falls through to header lookup.
	 */
	@Override
	public AccessToken getAccessToken(ClientResponse response) throws AuthException {
		// handle token response based on token carrier
		if (getTokenProperties().getTokenCarrier() == TokenCarrier.COOKIE) {
			return super.getAccessTokenFromCookie(getTokenProperties().getName(), response);
		} else if (getTokenProperties().getTokenCarrier() == TokenCarrier.CONTENT) {
			return super.getAccessTokenFromContent(getTokenProperties().getName(), getTokenProperties().getTokenFetchExpr(), response);
		} else {
			return super.getAccessTokenFromHeader(getTokenProperties().getName(), response);
		}
	}

}
