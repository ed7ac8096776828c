/*
 * Holds OCI identity values: user and tenancy OCIDs, private key, fingerprint, passphrase and
 * region, each stored and read through plain accessors with no checks, so any may be null until
 * set. getColumnValues exports five of them into a map keyed by the KEY_ constants, giving callers
 * one fixed set of column names.
 */
package oracle.sysman.emInternalSDK.cloud.rest.cred;

import java.util.HashMap;
import java.util.Map;

public class OCICredential implements CloudRestCredential
{
	/**
	 * The key name for user OCID
	 */
	public static final String KEY_USER_ID = "user";

	/**
	 * The key name for tenancy OCID
	 */
	public static final String KEY_TENANT_ID = "tenancy";

	/**
	 * The key name for private key
	 */
	public static final String KEY_PRIVATE_KEY = "private_key";

	/**
	 * The key name for fingerprint value
	 */
	public static final String KEY_FINGER_PRINT = "fingerprint";

	/**
	 * The key name for passphrase
	 */
	public static final String KEY_PASS_PHRASE = "pass_phrase";

	private String userOCID;

	private String tenancyOCID;

	private String privateKey;

	private String fingerprint;

	private String passphrase;

	/**
	 * Region is held only on this object and is not part of the map that getColumnValues returns.
	 */
	private String region;

	public void setUserOCID(String userOCID)
	{
		this.userOCID = userOCID;
	}

	public String getUserOCID()
	{
		return this.userOCID;
	}

	public void setTenancyOCID(String tenancyOCID)
	{
		this.tenancyOCID = tenancyOCID;
	}

	public String getTenancyOCID()
	{
		return this.tenancyOCID;
	}

	public void setPrivateKey(String privateKey)
	{
		this.privateKey = privateKey;
	}

	public String getPrivateKey()
	{
		return this.privateKey;
	}

	public void setFingerprint(String fingerprint)
	{
		this.fingerprint = fingerprint;
	}

	public String getFingerprint()
	{
		return this.fingerprint;
	}

	public void setPassphrase(String passphrase)
	{
		this.passphrase = passphrase;
	}

	public String getPassphrase()
	{
		return this.passphrase;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public String getRegion()
	{
		return this.region;
	}

	/**
	 * Builds a new HashMap on each call, so callers may change it without touching this object; an
	 * unset field still appears as a key with a null value.
	 */
	public Map<String, String> getColumnValues()
	{
		Map<String, String> map = new HashMap<>();
		map.put(KEY_FINGER_PRINT, this.getFingerprint());
		map.put(KEY_PRIVATE_KEY, this.getPrivateKey());
		map.put(KEY_TENANT_ID, this.getTenancyOCID());
		map.put(KEY_USER_ID, this.getUserOCID());
		map.put(KEY_PASS_PHRASE, this.getPassphrase());
		return map;
	}

	@Override
	public String getCredentialType() {
		//TODO: uopdate this method to return correct type of credential
		return null;
	}

}
