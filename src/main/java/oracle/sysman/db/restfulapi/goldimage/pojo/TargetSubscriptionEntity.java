/*
 * Describes a target's subscription in ten string fields: the target and its parent, the image by
 * id and name, the version by id and name, and the subscription date. Every accessor stores or
 * returns its field unchanged, so unset fields are null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A target's subscription to a gold image version, or a request for one.
 */
public class TargetSubscriptionEntity extends DBRestfulResource {

    private String targetName;
    private String targetType;
    /**
     * imageType is kept separately from targetType, and nothing ties the two together.
     */
    private String imageType;
    /**
     * The parent name and type form a pair. Each is set on its own, so one can be filled while the
     * other stays null.
     */
    private String parentTargetName;
    private String parentTargetType;
    private String imageId;
    private String imageName;
    /**
     * The version is held by both id and name, like the image above. Nothing checks that the two
     * refer to the same version.
     */
    private String versionId;
    private String versionName;
    /**
     * The subscription date is plain text, with no format enforced.
     */
    private String subscriptionDate;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getParentTargetName() {
        return parentTargetName;
    }

    public void setParentTargetName(String parentTargetName) {
        this.parentTargetName = parentTargetName;
    }

    public String getParentTargetType() {
        return parentTargetType;
    }

    public void setParentTargetType(String parentTargetType) {
        this.parentTargetType = parentTargetType;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        this.subscriptionDate = subscriptionDate;
    }
}
