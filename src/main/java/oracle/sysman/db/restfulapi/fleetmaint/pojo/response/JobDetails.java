package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**This POJO class represents schema for response body get any job details for get job details request.
 * 
 */

public class JobDetails {
	 /**
	 * @param <jobId> jobId access mode - write String containing job id
	 * @param <suspendedJobDetails> suspendedJobDetails access mode - write suspendedJobCollection containing details of a suspended job
	 */
	private String jobId;
	/**
	 * Null when the job has no suspended-job details to report.
	 */
	private SuspendedJobCollection suspendedJobDetails;
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getJobId() {
		return jobId;
	}
	public void setSuspendedJobDetails(
			SuspendedJobCollection suspendedJobDetails) {
		this.suspendedJobDetails = suspendedJobDetails;
	}
	public SuspendedJobCollection getSuspendedJobDetails() {
		return suspendedJobDetails;
	}
}
