/*
 * Describes one monitoring credential as a credential set name, an authenticating target type, a
 * credential type and a list of NameValuePair attributes, serialized by Jackson with null fields
 * omitted.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiMonitoringCredential {
    private String monitoringCredentialSetName;
    private String authenticatingTargetType;
    private String credentialType;
    /**
     * Attribute pairs keep their list order; setAttributes stores the list it is given, so later
     * edits by the caller appear in the output.
     */
    private List<NameValuePair> attributes;

    public ApiMonitoringCredential() {
    }

    public void setMonitoringCredentialSetName(String setName) {
        this.monitoringCredentialSetName = setName;
    }

    public String getMonitoringCredentialSetName() {
        return this.monitoringCredentialSetName;
    }

    public void setAuthenticatingTargetType(String authToken) {
        this.authenticatingTargetType = authToken;
    }

    public String getAuthenticatingTargetType() {
        return this.authenticatingTargetType;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredentialType() {
        return this.credentialType;
    }

    public void setAttributes(List<NameValuePair> attributes) {
        this.attributes = attributes;
    }

    public List<NameValuePair> getAttributes() {
        return this.attributes;
    }
}
