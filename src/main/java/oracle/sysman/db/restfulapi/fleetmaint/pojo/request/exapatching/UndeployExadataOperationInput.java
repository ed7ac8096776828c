package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching;

/**
 * Undeploy request: the shared Exadata patching fields and the image version to undeploy.
 */
public class UndeployExadataOperationInput extends ExadataPatchingInput{
	private String versionId;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

}
