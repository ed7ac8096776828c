/*
 * Exposes an OAuth client's name, ID, secret and basic-auth string; any accessor may throw.
 */
package oracle.sysman.emSDK.core.mos.model.oauth.client;

public interface IOAuthClient {
	char[] getClientName() throws Exception;

	char[] getClientID() throws Exception;

	char[] getClientSecret() throws Exception;

	String getBasicAuth() throws Exception;
}
