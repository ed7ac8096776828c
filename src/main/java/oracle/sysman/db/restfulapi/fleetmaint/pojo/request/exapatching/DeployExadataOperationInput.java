/*
 * Extends ExadataPatchingInput with one string, a patch extract location, which stays null until
 * setPatchExtractLocation stores it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching;

public class DeployExadataOperationInput extends ExadataPatchingInput{
	private String patchExtractLocation;

	public String getPatchExtractLocation() {
		return patchExtractLocation;
	}

	public void setPatchExtractLocation(String patchExtractLocation) {
		this.patchExtractLocation = patchExtractLocation;
	}

}
