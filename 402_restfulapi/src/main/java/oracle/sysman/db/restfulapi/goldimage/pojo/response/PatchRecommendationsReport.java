/*
 * Gathers the patch recommendation status of one image for a response: image identity and
 * description, version data, target type, platform, creator, two up-to-date flags, a
 * recommended-patch count and nested statistics on subscribed targets. Callers set whichever
 * properties they have through the setters, and the class computes nothing itself.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class PatchRecommendationsReport {
    private String imageName;
    private String imageId;
    private String imageDescription;
    /**
     * Primitive flags such as this one read as false until set, so an unset flag cannot be told
     * apart from an explicit false; the nullable Integer count below can stay null.
     */
    private boolean isFppImage;
    private String version;
    private String currentVersion;
    private String currentVersionDescription;
    private String targetType;
    private String platform;
    private String timeCreated;
    private String createdBy;
    private boolean isCurrentVersionUptoDate;
    private boolean isNonCurrentVersionUptodate;
    private Integer oracleRecommendedPatchCount;
    private SubscribedTargetStatistics subcribedTargetStatistics;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setIsFppImage(boolean isFppImage) {
        this.isFppImage = isFppImage;
    }

    /**
     * With the is prefix removed, the bean property name is isFppImage, which matches the setter's
     * name.
     */
    public boolean isIsFppImage() {
        return isFppImage;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * The property name taken from this setter and its getter is currentVerionDescription, which
     * differs from the field name currentVersionDescription. JSON mapping that goes by accessor
     * names uses the accessor spelling.
     */
    public void setCurrentVerionDescription(String currentVerionDescription) {
        this.currentVersionDescription = currentVerionDescription;
    }

    public String getCurrentVerionDescription() {
        return currentVersionDescription;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setIsCurrentVersionUptoDate(boolean isCurrentVersionUptoDate) {
        this.isCurrentVersionUptoDate = isCurrentVersionUptoDate;
    }

    /**
     * Because of the get prefix, the property these boolean accessors expose is
     * isCurrentVersionUptoDate, and it keeps the leading is.
     */
    public boolean getIsCurrentVersionUptoDate() {
        return isCurrentVersionUptoDate;
    }

    public void setIsNonCurrentVersionUptodate(boolean isNonCurrentVersionUptodate) {
        this.isNonCurrentVersionUptodate = isNonCurrentVersionUptodate;
    }

    public boolean getIsNonCurrentVersionUptodate() {
        return isNonCurrentVersionUptodate;
    }

    public void setOracleRecommendedPatchCount(Integer oracleRecommendedPatchCount) {
        this.oracleRecommendedPatchCount = oracleRecommendedPatchCount;
    }

    public Integer getOracleRecommendedPatchCount() {
        return oracleRecommendedPatchCount;
    }

    /**
     * The accessors use the same spelling as the field, subcribedTargetStatistics, so the property
     * keeps that name.
     */
    public void setSubcribedTargetStatistics(SubscribedTargetStatistics subcribedTargetStatistics) {
        this.subcribedTargetStatistics = subcribedTargetStatistics;
    }

    public SubscribedTargetStatistics getSubcribedTargetStatistics() {
        return subcribedTargetStatistics;
    }
}
