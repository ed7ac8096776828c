/*
 * Extends PdbPatchingInput with a single report-only flag that defaults to false, so a request
 * that omits it reads as false rather than null.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

public class RollbackPdbOperationInput extends PdbPatchingInput {


	private Boolean isReportOnly = false;


	public void setIsReportOnly(Boolean isReportOnly) {
		this.isReportOnly  = isReportOnly;
	}
	public Boolean getIsReportOnly() {
		return this.isReportOnly;
	}


}
