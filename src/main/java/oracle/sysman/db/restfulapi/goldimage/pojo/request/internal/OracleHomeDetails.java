/*
 * Pairs an image version id with a patch id for an Oracle home query. Both stay null until set and
 * are not checked here.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

public class OracleHomeDetails {
	private String imageVersionId;
	private String patchId;

	public void setImageVersionId(String imageVersionId) {
		this.imageVersionId = imageVersionId;
	}

	public String getImageVersionId() {
		return imageVersionId;
	}

	public void setPatchId(String patchId) {
		this.patchId = patchId;
	}

	public String getPatchId() {
		return patchId;
	}
}
