/*
 * Holds one platform id, null until set, for a supported-release query on that platform.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

public class GetPlatformSupportedReleaseDetails {
	private String platformId;

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}
}
