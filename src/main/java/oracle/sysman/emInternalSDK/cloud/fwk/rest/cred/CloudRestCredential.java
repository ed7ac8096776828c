/*
 * Minimal contract for a cloud REST credential: it reports its credential type as a string.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest.cred;

public interface CloudRestCredential {

    public String getCredentialType();

}
