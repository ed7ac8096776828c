/*
 * Holds a staging server's target, credential and location as a plain bean on top of the inherited
 * resource fields; each setter stores its value unchecked and each getter returns it as stored.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * A staging server of a virtualization adapter: its target, the credential that reaches it and
 * its staging location.
 */
public class StagingServerEntity extends CfwRESTfulResource {
	/**
	 * The target is kept both by name and by GUID, and the setters do not keep the two in step.
	 */
	private String targetName;
	private String targetGuid;
	private String credentialGuid;
	private String location;

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setCredentialGuid(String credentialGuid) {
		this.credentialGuid = credentialGuid;
	}

	public String getCredentialGuid() {
		return credentialGuid;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}
}
