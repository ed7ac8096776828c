/*
 * Request body for creating a credential set: its name, description, authenticating target type, a
 * monitoring-set flag and the credential types it supports, with null fields omitted.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {"setName", "description", "authenticatingTargetTypeName", "isMonitoringCredentialSet", "supportedCredentialTypes"})

public class CreateCredentialSetDetails {
    // The accessors getSetName and setSetName map this field to the JSON property setName, which
    // holds the set's name.
    private String setName;
    // The flag is kept as a String, not a Boolean, and is passed through as given with no check of
    // its value.
    private String isMonitoringCredentialSet;
    private List<String> supportedCredentialTypes;
    private String description;
    private String authenticatingTargetTypeName;

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public String getSetName() {
        return setName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAuthenticatingTargetTypeName(String authenticatingTargetTypeName) {
        this.authenticatingTargetTypeName = authenticatingTargetTypeName;
    }

    public String getAuthenticatingTargetTypeName() {
        return authenticatingTargetTypeName;
    }

    public void setIsMonitoringCredentialSet(String isMonitoringCredentialSet) {
        this.isMonitoringCredentialSet = isMonitoringCredentialSet;
    }

    public String getIsMonitoringCredentialSet() {
        return isMonitoringCredentialSet;
    }

    public void setSupportedCredentialTypes(List<String> supportedCredentialTypes) {
        this.supportedCredentialTypes = supportedCredentialTypes;
    }

    public List<String> getSupportedCredentialTypes() {
        return supportedCredentialTypes;
    }
}
