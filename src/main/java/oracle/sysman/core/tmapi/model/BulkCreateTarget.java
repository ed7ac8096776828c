/*
 * Holds one entry of a bulk create request as a mutable bean filled through setters and read
 * through getters. Jackson writes its fields in the order given by JsonPropertyOrder and leaves
 * out any that are null, so an entry with only a name and type name set serializes to just those
 * two keys.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/**
 * One entry of a bulk create request: the target, its host, its parent target and its associates.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {"name", "typeName", "displayName", "timezoneRegion", "hostName", "parentTarget", "properties", "credentials", "monitoringCredentials", "associates"})
public class BulkCreateTarget {
    private String name;
    private String typeName;
    private String displayName;
    private String timezoneRegion;
    private String hostName;
    // The parent is named by its name and type name rather than by an id;
    // NameTypeNamePair.checkEmpty reports whether either part is missing or empty.
    private NameTypeNamePair parentTarget;
    // An empty list is not null, so NON_NULL still writes it as an empty array; only a list left
    // unset or set to null is dropped from the JSON.
    private List<ApiTargetProperty> properties;
    private Map<String, String> credentials;
    private List<ApiMonitoringCredential> monitoringCredentials;
    private List<Associate> associates;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setParentTarget(NameTypeNamePair parentTarget) {
        this.parentTarget = parentTarget;
    }

    public NameTypeNamePair getParentTarget() {
        return parentTarget;
    }

    // Each collection setter keeps the caller's reference rather than a copy, so later changes to
    // that list or map show in what the getter returns and in the serialized output.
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

    public void setMonitoringCredentials(List<ApiMonitoringCredential> monitoringCredentials) {
        this.monitoringCredentials = monitoringCredentials;
    }

    public List<ApiMonitoringCredential> getMonitoringCredentials() {
        return monitoringCredentials;
    }

    public void setAssociates(List<Associate> associates) {
        this.associates = associates;
    }

    public List<Associate> getAssociates() {
        return associates;
    }
}
