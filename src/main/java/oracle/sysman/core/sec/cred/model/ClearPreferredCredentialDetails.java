/*
 * Jackson bean that adds a single forUser string to the properties it inherits, writes them in the
 * listed order after the inherited ones, and leaves out any property that is null.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "targetTypeName", "targetName", "targetGuid", "setName", "isGlobal", "isDefault", "forUser"})
public class ClearPreferredCredentialDetails extends PreferredCredentialCommon {

    public ClearPreferredCredentialDetails() {
        super();
    }

    public void setForUser(String forUser) {
        this.forUser = forUser;
    }

    public String getForUser() {
        return forUser;
    }
    
    private String forUser;
}
