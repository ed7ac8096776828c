/*
 * Carries one gold image listing row in eighteen string fields, covering identity and description,
 * ownership, versions, server and flags. Each field has a getter and setter that store and return
 * the value unchanged. Because every field is a String, flags and dates are not typed, so callers
 * read and compare text, and an unset field is null. No field is derived from another, so setting
 * one never updates the rest.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A gold image as the gold image manager lists it.
 */
public class ImageEntity extends DBRestfulResource {

    private String id;
    private String name;
    private String description;
    private String version;
    private String platformName;
    private String dateCreated;
    /**
     * owner, lastModifiedBy and imageOwner are three separate fields, and setting one leaves the
     * others as they were.
     */
    private String owner;
    private String lastModifiedBy;
    /**
     * version and currentVersion are independent strings, and nothing checks that one matches or
     * follows the other.
     */
    private String currentVersion;
    private String targetType;
    private String type;
    /**
     * fppServer and fppServerId are set separately, and the class does not check that they refer
     * to the same server.
     */
    private String fppServer;
    private String fppServerId;
    /**
     * This flag is stored as text rather than a boolean. A check such as Boolean.parseBoolean
     * treats null, and any text other than "true" in any case, as false.
     */
    private String isDeletedImage;
    /**
     * This flag is text like isDeletedImage, so callers decide which values count as set.
     */
    private String isDiscardedSeries;
    private String imageOwner;
    private String comments;
    /**
     * source is free text with no fixed set of values enforced here.
     */
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFppServer() {
        return fppServer;
    }

    public void setFppServer(String fppServer) {
        this.fppServer = fppServer;
    }

    public String getFppServerId() {
        return fppServerId;
    }

    public void setFppServerId(String fppServerId) {
        this.fppServerId = fppServerId;
    }

    public String getIsDeletedImage() {
        return isDeletedImage;
    }

    public void setIsDeletedImage(String isDeletedImage) {
        this.isDeletedImage = isDeletedImage;
    }

    public String getIsDiscardedSeries() {
        return isDiscardedSeries;
    }

    public void setIsDiscardedSeries(String isDiscardedSeries) {
        this.isDiscardedSeries = isDiscardedSeries;
    }

    public String getImageOwner() {
        return imageOwner;
    }

    public void setImageOwner(String imageOwner) {
        this.imageOwner = imageOwner;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
