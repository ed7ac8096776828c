/*
 * Holds four string values (target type, snapshot type, metadata version and deployment version)
 * as a mutable bean with one getter and one setter per field; nothing is validated, so any value,
 * including null, is stored and returned as given.
 */
package oracle.sysman.core.compliance.services.util;

public class CEMetadata {
	private String targetType;

	private String snapshotType;

	private String metadataVersion;

	private String deploymentVersion;

	public String getTargetType() {
		return this.targetType;
	}

	public void setTargetType(final String targetType) {
		this.targetType = targetType;
	}

	/**
	 * The snapshot type accessors are spelled getSnapsotType and setSnapsotType, and callers must
	 * use that exact spelling.
	 */
	public String getSnapsotType() {
		return this.snapshotType;
	}

	public void setSnapsotType(final String snapshotType) {
		this.snapshotType = snapshotType;
	}

	public String getMetadataVersion() {
		return this.metadataVersion;
	}

	public void setMetadataVersion(final String metadataVersion) {
		this.metadataVersion = metadataVersion;
	}

	public String getDeploymentVersion() {
		return this.deploymentVersion;
	}

	public void setDeploymentVersion(final String deploymentVersion) {
		this.deploymentVersion = deploymentVersion;
	}
}
