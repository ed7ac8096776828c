/*
 * Holds a credential handed in by the caller, together with the credential info it should be saved
 * as, and marks the reference as the new-credential kind. Reading the credential back returns the
 * held object directly, unlike the inherited version, which fetches from the store by owner and
 * name.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;

/**
 * 
 * Implementation class for {@link EMCredentialReferenceForNewCred}
 *
 * Holds a new credential and the credential info to save it as.
 */
public class EMCredentialReferenceForNewCredImpl  extends EMCredentialReferenceImpl implements
        EMCredentialReferenceForNewCred {
    
    /**
     * Constructor
     */
    public EMCredentialReferenceForNewCredImpl (
            EMCredential credential, 
            EMCredentialInfo saveAsCredentialInfo,
            EMCredsExtraInfo info,
            EMActivity activity )
    {

        setCredReferenceType(CredReferenceType.CRED_REF_TYPE_NEW_CRED);

        setCredential(credential);
        setCredentialInfo(saveAsCredentialInfo);
        setExtraInfo(info);
        setActivity(activity);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred
     * #getCredential()
     */
    public EMCredential getCredential()
    {
        // Returns whatever the constructor stored, possibly null, with no lookup and no
        // shallow-fetch check; getTMAuthScheme reaches this override through getCredential().
        return (m_credential);
    }

}
