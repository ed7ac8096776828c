package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Collectors;

import oracle.sysman.emInternalSDK.muws.common.util.QueryUtil;
import oracle.sysman.emInternalSDK.webservices.rs.util.RESTLogger;

/**
 * An abstract class which implements and provides some common methods which are to be used in Authorization Grant and Token Refresh Flow.
 *
 */
public abstract class AbstractTokenHandler {
	
	public static final String HEADER_AUTHORIZATION = "Authorization";	// Header name for Basic authorization
	
	private static final String HEADER_SET_COOKIE = "Set-Cookie";		// Standard header that carries cookies in response
	private static final String COOKIE_AGE = "Max-Age";		// Standard Cookie attribute in response cookie string
	
	private TokenProperties tokenProperties;	// The collection of properties associated with token. Will provide default values if not set by application
	private SecurityAssertion assertion;		// The security credentials
	
	
	public AbstractTokenHandler(TokenProperties tokenProperties, SecurityAssertion assertion) {
		setTokenProperties(tokenProperties == null ? new TokenProperties() : tokenProperties);
		this.assertion = assertion;
	}
	
	protected AccessToken getAccessTokenFromCookie(String tokenName, ClientResponse response) {
		List<String> cookies = null;
		if (response.getHeaders().containsKey(HEADER_SET_COOKIE)) {
			// Header values are converted to strings with toString, since the response's header
			// map holds Objects.
			cookies = (List<String>)response.getHeaders().get(HEADER_SET_COOKIE).stream().map(Object::toString).collect(Collectors.toList());
		}
		// A missing Set-Cookie header and an empty one are handled the same way: a warning is
		// logged and null is returned, with no exception.
		if (cookies == null || cookies.size() == 0) {
			RESTLogger.log(Level.WARNING, "Could not refresh token from cookie ["+tokenName+"]: header '"+HEADER_SET_COOKIE+"' not found");
			return null;
		}
		
		for (String cookie : cookies) {
			String token = tokenName + "=";
			// Only the first cookie whose text begins with "name=" is used. Any later cookie with
			// the same name is ignored.
			if (cookie.startsWith(token)) {
				// This split assumes the attributes are separated by exactly "; ". For example,
				// "nimbula=abc; Max-Age=1800; Path=/" gives the token "abc" and an age of 1800.
				String[] cookieComp = cookie.split("; ");
				Map<String, String> map = new HashMap<String, String>();
				for (String c : cookieComp) {
					int n = c.indexOf("=");
					// Fragments with no '=' (such as Secure or HttpOnly) are skipped, and so are
					// fragments that start with '='. The value is everything after the first '=',
					// so it may itself contain '='.
					if (n > 0) {
						map.put(c.substring(0, n), c.substring(n+1));
					}
				}
				
				token = map.get(tokenName);
				// An age of -1 means unknown. It is used when Max-Age is absent and also when
				// Max-Age is not an integer.
				int age = -1;
				if (map.get(COOKIE_AGE) != null) {
					try {
						age = Integer.parseInt(map.get(COOKIE_AGE));
					}
					catch (NumberFormatException ex) {
						age = -1;
					}
				}
				
				AccessToken accessToken = new AccessToken(tokenName, token, null, null, null, age);
				return accessToken;
			}
		}
		
		RESTLogger.log(Level.WARNING, "Could not refresh token from cookie ["+tokenName+"]: expected cookie not found in '"+HEADER_SET_COOKIE+"'");
		return null;
	}
	
	public void setTokenProperties(TokenProperties tokenProperties) {
		this.tokenProperties = tokenProperties;
	}
	
	/**
	 * 
	 * @return the token properties which provides properties for properly formatting the REST request
	 */
	public TokenProperties getTokenProperties() {
		return this.tokenProperties;
	}
	
	
	public String createBasicAuthCredentials(String username, String password) {
		String cred = username + ":" + password;
		// The bytes come from the platform default charset. If a username or password contains
		// non-ASCII characters, the encoded result may differ between platforms.
		String encodedCredential = Base64.getEncoder().encodeToString(cred.getBytes());
		return "Basic " + encodedCredential;
	}

	public SecurityAssertion getSecurityAssertion() {
		return this.assertion;
	}
	
	
	
	
	protected AccessToken getAccessTokenFromContent(String tokenName, String tokenFetchExpr,
			ClientResponse response) throws AuthException {
		
		/**
		 * Expected data {
		 *   <...>:
		 *     {
		 *        "access_token": "<token>",
		 *        "expires_in": "3600",
		 *        ...
		 *     }
		 * }
		 */
		
		// extract token from content based on token fetch expression
		List<List<Object>> data = null;
		// This reads the entity, which consumes the response body. Unless the response is
		// buffered, the body cannot be read again afterwards.
		String msg = response.getEntity(String.class);
		List<String> queryList = new ArrayList<String>();
		queryList.add(tokenFetchExpr);
		
		// Only expressions that start with '$' are accepted. Anything else raises AuthException
		// before the body is parsed.
		if (tokenFetchExpr.startsWith("$")) {		// only JSON path expressions are supported
			try {
				data = QueryUtil.getDataByJSON(msg, queryList);
			}
			catch (Exception e) {
				throw new AuthException(e);
			}			
		}
		else {
			throw new AuthException("Unsupported token fetchlet expression: " + tokenFetchExpr);
		}
		
		// The first value of the first query result is taken as the token. If the expression
		// matched nothing, this indexing fails instead of returning null. The expiry is not read,
		// so the age is always -1.
		AccessToken accessToken = new AccessToken(tokenName, data.get(0).get(0).toString(), null, null, null, -1);
		return accessToken;
	}
	
	protected AccessToken getAccessTokenFromHeader(String tokenName, ClientResponse response) {
		
		List<String> headerValues = response.getHeaders().get(tokenName);
		List<String> headers = headerValues == null ? null : (List<String>)headerValues.stream().map(Object::toString).collect(Collectors.toList());
		if (headers == null || headers.size() == 0) {
			RESTLogger.log(Level.WARNING, "Could not refresh token from header ["+tokenName+"]: expected header not found");
			return null;
		}

		// If the header is repeated, only its first value is used.
		String token = headers.get(0);
		AccessToken accessToken = new AccessToken(tokenName, token, null, null, null, -1);
		
		return accessToken;
	}
	
	
	public ErrorResponse handleErrorResponse(ClientResponse response)	throws AuthException {
		/*
		 * Expected data: { "error": { "code": " ", "description": " ", "href": " ",
		 * "request_id": " " } }
		 */

		try {
			// The raw body is stored as the error description without being parsed. A failure
			// while reading the body is wrapped in AuthException.
			String err = response.getEntity(String.class);
			ErrorResponse resp = new ErrorResponse(response.getStatus(), "error", err, "");
			return resp;
		} catch (Exception e) {
			throw new AuthException(e);
		}

	}
	
	
	
}
