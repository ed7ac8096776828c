/*
 * Reports one host as three Strings: host name, platform name and OS version, each null until set.
 * No Jackson annotation is present, so null handling follows the serializer's own settings.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class HostSummary {
	private String hostName;
	private String platformName;
	private String osVersion;

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}
}
