/*
 * Carries a list of credential names together with a single owner name as a Jackson bean; null
 * fields are omitted when it is written as JSON.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CredentialNameAndOwnerCollection {
    private List<String> credNames;
    private String credOwner;

    public void setCredNames(List<String> credNames) {
        this.credNames = credNames;
    }

    public List<String> getCredNames() {
        return credNames;
    }

    public void setCredOwner(String credOwner) {
        this.credOwner = credOwner;
    }

    public String getCredOwner() {
        return credOwner;
    }
}
