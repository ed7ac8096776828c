/*
 * Holds one version row of a gold image's patch-recommendation report: the version name and
 * description, two patch counts, the creation time and the status.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * A POJO contains gold image version patch recommendation reports information
 *
**/ 

public class VersionPatchRecommendationsReport {
	
	private String versionName;
	private String description;
	/**
	 * Both counts are Strings, not numbers, so they are written as JSON strings and any text the
	 * caller supplies passes through unchecked.
	 */
	private String patchCount;
	private String additionalPatchCount;
	/**
	 * Kept as a String, so its format is whatever the caller supplies.
	 */
	private String timeCreated;
	private String status;
	
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
    public void setPatchCount(String patchCount) {
		this.patchCount = patchCount;
	}

	public String getPatchCount() {
		return patchCount;
	}
	
	public void setAdditionalPatchCount(String additionalPatchCount) {
		this.additionalPatchCount = additionalPatchCount;
	}

	public String getAdditionalPatchCount() {
		return additionalPatchCount;
	}
	
	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
	
}
