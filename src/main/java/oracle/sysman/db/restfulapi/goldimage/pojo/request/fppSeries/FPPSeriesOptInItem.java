/*
 * Describes one series entry in an FPP series opt-in request: the series id and name, the server,
 * the image id of the current version, the target type, an image file and a patch manager
 * location. All of them are Strings, stored and returned unchanged. No field has a default, so any
 * unset value reads as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries;

public class FPPSeriesOptInItem {
	private String seriesId;
	private String seriesName;
	private String serverName;
	/**
	 * Stores only the id of the current version's image, not the image itself.
	 */
	private String currentVersionImageId;
	private String targetType;
	private String imageFile;
	private String patchManagerLocation;


	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setCurrentVersionImageId(String currentVersionImageId) {
		this.currentVersionImageId = currentVersionImageId;
	}

	public String getCurrentVersionImageId() {
		return currentVersionImageId;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setPatchManagerLocation(String patchManagerLocation) {
		this.patchManagerLocation = patchManagerLocation;
	}

	public String getPatchManagerLocation() {
		return patchManagerLocation;
	}
}
