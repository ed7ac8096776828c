/*
 * Mutable flag telling whether the returned data was truncated; it defaults to false.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

public class ResultStatus {

	private boolean dataTruncated;

	public boolean getDataTruncated() {
		return dataTruncated;
	}

	public void setDataTruncated(boolean dataTruncated) {
		this.dataTruncated = dataTruncated;
	}
}
