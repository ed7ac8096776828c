/*
 * Extends UpdateOperationInput with a target name and two flags. The downgrade flag starts null,
 * so callers must tell unset apart from false, while the report-only flag starts false. Every
 * setter overwrites its field with the value as given, null included.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;

public class RollbackOperationInput  extends UpdateOperationInput {

	private String targetName;
	private Boolean isDowngradeOperation=null;
	private Boolean isReportOnly=false;


	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public String getTargetName() {
		return this.targetName;
	}
	public void setIsDowngradeOperation(Boolean isDowngradeOperation) {
		this.isDowngradeOperation = isDowngradeOperation;
	}
	public Boolean getIsDowngradeOperation() {
		return this.isDowngradeOperation;
	}
	public void setIsReportOnly(Boolean isReportOnly) {
		this.isReportOnly = isReportOnly;
	}
	public Boolean getIsReportOnly() {
		return this.isReportOnly;
	}

}
