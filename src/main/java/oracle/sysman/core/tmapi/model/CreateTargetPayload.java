/*
 * Carries what is needed to create one target: name, type and display name, host, timezone,
 * properties, credentials, monitoring credentials, instances, an access point and associates. Like
 * the other payloads it is a plain Jackson bean with no checks, and null fields are left out of
 * the JSON.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/**
 * Public data model for the create target payload.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {
    "name", "typeName", "displayName", "host", "timezoneRegion", "credentials",
    "properties", "monitoringCredentials", "instances", "accessPoint"
})
public class CreateTargetPayload {
    // No constructor is declared, so Jackson uses the implicit no-argument one and all fields
    // start null.
    private String name;
    private String typeName;
    private String displayName;
    private String timezoneRegion;
    private List<ApiTargetProperty> properties;
    // The credentials map is stored by reference, so a caller that edits it after setCredentials
    // changes this payload.
    private Map<String, String> credentials;
    private List<NameTypePair> instances;
    // The accessors getHostName and setHostName name this property hostName. That name is not in
    // the JsonPropertyOrder list, and neither is associates, so Jackson writes these two after the
    // listed properties.
    private String hostName;
    private List<ApiMonitoringCredential> monitoringCredentials;
    // A single NameTypePair, whereas ApiTarget holds a list of AccessPoint objects.
    private NameTypePair accessPoint;
    private List<Associate> associates;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTypeName(String type) {
        this.typeName = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setTimezoneRegion(String timezoneRegion) {
        this.timezoneRegion = timezoneRegion;
    }

    public String getTimezoneRegion() {
        return timezoneRegion;
    }

    public void setProperties(List<ApiTargetProperty> properties) {
        this.properties = properties;
    }

    public List<ApiTargetProperty> getProperties() {
        return properties;
    }

    public void setCredentials(Map<String, String> credentials) {
        this.credentials = credentials;
    }

    public Map<String, String> getCredentials() {
        return credentials;
    }

    public void setInstances(List<NameTypePair> instances) {
        this.instances = instances;
    }

    public List<NameTypePair> getInstances() {
        return instances;
    }

    public void setHostName(String host) {
        this.hostName = host;
    }

    public String getHostName() {
        return hostName;
    }

    public void setMonitoringCredentials(List<ApiMonitoringCredential> monitoringCredentials) {
        this.monitoringCredentials = monitoringCredentials;
    }

    public List<ApiMonitoringCredential> getMonitoringCredentials() {
        return monitoringCredentials;
    }

    public void setAccessPoint(NameTypePair accessPoint) {
        this.accessPoint = accessPoint;
    }

    public NameTypePair getAccessPoint() {
        return accessPoint;
    }

    public void setAssociates(List<Associate> associates) {
        this.associates = associates;
    }

    public List<Associate> getAssociates() {
        return associates;
    }
}
