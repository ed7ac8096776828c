/*
 * Carries the patch-recommendation report for one gold image: identity and description, version
 * fields, creation details, up-to-date flags, a recommended patch count and a nested statistics
 * object for subscribed targets. Each setter stores its argument and each getter returns it, with
 * no other logic. No field has a Jackson inclusion rule, so unset fields are written as null, and
 * unset primitive booleans as false, unless the mapper is configured otherwise.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * POJO class contains patch recommendation report information
 *
**/ 

public class PatchRecommendationsReport {
	
	private String imageName;
	private String imageId;
	private String imageDescription;
	/**
	 * Read through isIsFppImage; Jackson strips the is prefix for a primitive boolean, giving the
	 * property name isFppImage.
	 */
	private boolean isFppImage;
	private String version;
	private String currentVersion;
	/**
	 * Reached only through setCurrentVerionDescription and getCurrentVerionDescription, so the
	 * serialized property name follows those accessor names, currentVerionDescription, rather than
	 * this private field's name.
	 */
	private String currentVersionDescription;
	private String targetType;
	private String platform;
	private String timeCreated;
	private String createdBy;

	private boolean isCurrentVersionUptoDate;
	private boolean isNonCurrentVersionUptodate;
	private String uptodateNonCurrentImageVersionName;
	/**
	 * Boxed, so an unset count is written as null instead of zero.
	 */
	private Integer recommendedPatchCount;
	private String currentVersionName;
	
	private boolean isMarkedForDeleted;
	
	/**
	 * The setter keeps the reference it is given and the getter returns that same object, so later
	 * changes to it show in the serialized report; the property name follows the accessors,
	 * subcribedTargetStatistics.
	 */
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
     * This getter uses the get prefix while isIsFppImage and isIsMarkedForDeleted use the is
     * prefix. Both forms yield property names that begin with is, here isCurrentVersionUptoDate.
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

	public void setUptodateNonCurrentImageVersionName(String uptodateNonCurrentImageVersionName) {
		this.uptodateNonCurrentImageVersionName = uptodateNonCurrentImageVersionName;
	}

	public String getUptodateNonCurrentImageVersionName() {
		return uptodateNonCurrentImageVersionName;
	}

    public void setRecommendedPatchCount(Integer recommendedPatchCount) {
        this.recommendedPatchCount = recommendedPatchCount;
    }

    public Integer getRecommendedPatchCount() {
        return recommendedPatchCount;
    }

	public void setCurrentVersionName(String currentVersionName) {
		this.currentVersionName = currentVersionName;
	}

	public String getCurrentVersionName() {
		return currentVersionName;
	}

	public void setIsMarkedForDeleted(boolean isMarkedForDeleted) {
		this.isMarkedForDeleted = isMarkedForDeleted;
	}

	public boolean isIsMarkedForDeleted() {
		return isMarkedForDeleted;
	}

	public void setSubcribedTargetStatistics(SubscribedTargetStatistics subcribedTargetStatistics) {
		this.subcribedTargetStatistics = subcribedTargetStatistics;
	}

	public SubscribedTargetStatistics getSubcribedTargetStatistics() {
		return subcribedTargetStatistics;
	}


}
