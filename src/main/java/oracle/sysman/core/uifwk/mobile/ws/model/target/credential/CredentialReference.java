/*
 * Copies the fields of a credential store reference into a plain object for the service responses.
 * The reference GUID and reference type come from the interface. The credential info and
 * credential set name are read only when the reference is the EMCredentialReferenceImpl
 * implementation.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target.credential;

import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class CredentialReference {

    private String referenceGuid = null;

    private EMCredentialReference.CredReferenceType credReferenceType = null;

    private String credSetName = null;

    private EMCredentialInfo credentialInfo;

    public CredentialReference() {
    }

    /**
     * Throws if ref is null, because the GUID and type are read before the guarded block.
     */
    public CredentialReference(EMCredentialReference ref) {
        referenceGuid = ref.getReferenceGuid();
        credReferenceType = ref.getCredReferenceType();
        try {
            // A reference of another class makes this cast throw; the catch then leaves
            // credentialInfo null and credSetName at its initial null.
            EMCredentialReferenceImpl refImpl = (EMCredentialReferenceImpl) ref;
            credentialInfo = refImpl.getCredentialInfo();
            credSetName = refImpl.getCredSetName();
        } catch (Exception ex) {
            // Resets credentialInfo even if it was already read, so a failure in getCredSetName
            // also leaves both extra fields null.
            credentialInfo = null;
        }
    }

    public void setReferenceGuid(String referenceGuid) {
        this.referenceGuid = referenceGuid;
    }

    public String getReferenceGuid() {
        return referenceGuid;
    }

    public void setCredReferenceType(EMCredentialReference.CredReferenceType credReferenceType) {
        this.credReferenceType = credReferenceType;
    }

    public EMCredentialReference.CredReferenceType getCredReferenceType() {
        return credReferenceType;
    }

    public void setCredentialInfo(EMCredentialInfo credentialInfo) {
        this.credentialInfo = credentialInfo;
    }

    public EMCredentialInfo getCredentialInfo() {
        return credentialInfo;
    }

    public void setCredSetName(String credSetName) {
        this.credSetName = credSetName;
    }

    public String getCredSetName() {
        return credSetName;
    }
}
