/*
 * Describes one gold image in an API response: its identity, FPP server and user, description,
 * version, platform, creation time and author, and status. It also carries links, target type,
 * current version, subscribed-target and version-in-use counts, and an optional delete report.
 * Only the delete report has an annotation that drops it from the JSON when null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

public class GoldImageSummary {
	private String name;
	private String id;
	/**
	 * Under Jackson's bean naming, the getter isIsFppImage and the setter setIsFppImage both map
	 * to the property isFppImage. The getter loses its "is" prefix, leaving IsFppImage, whose
	 * leading capital is lowercased to give isFppImage, matching the field name.
	 */
	private boolean isFppImage;
	private String fppServer;
	private String fppUser;
	private String description;
	private String version;
	private String platformName;
	private String timeCreated;
	private String createdBy;
	private String status;
	private Links links;
	private String targetType;
	private String currentVersion;
	/**
	 * Both counts are primitive ints, so an object that never had them set reports 0 rather than
	 * leaving them out.
	 */
	private int targetsSubscribed;
	private int versionInUse;

	/**
	 * Set only when a delete report exists. While it stays null, NON_NULL keeps the
	 * deleteImageReport key out of the serialized summary.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private DeleteGoldImageReport deleteImageReport;

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsFppImage(boolean isFppImage) {
		this.isFppImage = isFppImage;
	}

	public boolean isIsFppImage() {
		return isFppImage;
	}

	public void setFppServer(String fppServer) {
		this.fppServer = fppServer;
	}

	public String getFppServer() {
		return fppServer;
	}

	public void setFppUser(String fppUser) {
		this.fppUser = fppUser;
	}

	public String getFppUser() {
		return fppUser;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformName() {
		return platformName;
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

	public void setLinks(Links links) {
		this.links = links;
	}

	public Links getLinks() {
		return links;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDeleteImageReport(DeleteGoldImageReport deleteImageReport) {
		this.deleteImageReport = deleteImageReport;
	}

	public DeleteGoldImageReport getDeleteImageReport() {
		return deleteImageReport;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setTargetsSubscribed(int targetsSubscribed) {
		this.targetsSubscribed = targetsSubscribed;
	}

	public int getTargetsSubscribed() {
		return targetsSubscribed;
	}

	public void setVersionInUse(int versionInUse) {
		this.versionInUse = versionInUse;
	}

	public int getVersionInUse() {
		return versionInUse;
	}
}
