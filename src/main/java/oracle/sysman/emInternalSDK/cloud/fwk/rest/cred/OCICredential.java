/*
 * Carries the five values of an OCI credential (user, tenancy, fingerprint, private key and
 * passphrase) as plain strings, filled through the full constructor or the setters.
 * getColumnValues copies them into a new map under lower-case key constants. OCICloudRestRequest
 * reads the getters to build a credential reference.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest.cred;

import java.util.HashMap;
import java.util.Map;

public class OCICredential implements CloudRestCredential {
    /**
     * Map keys for getColumnValues. They are all lower case and differ from the attribute names in
     * OCICloudRestRequest, e.g. "fingerprint" here versus "FingerPrint" there.
     */
    public static final String KEY_USER_ID     = "userocid";                           //$NON-NLS-1$

    public static final String KEY_TENANT_ID   = "tenancyocid";                        //$NON-NLS-1$

    public static final String KEY_FINGER_PRINT = "fingerprint";                       //$NON-NLS-1$

    public static final String KEY_PRIVATE_KEY = "privatekey";                         //$NON-NLS-1$

    public static final String KEY_PASS_PHRASE = "passphrase";                         //$NON-NLS-1$

    private String             userOCID;

    private String             tenancyOCID;

    private String             fingerprint;

    private String             privateKey;

    private String             passphrase;

    public OCICredential() {
    }

    /**
     * Arguments go to the fields in the order given, and the second one, named tenantOCID, is the
     * tenancy OCID. No argument is checked, so nulls are stored as they are.
     */
    public OCICredential(String userOCID,
            String tenantOCID,
            String fingerprint,
            String privateKey,
            String passphrase) {
        this.userOCID = userOCID;
        this.tenancyOCID = tenantOCID;
        this.fingerprint = fingerprint;
        this.privateKey = privateKey;
        this.passphrase = passphrase;
    }

    public void setUserOCID(String userOCID) {
        this.userOCID = userOCID;
    }

    public String getUserOCID() {
        return userOCID;
    }

    public void setTenancyOCID(String tenancyOCID) {
        this.tenancyOCID = tenancyOCID;
    }

    public String getTenancyOCID() {
        return tenancyOCID;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPassphrase() {
        return passphrase;
    }

    /**
     * Builds a fresh HashMap on each call with exactly five entries. A field left unset appears as
     * a key mapped to null, since HashMap accepts null values, and changes to the returned map do
     * not touch this object.
     */
    public Map<String, String> getColumnValues() {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_FINGER_PRINT, getFingerprint());
        map.put(KEY_PRIVATE_KEY, getPrivateKey());
        map.put(KEY_TENANT_ID, getTenancyOCID());
        map.put(KEY_USER_ID, getUserOCID());
        map.put(KEY_PASS_PHRASE, getPassphrase());
        return map;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential#getCredentialType()
     */
    @Override
    public String getCredentialType() {

        return null;
    }
}
