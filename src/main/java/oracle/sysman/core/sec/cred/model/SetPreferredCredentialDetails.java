/*
 * Request body for setting a preferred credential. It adds the credential's name, owner and GUID,
 * a forUser value and authentication fields to the target and set fields of
 * PreferredCredentialCommon. Null fields are omitted from the JSON, and the listed order puts the
 * inherited properties first.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

// ignore null elements
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "targetTypeName",
        "targetName",
        "targetGuid",
        "setName",
        "isGlobal",
        "isDefault",
        "credName",
        "credOwner",
        "credGuid",
        "forUser",
        "isAuthenticationRequired",
        "authenticationTargetName"
})
public class SetPreferredCredentialDetails extends PreferredCredentialCommon {

    private String credName;
    private String credOwner;
    // credName, credOwner and credGuid are separate fields; the setters store each as given, with
    // no check that they agree or that any is set.
    private String credGuid;
    private String forUser;
    // Boxed so that leaving it unset drops it from the JSON instead of sending false.
    private Boolean isAuthenticationRequired;
    private String authenticationTargetName;
    // Not in the property order, so Jackson writes it after authenticationTargetName when it is
    // set.
    private String credentialType;

    public void setCredName(String credName) {
        this.credName = credName;
    }

    public String getCredName() {
        return credName;
    }

    public void setCredOwner(String credOwner) {
        this.credOwner = credOwner;
    }

    public String getCredOwner() {
        return credOwner;
    }

    public void setCredGuid(String credGuid) {
        this.credGuid = credGuid;
    }

    public String getCredGuid() {
        return credGuid;
    }

    public void setIsAuthenticationRequired(Boolean isAuthenticationRequired) {
        this.isAuthenticationRequired = isAuthenticationRequired;
    }

    public Boolean getIsAuthenticationRequired() {
        return isAuthenticationRequired;
    }

    public void setAuthenticationTargetName(String authenticationTargetName) {
        this.authenticationTargetName = authenticationTargetName;
    }

    public String getAuthenticationTargetName() {
        return authenticationTargetName;
    }

    public void setForUser(String forUser) {
        this.forUser = forUser;
    }

    public String getForUser() {
        return forUser;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredentialType() {
        return credentialType;
    }
}
