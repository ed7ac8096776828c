/*
 * Hands out the current EM user's cached MOS and ARU OAuth objects and their access tokens,
 * looking each one up again on every call.
 */
package oracle.sysman.emSDK.core.mos.model.oauth;

public class MOSARUOAuthSession
{
	public MOSARUOAuthSession(OAuthObject mos, OAuthObject aru) {

	}
	public OAuthObject getMOSOAuth() {
		return MOSOAuthObject.getInstance();
	}
	public String getMOSOAuthToken() {
		return getMOSOAuth().getAccess_token();
	}

	public OAuthObject getARUOAuth() {
		return ARUOAuthObject.getInstance();
	}
	public String getARUOAuthToken() {
		return getARUOAuth().getAccess_token();
	}
}
