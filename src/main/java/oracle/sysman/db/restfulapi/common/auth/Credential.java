package oracle.sysman.db.restfulapi.common.auth;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Interface for credentials provided to the Enterprise Manager API
 *
 * @see NamedCredential
 * @see PreferredCredential
 * @see InlineCredential
 */
public interface Credential
{

    /**
     * Return an Enterprise Manager Credential Reference
     */
    EMCredentialReference getCredentialReference() throws EMCredentialException;
}
