/*
 * Extends the target summary with one target's patch compliance against a gold image. It records
 * the image and its version, whether the image and the non-current version are up to date, the
 * compliance text, the current version name, an additional patch count and the maintenance status.
 * The class only stores values given through its setters and computes nothing itself.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * TargetPatchComplianceReportSummary is a Plain Old Java Object, used to map the output patch recommendation report
 * to the response sent to the front end
 */
public class TargetPatchComplianceReportSummary extends TargetSummary {

    private String imageId;
    private String imageName;
    private String imageDescription;
    /**
     * Primitive flags default to false, so an unset flag reads as false and cannot be told apart
     * from an explicit false.
     */
    private boolean isImageUptodate;
    private String imageVersionName;
    private String imageVersionDescription;
    private boolean isCurrentImage;
    /**
     * Its getter is isIsNonCurrentVersionUptodate, which bean naming turns into the property
     * isNonCurrentVersionUptodate. That is the same key as the setter and as the matching flag in
     * PatchRecommendationsReportFilter.
     */
    private boolean isNonCurrentVersionUptodate;
    private String patchCompliance;
    private String currentVersionName;
    /**
     * Boxed, so it can be null, which is distinct from a count of 0.
     */
    private Integer additionalPatchCount;
    private String targetMaintenanceStatus;

    /**
     * Omitted from the JSON output while null, unlike the other fields here. The setter at the end
     * accepts null, which drops it again.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean isDatapatchApplied;


    public TargetPatchComplianceReportSummary() {
        super();
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
 
    public String getImageId() {
        return imageId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
 
    public String getImageName() {
        return imageName;
    }

    /**
     * Bean naming turns getIsImageUptodate into the property isImageUptodate, just as
     * getIsCurrentImage gives isCurrentImage.
     */
    public void setIsImageUptodate(boolean isImageUptodate) {
        this.isImageUptodate = isImageUptodate;
    }

    public boolean getIsImageUptodate() {
        return isImageUptodate;
    }

    public void setImageVersionName(String imageVersionName) {
        this.imageVersionName = imageVersionName;
    }

    public String getImageVersionName() {
        return imageVersionName;
    }

    public void setImageVersionDescription(String imageVersionDescription) {
        this.imageVersionDescription = imageVersionDescription;
    }

    public String getImageVersionDescription() {
        return imageVersionDescription;
    }

    public void setPatchCompliance(String patchCompliance) {
        this.patchCompliance = patchCompliance;
    }

    public String getPatchCompliance() {
        return patchCompliance;
    }

    public void setCurrentVersionName(String currentVersionName) {
        this.currentVersionName = currentVersionName;
    }

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public void setAdditionalPatchCount(Integer additionalPatchCount) {
        this.additionalPatchCount = additionalPatchCount;
    }

    public Integer getAdditionalPatchCount() {
        return additionalPatchCount;
    }

    public void setIsCurrentImage(boolean isCurrentImage) {
        this.isCurrentImage = isCurrentImage;
    }

    public boolean getIsCurrentImage() {
        return isCurrentImage;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setIsNonCurrentVersionUptodate(boolean isNonCurrentVersionUptodate) {
        this.isNonCurrentVersionUptodate = isNonCurrentVersionUptodate;
    }

    public boolean isIsNonCurrentVersionUptodate() {
        return isNonCurrentVersionUptodate;
    }

    public void setTargetMaintenanceStatus(String targetMaintenanceStatus) {
        this.targetMaintenanceStatus = targetMaintenanceStatus;
    }

    public String getTargetMaintenanceStatus() {
        return targetMaintenanceStatus;
    }

    public void setIsDatapatchApplied(Boolean datapatchApplied) {
        isDatapatchApplied = datapatchApplied;
    }

    public Boolean getIsDatapatchApplied() {
        return isDatapatchApplied;
    }
}
