/*
 * Carries the request body for creating a target: its name, type, display name, host and timezone,
 * plus properties, a credentials map, member instances, monitoring credentials and an access
 * point. Jackson writes or reads it through the getters and setters and leaves out any field that
 * is still null, so a caller sets only what the request needs. No field is validated here, and
 * setters store values as given.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"name", "typeName", "displayName", "host", "timezoneRegion", "credentials", "properties",
                         "monitoringCredentials", "instances", "accessPoint"})
public class CreateTargetPayload {

    private String name;
    private String typeName;
    private String displayName;
    private String timezoneRegion;
    private List<ApiTargetProperty> properties;
    private Map<String, String> credentials;
    // Each instance is a NameTypePair; a null list is omitted, while an empty list is written as
    // [].
    private List<NameTypePair> instances;
    private String hostName;
    // A list of ApiMonitoringCredential entries, each naming a credential set, a credential type
    // and attribute pairs, kept apart from the plain credentials map.
    private List<ApiMonitoringCredential> monitoringCredentials;
    // A single NameTypePair, unlike instances, which is a list.
    private NameTypePair accessPoint;

    // Jackson builds the object through this no-argument constructor before it calls the setters.
    public CreateTargetPayload() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setTypeName(String type) {
        this.typeName = type;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setTimezoneRegion(String timezoneRegion) {
        this.timezoneRegion = timezoneRegion;
    }

    public String getTimezoneRegion() {
        return this.timezoneRegion;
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

    public void setInstances(List<NameTypePair> instances) {
        this.instances = instances;
    }

    public List<NameTypePair> getInstances() {
        return this.instances;
    }

    public void setHostName(String host) {
        this.hostName = host;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setMonitoringCredentials(List<ApiMonitoringCredential> monitoringCredentials) {
        this.monitoringCredentials = monitoringCredentials;
    }

    public List<ApiMonitoringCredential> getMonitoringCredentials() {
        return this.monitoringCredentials;
    }

    public void setAccessPoint(NameTypePair accessPoint) {
        this.accessPoint = accessPoint;
    }

    public NameTypePair getAccessPoint() {
        return this.accessPoint;
    }
}
