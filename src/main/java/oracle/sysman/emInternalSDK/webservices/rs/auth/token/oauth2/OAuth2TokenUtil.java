/*
 * Turns an OAuth2 token endpoint's HTTP response into either an AccessToken or an ErrorResponse.
 * Both methods read the whole body as a String and parse it as one JSON object. Any failure, from
 * parsing, casting or a missing field, is wrapped in AuthException, so callers see one exception
 * type.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import com.sun.jersey.api.client.ClientResponse;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonString;
import javax.json.JsonValue;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.ErrorResponse;

public class OAuth2TokenUtil {
	
	/**
	 * Standard fields are removed from the map as they are read, and whatever is left goes to
	 * AccessToken as extra parameters. For
	 * {"access_token":"abc","token_type":"bearer","expires_in":3600,"foo":"y"}, the extras map
	 * holds only foo=y.
	 */
	public static AccessToken getAccessToken(ClientResponse clientResponse) throws AuthException {
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(clientResponse.getEntity(String.class)));
			JsonObject responseBody = jsonReader.readObject();
			jsonReader.close();

			Map<String, Object> responseMap = new HashMap<String, Object>();
			for (Map.Entry<String, JsonValue> entry : responseBody.entrySet()) {
				// Unwrap JSON strings and numbers so the typed reads below work
				JsonValue value = entry.getValue();
				if (value instanceof JsonString) {
					responseMap.put(entry.getKey(), ((JsonString) value).getString());
				} else if (value instanceof JsonNumber) {
					// intValue drops any fraction, so an expires_in of 3600.9 becomes 3600.
					responseMap.put(entry.getKey(), ((JsonNumber) value).intValue());
				} else {
					// Objects, arrays, booleans and JSON null stay as JsonValue, so a standard
					// field sent as one of them fails its String cast below and the call ends in
					// AuthException.
					responseMap.put(entry.getKey(), value);
				}
			}

			
			// The token name is always the literal access_token, whatever the body holds.
			String tokenName = "access_token";
			String accessToken = (String) responseMap.remove("access_token");
			String tokenType = (String) responseMap.remove("token_type");
			// expires_in is required: if it is absent, unboxing the null throws and the call ends
			// in AuthException. Absent string fields simply become null.
			int tokenLifetime = (Integer) responseMap.remove("expires_in");
			String refreshToken = (String) responseMap.remove("refresh_token");
			String scope = (String) responseMap.remove("scope");

			return new AccessToken(tokenName, accessToken, tokenType, refreshToken, scope, tokenLifetime, responseMap);
		} catch (Exception e) {
			throw new AuthException(e);
        }
	}

	/**
	 * getString throws when error is missing, so it must be present or the call fails with
	 * AuthException. error_description and error_uri are optional and default to null.
	 */
	public static ErrorResponse getErrorResponse(ClientResponse clientResponse) throws AuthException {
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(clientResponse.getEntity(String.class)));
			JsonObject responseBody = jsonReader.readObject();
			jsonReader.close();

			// The status comes from the HTTP response, not from the body.
			ErrorResponse authzErrorResp = new ErrorResponse(clientResponse.getStatus(), responseBody.getString(
					"error"), responseBody.getString("error_description", null),
					responseBody.getString("error_uri", null));

			return authzErrorResp;
		} catch (Exception e) {
			throw new AuthException(e);
		}
	}
}
