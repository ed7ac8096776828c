/*
 * Holds the full public record of one target as a mutable bean that Jackson reads and writes
 * through its getter and setter pairs. Every field starts null. A property is written only once it
 * is set to a non-null value, and in the order given by the JsonPropertyOrder list.
 * ApiTargetDescriptor copies a subset of these fields into its own summary form, so a field added
 * here reaches that summary only if its copying constructor is changed too. No method checks or
 * derives anything; each setter stores its argument as given.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/**
 * The ApiTarget (public data model) class represents entry for target.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {
    "id", "name", "typeName", "displayName", "typeDisplayName", "typeVersion", "hostName",
    "owner", "timezoneRegion", "status", "statusDisplayName", "statusCode", "subStatus", "subStatusCode",
    "statusIconPath", "agentUrl", "brokenReason", "brokenString", "timeCreated", "properties", "credentials",
    "accessPoints", "associates", "links"
})
public class ApiTarget {
    // Each field is a wrapper or reference type, so an unset value stays null and is left out of
    // the JSON rather than written as a zero or false.
    private String id;
    private String name;
    private String typeName;
    private String owner;
    private String displayName;
    private String typeDisplayName;
    private String typeVersion;
    private String timezoneRegion;
    private String timeCreated;
    private String hostName;
    private String agentUrl;
    // Status is held three ways that are set independently: this enum, the text in
    // statusDisplayName and the number in statusCode. Nothing here keeps them in step, so a caller
    // that changes one must set the others itself.
    private ApiTargetStatus status;
    private String statusDisplayName;
    private Integer statusCode;
    private String subStatus;
    private Integer subStatusCode;
    private String statusIconPath;
    private Integer brokenReason;
    private String brokenString;
    // Collections are stored and returned by reference, not copied, so a caller that edits the
    // list or map from a getter changes this target. NON_NULL drops a null collection but still
    // writes an empty one as [] or {}.
    private List<ApiTargetProperty> properties;
    private Map<String, String> credentials;
    private Map<String, ApiLink> links;
    private List<AccessPoint> accessPoints;
    private List<Associate> associates;

    // The no-argument constructor lets Jackson build an empty instance before filling it through
    // the setters.
    public ApiTarget() {
        super();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Jackson names the property after the accessor, typeName, not after the parameter; the same
    // holds for setTypeVersion, setHostName and setAgentUrl.
    public void setTypeName(String type) {
        this.typeName = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeVersion(String typeMetaVer) {
        this.typeVersion = typeMetaVer;
    }

    public String getTypeVersion() {
        return typeVersion;
    }

    public void setTimezoneRegion(String timezoneRegion) {
        this.timezoneRegion = timezoneRegion;
    }

    public String getTimezoneRegion() {
        return timezoneRegion;
    }

    // The creation time is kept as a plain string; no parsing or format check happens here.
    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public void setHostName(String host) {
        this.hostName = host;
    }

    public String getHostName() {
        return hostName;
    }

    public void setAgentUrl(String agent) {
        this.agentUrl = agent;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public void setStatus(ApiTargetStatus status) {
        this.status = status;
    }

    public ApiTargetStatus getStatus() {
        return status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setSubStatusCode(Integer subStatusCode) {
        this.subStatusCode = subStatusCode;
    }

    public Integer getSubStatusCode() {
        return subStatusCode;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setStatusIconPath(String statusIconPath) {
        this.statusIconPath = statusIconPath;
    }

    public String getStatusIconPath() {
        return statusIconPath;
    }


    public void setBrokenReason(Integer brokenReason) {
        this.brokenReason = brokenReason;
    }

    public Integer getBrokenReason() {
        return brokenReason;
    }

    public void setBrokenString(String brokenString) {
        this.brokenString = brokenString;
    }

    public String getBrokenString() {
        return brokenString;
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

    public void setLinks(Map<String, ApiLink> links) {
        this.links = links;
    }

    public Map<String, ApiLink> getLinks() {
        return links;
    }

    public void setAccessPoints(List<AccessPoint> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public List<AccessPoint> getAccessPoints() {
        return accessPoints;
    }

    public void setStatusDisplayName(String statusDisplayName) {
        this.statusDisplayName = statusDisplayName;
    }

    public String getStatusDisplayName() {
        return statusDisplayName;
    }

    public void setAssociates(List<Associate> associates) {
        this.associates = associates;
    }

    public List<Associate> getAssociates() {
        return associates;
    }
}
