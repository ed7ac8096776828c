/*
 * Request body for setting a monitoring credential, adding a list of target names and
 * authentication fields to what MonitoringCredentialCommon supplies. Null fields are omitted from
 * the JSON, and the three local properties are written after the earlier names in the order list.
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
        "credentialType",
        "attributes",
        "targetNames",
        "isAuthenticationRequired",
        "authenticationTargetType"
})
public class SetMonitoringCredentialDetails extends MonitoringCredentialCommon {

    // A list, unlike the single targetName earlier in the property order, so one request can name
    // several targets.
    private List<String> targetNames;
    // Boxed so that leaving it unset drops it from the JSON instead of sending false.
    private Boolean isAuthenticationRequired;
    private String authenticationTargetType;

    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }

    public List<String> getTargetNames() {
        return targetNames;
    }

    public void setIsAuthenticationRequired(Boolean isAuthenticationRequired) {
        this.isAuthenticationRequired = isAuthenticationRequired;
    }

    public Boolean getIsAuthenticationRequired() {
        return isAuthenticationRequired;
    }

    public void setAuthenticationTargetType(String authenticationTargetType) {
        this.authenticationTargetType = authenticationTargetType;
    }

    public String getAuthenticationTargetType() {
        return authenticationTargetType;
    }
}
