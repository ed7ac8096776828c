/*
 * Holds one authentication test target name and type name together with a list of
 * CredentialNameAndOwnerCollection entries. Jackson reads and writes it through its accessors,
 * with nulls omitted.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TestCredentialCriteria {
    private String authenticationTestTargetName;
    private String authenticationTestTargetTypeName;
    /**
     * Jackson binds this field through the getter and setter as credentialNameAndOwnerCollection.
     * The setter's parameter name plays no part in that.
     */
    private List<CredentialNameAndOwnerCollection> credentialNameAndOwnerCollection;

    public String getAuthenticationTestTargetName() {
        return this.authenticationTestTargetName;
    }

    public void setAuthenticationTestTargetName(String authenticationTestTargetName) {
        this.authenticationTestTargetName = authenticationTestTargetName;
    }

    public String getAuthenticationTestTargetTypeName() {
        return this.authenticationTestTargetTypeName;
    }

    public void setAuthenticationTestTargetTypeName(String authenticationTestTargetTypeName) {
        this.authenticationTestTargetTypeName = authenticationTestTargetTypeName;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setCredentialNameAndOwnerCollection(List<CredentialNameAndOwnerCollection> cresidentialNameCollection) {
        this.credentialNameAndOwnerCollection = cresidentialNameCollection;
    }

    public List<CredentialNameAndOwnerCollection> getCredentialNameAndOwnerCollection() {
        return this.credentialNameAndOwnerCollection;
    }
}
