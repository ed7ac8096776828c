/*
 * Carries the filter lists of a monitoring-credential search request and only holds values, with
 * no checks. Each criterion is a list so several values can be given, and null lists are omitted
 * from the JSON. Beside the exact targetName, targetTypeName and setName lists it has a Contains
 * list for each. SearchPreferredCredentialDetails instead lacks targetTypeNameContains and adds
 * isGlobal and isDefault.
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
        "setName",
        "targetNameContains",
        "targetTypeNameContains",
        "setNameContains"
})
public class SearchMonitoringCredentialDetails {

    private List<String> targetNameContains;
    // This field has no counterpart in the preferred-credential search, so code that maps between
    // the two classes has nothing to copy it to.
    private List<String> targetTypeNameContains;
    private List<String> setNameContains;
    private List<String> setName;
    private List<String> targetName;
    private List<String> targetTypeName;

    public void setTargetNameContains(List<String> targetNameContains) {
        this.targetNameContains = targetNameContains;
    }

    public List<String> getTargetNameContains() {
        return targetNameContains;
    }

    public void setTargetTypeNameContains(List<String> targetTypeNameContains) {
        this.targetTypeNameContains = targetTypeNameContains;
    }

    public List<String> getTargetTypeNameContains() {
        return targetTypeNameContains;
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

    public void setTargetTypeName(List<String> targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public List<String> getTargetTypeName() {
        return targetTypeName;
    }
}
