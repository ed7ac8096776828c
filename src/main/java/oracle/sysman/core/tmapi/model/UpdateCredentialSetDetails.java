/*
 * Carries the same three privilege strings that CredentialSet exposes, as a Jackson bean. Because
 * of NON_NULL, a privilege left null is dropped from the JSON, so a body can hold only the
 * privileges that were set.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "getPrivilege",
    "updatePrivilege",
    "updateDefaultPrivilege"
})
public class UpdateCredentialSetDetails {
    private String getPrivilege;
    private String updatePrivilege;
    private String updateDefaultPrivilege;

    // The get prefix belongs to the field name, hence getGetPrivilege. Jackson maps this accessor
    // pair to the JSON property getPrivilege.
    public void setGetPrivilege(String getPrivilege) {
        this.getPrivilege = getPrivilege;
    }
    
    public String getGetPrivilege() {
        return getPrivilege;
    }
    
    public void setUpdatePrivilege(String updatePrivilege) {
        this.updatePrivilege = updatePrivilege;
    }
    
    public String getUpdatePrivilege() {
        return updatePrivilege;
    }
    
    public void setUpdateDefaultPrivilege(String updateDefaultPrivilege) {
        this.updateDefaultPrivilege = updateDefaultPrivilege;
    }
    
    public String getUpdateDefaultPrivilege() {
        return updateDefaultPrivilege;
    }
}
