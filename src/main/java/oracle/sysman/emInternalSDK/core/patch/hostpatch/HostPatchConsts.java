package oracle.sysman.emInternalSDK.core.patch.hostpatch;

public class HostPatchConsts
{

	/**
	 * Credential preferences for the Host Patch Manager API, selecting whether
	 * preferred normal credentials, preferred privileged credentials or the
	 * credentials in the passed in CredentialRecord list are used.
	 */
	public static final int USE_PREF_NORM_CREDS = 0;
	/**
	 * USE_OVERRIDDEN_CREDS means the passed-in CredentialRecord list is used instead of preferred
	 * credentials.
	 */
	public static final int USE_PREF_PRIV_CREDS = 1;
	public static final int USE_OVERRIDDEN_CREDS = 2;


	/**
	 * Keys naming the normal host, privileged host and Oracle home credential sets.
	 */
	public static final String HOST_CREDS_NORM = "HostCredsNormal";
	public static final String HOST_CREDS_PRIV = "HostCredsPriv";
	public static final String OH_CREDS = "OHCreds";


}
