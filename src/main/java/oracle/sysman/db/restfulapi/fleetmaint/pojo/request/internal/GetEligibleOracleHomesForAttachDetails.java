/*
 * Carries four string criteria: an image id, a target type, a host name and a cluster name, each
 * null until its setter runs. It extends no request base class, and its accessors store and return
 * values unchanged, without validation.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.internal;

public class GetEligibleOracleHomesForAttachDetails {

	private String imageId;
	private String targetType;
	private String hostName;
	private String clusterName;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return this.imageId;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return this.targetType;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterName() {
		return this.clusterName;
	}
}
