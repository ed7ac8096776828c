/*
 * Carries the filters of a preferred-credential search request: the same seven filter fields as
 * PreferredCredentialQueryCriteria, without its sort, paging and locale settings. Null fields are
 * omitted from the JSON.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

// ignore null elements
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "targetTypeName",
        "targetName",
        "targetGuid",
        "setName",
        "isGlobal",
        "isDefault",
        "isCredSetConfigured",
        "targetNameContains"
})
public class SearchPreferredCredentialDetails {

    // The property order also names targetGuid and isCredSetConfigured, which this class does not
    // declare; Jackson skips order names it cannot match.
    private List<String> targetNameContains;
    // Not in the property order, so Jackson writes it after the listed properties when it is set.
    private List<String> setNameContains;
    private List<String> setName;
    private List<String> targetName;
    private List<String> targetTypeName;
    // Boxed flags: null means the filter was not given, and it is left out of the JSON rather than
    // sent as false.
    private Boolean isGlobal;
    private Boolean isDefault;

    public void setTargetNameContains(List<String> targetNameContains) {
        this.targetNameContains = targetNameContains;
    }

    public List<String> getTargetNameContains() {
        return targetNameContains;
    }

    public void setSetNameContains(List<String> setNameContains) {
        this.setNameContains = setNameContains;
    }

    public List<String> getSetNameContains() {
        return setNameContains;
    }

    public void setSetName(List<String> setName) {
        this.setName = setName;
    }

    public List<String> getSetName() {
        return setName;
    }

    public void setTargetName(List<String> targetName) {
        this.targetName = targetName;
    }

    public List<String> getTargetName() {
        return targetName;
    }

    public void setIsGlobal(Boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public Boolean getIsGlobal() {
        return isGlobal;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setTargetTypeName(List<String> targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public List<String> getTargetTypeName() {
        return targetTypeName;
    }

}
