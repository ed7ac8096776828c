package oracle.sysman.emInternalSDK.cloud.rest.cred;

/**
 * Common type for the credentials that a cloud REST request carries.
 */
public interface CloudRestCredential {

    public String getCredentialType();

}
