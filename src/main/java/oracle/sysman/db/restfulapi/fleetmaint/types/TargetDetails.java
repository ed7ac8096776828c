/*
 * Groups four independent strings, targetGuid, jobId, detail and executionGuid, each null until
 * set and returned unchanged.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

public class TargetDetails {
	private String  targetGuid;
	private String  jobId;
	private String 	detail;
	private String  executionGuid;

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}
	public String getTargetGuid() {
		return targetGuid;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getJobId() {
		return jobId;
	}
	/**
	 * The parameter is named details, but the bean property, taken from the method names, is
	 * detail.
	 */
	public void setDetail(String details) {
		this.detail = details;
	}
	public String getDetail() {
		return detail;
	}
	public void setExecutionGuid(String executionGuid){
		this.executionGuid = executionGuid;
	}
	public String getExecutionGuid(){
		return executionGuid;
	}

}
