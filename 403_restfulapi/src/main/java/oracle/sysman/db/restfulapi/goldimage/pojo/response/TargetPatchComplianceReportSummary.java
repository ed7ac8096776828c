/*
 * Extends the target summary with the gold-image and patch-compliance fields reported for one
 * target, so a serialized instance carries both sets of properties in a single object. No field
 * declared here has a Jackson inclusion rule, so unset String and Integer fields are written as
 * null and unset booleans as false, unless the mapper is configured otherwise.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * A POJO class contains patch compliance summary reports
**/ 

public class TargetPatchComplianceReportSummary extends TargetSummary
{
	
	private String imageId;
	private String imageName;
	private String imageDescription;
	/**
	 * Primitive booleans default to false, so a report that never sets them cannot be told apart
	 * from one that sets false.
	 */
	private boolean isImageUptodate;
	private String imageVersionName;
	private String imageVersionDescription;
	private boolean isCurrentImage;
	private boolean isNonCurrentVersionUptodate;
    private String patchCompliance;
    private String currentVersionName;
    /**
     * Boxed, so an unset count stays null rather than zero.
     */
    private Integer additionalPatchCount;
    private String targetMaintenanceStatus;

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
	
	public void setIsImageUptodate(boolean isImageUptodate) {
		this.isImageUptodate = isImageUptodate;
	}

	/**
	 * The getter is named getIsImageUptodate, so Jackson derives the property name isImageUptodate
	 * from it.
	 */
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

	/**
	 * This getter uses the is prefix rather than get; for a primitive boolean Jackson strips that
	 * prefix, so the property name still comes out as isNonCurrentVersionUptodate.
	 */
	public boolean isIsNonCurrentVersionUptodate() {
		return isNonCurrentVersionUptodate;
	}

	public void setTargetMaintenanceStatus(String targetMaintenanceStatus) {
		this.targetMaintenanceStatus = targetMaintenanceStatus;
	}

	public String getTargetMaintenanceStatus() {
		return targetMaintenanceStatus;
	}

}
