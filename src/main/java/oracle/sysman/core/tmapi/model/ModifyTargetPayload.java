/*
 * Carries the changes for modifying a target: a new display name, properties, a credentials map,
 * an access point, and whether the change is propagated to the agent. It sets no inclusion rule of
 * its own, so whether null fields are written depends on the mapper's settings.
 */
package oracle.sysman.core.tmapi.model;

import java.util.List;
import java.util.Map;

public class ModifyTargetPayload {
    private String displayName;
    private List<ApiTargetProperty> properties;
    private Map<String, String> credentials;
    private NameTypePair accessPoint;
    /**
     * Boxed, so it can be left null as well as true or false.
     */
    private Boolean propagateToAgent;

    public ModifyTargetPayload() {
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setProperties(List<ApiTargetProperty> properties) {
        this.properties = properties;
    }

    public List<ApiTargetProperty> getProperties() {
        return this.properties;
    }

    public void setCredentials(Map<String, String> credentials) {
        this.credentials = credentials;
    }

    public Map<String, String> getCredentials() {
        return this.credentials;
    }

    public void setAccessPoint(NameTypePair accessPoint) {
        this.accessPoint = accessPoint;
    }

    public NameTypePair getAccessPoint() {
        return this.accessPoint;
    }

    public void setPropagateToAgent(Boolean propagateToAgent) {
        this.propagateToAgent = propagateToAgent;
    }

    public Boolean getPropagateToAgent() {
        return this.propagateToAgent;
    }
}
