/*
 * Describes one version of a gold image in an API response: names and ids, status, position, a
 * hash String, creation time, links and provisioning status. It also carries a delete report,
 * release version, deployment and recommendation counts, recommended actions, and storage and FPP
 * server details. Every field is a reference type with a null default, and the class-level rule
 * leaves out each property still at that default.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * At class level, NON_DEFAULT compares each property with its value on a freshly constructed
 * instance, which is null for every field here. A summary with only name and versionId set
 * therefore serializes to an object with just those two keys.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class GoldImageVersionSummary {
    private String name;
    private String versionId;
    private String imageId;
    private String externalId;
    private String status;
    private String position;
    /**
     * getHashCode is a separate method from Object.hashCode, which this class does not override.
     * Hashing and equality of the object are unaffected, and the field is only a stored String
     * exposed as hashCode.
     */
    private String hashCode;
    private String timeCreated;
    private Links links;
    private String provisioningStatus;
    /**
     * Stays null unless a delete result sets it, and while null the class-level rule leaves it
     * out.
     */
    private DeleteGoldImageVersionReport deleteVersionReport;
    private String releaseVersion;
    /**
     * The counts use Integer rather than int, so a count never set stays null and is omitted. An
     * explicit 0 differs from the null default and is still written.
     */
    private Integer deployedHomeCount;
    private Integer deployedTargetCount;
    private String uptodateNonCurrentImageVersionName;
    private Integer recommendedActionsCount;
    /**
     * These counts, like recommendedActionsCount above, are set independently. No setter derives
     * one count from another or from the size of recommendedActions.
     */
    private Integer versionPatchCount;
    private Integer recommededPatchCount;
    /**
     * The setter keeps the caller's map reference, so later changes to that map appear in the
     * response. An empty map differs from the null default and is still serialized as an empty
     * object.
     */
    private Map<String, String> recommendedActions;
    /**
     * Location, storage type, storage name and FPP server are independent Strings, and each one
     * left null is dropped from the JSON.
     */
    private String imageLocation;
    private String storageType;
    private String storageName;
    private String fppServer;

    public void setLinks(Links links) {
        this.links = links;
    }

    public Links getLinks() {
        return links;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public void setProvisioningStatus(String provisioningStatus) {
        this.provisioningStatus = provisioningStatus;
    }

    public String getProvisioningStatus() {
        return provisioningStatus;
    }

    public void setDeleteVersionReport(DeleteGoldImageVersionReport deleteVersionReport) {
        this.deleteVersionReport = deleteVersionReport;
    }

    public DeleteGoldImageVersionReport getDeleteVersionReport() {
        return deleteVersionReport;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setUptodateNonCurrentImageVersionName(String uptodateNonCurrentImageVersionName) {
        this.uptodateNonCurrentImageVersionName = uptodateNonCurrentImageVersionName;
    }

    public String getUptodateNonCurrentImageVersionName() {
        return uptodateNonCurrentImageVersionName;
    }

    public void setRecommendedActionsCount(Integer recommendedActionsCount) {
        this.recommendedActionsCount = recommendedActionsCount;
    }

    public Integer getRecommendedActionsCount() {
        return recommendedActionsCount;
    }

    public void setDeployedTargetCount(Integer deployedTargetCount) {
        this.deployedTargetCount = deployedTargetCount;
    }

    public Integer getDeployedTargetCount() {
        return deployedTargetCount;
    }

    public void setDeployedHomeCount(Integer deployedHomeCount) {
        this.deployedHomeCount = deployedHomeCount;
    }

    public Integer getDeployedHomeCount() {
        return deployedHomeCount;
    }

    public void setVersionPatchCount(Integer versionPatchCount) {
        this.versionPatchCount = versionPatchCount;
    }

    public Integer getVersionPatchCount() {
        return versionPatchCount;
    }

    public void setRecommededPatchCount(Integer recommededPatchCount) {
        this.recommededPatchCount = recommededPatchCount;
    }

    public Integer getRecommededPatchCount() {
        return recommededPatchCount;
    }

    public void setRecommendedActions(Map<String, String> recommendedActions) {
        this.recommendedActions = recommendedActions;
    }

    public Map<String, String> getRecommendedActions() {
        return recommendedActions;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setFppServer(String fppServer) {
        this.fppServer = fppServer;
    }

    public String getFppServer() {
        return fppServer;
    }
}
