/*
 * Describes one version of a gold image for a response, holding identifiers, status text,
 * position, creation time, a nested Links object and an optional nested deletion report. Every
 * value is a plain string or a nested object, so the class does no parsing or checking. A caller
 * fills only the properties that apply and leaves the rest unset.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * At class level Jackson drops properties whose value equals what a newly built instance holds,
 * which here is null for every field, so unset properties never reach the JSON.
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
     * The getter is named getHashCode, not hashCode, so it does not override Object.hashCode and
     * does not affect equality or hashing.
     */
    private String hashCode;
    private String timeCreated;
    private Links links;
    private String provisioningStatus;
    /**
     * Stays null, and is therefore left out of the output, unless a deletion produced a report for
     * this version.
     */
    private DeleteGoldImageVersionReport deleteVersionReport;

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
}
