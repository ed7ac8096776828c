/*
 * Holds one target as the API returns it: a plain bean whose getters and setters Jackson uses to
 * write and read JSON. Each field stands on its own, and no setter checks, converts or derives
 * another field, so status, statusCode, subStatus and subStatusCode are each set separately.
 * Collection setters keep the exact list or map passed in, so later changes by the caller show up
 * in the serialized output.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/**
 * Null fields are omitted from the JSON. The type version is written as "typeVersion" in the listed
 * order.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "name", "typeName", "displayName", "typeDisplayName", "typeVersion", "hostName", "owner",
"timezoneRegion", "status", "statusDisplayName", "statusCode", "subStatus", "subStatusCode", "agentUrl",
"brokenReason", "brokenString", "timeCreated", "properties", "credentials", "accessPoints", "links"})
public class ApiTarget {
    private String id;
    private String name;
    private String typeName;
    private String owner;
    private String displayName;
    private String typeDisplayName;
    private String typeVersion;
    private String timezoneRegion;
    // Held as text, with no date parsing or format check here, so the string is written exactly as
    // it was set.
    private String timeCreated;
    private String hostName;
    private String agentUrl;
    // The enum status is stored apart from statusCode, so setting one leaves the other as it was,
    // even though ApiTargetStatus.getStatusCode can give the matching number (UP gives 1).
    private ApiTargetStatus status;
    private String statusDisplayName;
    // Boxed so it can be null and thus left out of the JSON; a primitive int would always be
    // written, as 0 when unset.
    private Integer statusCode;
    private String subStatus;
    private Integer subStatusCode;
    private Integer brokenReason;
    private String brokenString;
    // Properties keep their list order in the JSON array.
    private List<ApiTargetProperty> properties;
    // Written as a JSON object of string pairs whenever the map is non-null, even when it is
    // empty, because the non-null rule drops only nulls and not empty maps.
    private Map<String,String> credentials;
    // Links keyed by name; as with credentials, an empty map is still written as {}.
    private Map<String,ApiLink> links;
    private List<AccessPoint> accessPoints;

    // Jackson builds instances through this no-argument constructor when reading. Every field is a
    // reference type that starts null, so an untouched instance writes as an empty JSON object.
    public ApiTarget() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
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

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName() {
        return this.typeDisplayName;
    }

    public void setTypeVersion(String typeMetaVer) {
        this.typeVersion = typeMetaVer;
    }

    public String getTypeVersion() {
        return this.typeVersion;
    }

    public void setTimezoneRegion(String timezoneRegion) {
        this.timezoneRegion = timezoneRegion;
    }

    public String getTimezoneRegion() {
        return this.timezoneRegion;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public String getTimeCreated() {
        return this.timeCreated;
    }

    public void setHostName(String host) {
        this.hostName = host;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setAgentUrl(String agent) {
        this.agentUrl = agent;
    }

    public String getAgentUrl() {
        return this.agentUrl;
    }

    public void setStatus(ApiTargetStatus status) {
        this.status = status;
    }

    public ApiTargetStatus getStatus() {
        return this.status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }

    public void setSubStatusCode(Integer subStatusCode) {
        this.subStatusCode = subStatusCode;
    }

    public Integer getSubStatusCode() {
        return this.subStatusCode;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getSubStatus() {
        return this.subStatus;
    }

    public void setBrokenReason(Integer brokenReason) {
        this.brokenReason = brokenReason;
    }

    public Integer getBrokenReason() {
        return this.brokenReason;
    }

    public void setBrokenString(String brokenString) {
        this.brokenString = brokenString;
    }

    public String getBrokenString() {
        return this.brokenString;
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

    public void setLinks(Map<String, ApiLink> links) {
        this.links = links;
    }

    public Map<String, ApiLink> getLinks() {
        return this.links;
    }

    public void setAccessPoints(List<AccessPoint> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public List<AccessPoint> getAccessPoints() {
        return this.accessPoints;
    }

    public void setStatusDisplayName(String statusDisplayName) {
        this.statusDisplayName = statusDisplayName;
    }

    public String getStatusDisplayName() {
        return this.statusDisplayName;
    }
}
