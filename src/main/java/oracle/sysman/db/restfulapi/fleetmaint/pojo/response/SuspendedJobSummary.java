package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**This POJO class represents schema for target summary for Errors and Suspended Job Summary
 * 
 */

public class SuspendedJobSummary {
	/** 
	 * 
	 * @param <dependentDeploymentProcedurePurpose> dependentDeploymentProcedurePurpose access mode - write String containing dependent deployment procedure purpose
	 * @param <errorMessage> errorMessage access mode - write String containing Error message
	 */ 
	
	private String dependentDeploymentProcedurePurpose ;
	/**
	 * Both fields may be null; this class sets no inclusion rule, so nulls are written as JSON
	 * null.
	 */
	private String errorMessage;
	public void setDependentDeploymentProcedurePurpose(
			String dependentDeploymentProcedurePurpose) {
		this.dependentDeploymentProcedurePurpose = dependentDeploymentProcedurePurpose;
	}
	public String getDependentDeploymentProcedurePurpose() {
		return dependentDeploymentProcedurePurpose;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() {
		return errorMessage;
	}

}
