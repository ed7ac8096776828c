/*
 * Holds a subscription record or request in fourteen string fields: the image and version, a
 * single target with its parent, a target list and four option values. Each getter and setter
 * simply stores and returns its value. As a result, nothing checks that the single-target fields
 * and targetList agree, and any unset field reads as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A subscription of targets to a gold image, or a request about one: the image, its version,
 * the targets and the options of their subscription.
 */
public class ImageSubscriptionEntity extends DBRestfulResource {

    private String imageId;
    private String parentGuid;
    /**
     * targetGuid and parentGuid identify the target and its parent by GUID, next to the name and
     * type pairs below. The class keeps both forms without checking that they match.
     */
    private String targetGuid;
    private String version;
    /**
     * The subscription date is stored as given, with no date parsing.
     */
    private String dateSubscribed;
    /**
     * targetList is a single String rather than a List. How several targets are packed into it is
     * left to the code that sets and reads it.
     */
    private String targetList;
    private String targetName;
    private String targetType;
    private String parentTargetName;
    private String parentTargetType;
    /**
     * The four option fields from here on are text, not booleans, so the values they accept are
     * decided by the callers that read them.
     */
    private String metadataCheckCorrection;
    private String noCascade;
    private String gimr;
    private String standbyAutoSubscribe;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDateSubscribed() {
        return dateSubscribed;
    }

    public void setDateSubscribed(String dateSubscribed) {
        this.dateSubscribed = dateSubscribed;
    }

    public String getTargetList() {
        return targetList;
    }

    public void setTargetList(String targetList) {
        this.targetList = targetList;
    }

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

    public String getMetadataCheckCorrection() {
        return metadataCheckCorrection;
    }

    public void setMetadataCheckCorrection(String metadataCheckCorrection) {
        this.metadataCheckCorrection = metadataCheckCorrection;
    }

    public String getNoCascade() {
        return noCascade;
    }

    public void setNoCascade(String noCascade) {
        this.noCascade = noCascade;
    }

    public String getGimr() {
        return gimr;
    }

    public void setGimr(String gimr) {
        this.gimr = gimr;
    }

    public String getStandbyAutoSubscribe() {
        return standbyAutoSubscribe;
    }

    public void setStandbyAutoSubscribe(String standbyAutoSubscribe) {
        this.standbyAutoSubscribe = standbyAutoSubscribe;
    }
}
