package oracle.sysman.core.sec.cred.model;

import java.util.Map;

/**
 * monitoring credentials Common class: the target and set, with the credential type and its
 * attributes by name
 */
public class MonitoringCredentialCommon extends TargetAndSetCommon {

    private String credentialType;
    private Map<String, String> attributes;

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
