package oracle.sysman.db.pa.bean;

/**
 * Describes one scheduled job: its operation, status, owner, job name, the policy it belongs to
 * and when it runs.
 */
public class JobInfo {

	private String operation;
    private String scheduledDate;
    /**
     * Holds the schedule picked for the job, while scheduledDate keeps the date as a string.
     */
    private ScheduleInfo scheduleInfo;
    private String jobStatus;
    private String owner;
    private String jobName;
    /**
     * Name of the capture policy this job acts on, kept so the job can be traced back to its
     * policy.
     */
    private String policyName;
    public JobInfo()
    {
    	
    }
    
    /**
	 * @param operation 
	 * The operation to set.
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * @return String
	 */
	public String getOperation() {
		return operation;
	}
	
	/**
	 * @param jobStatus
	 */
	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	/**
	 * @return String
	 */
	public String getJobStatus() {
		return jobStatus;
	}
	
	/**
	 * @param jobName
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return String
	 */
	public String getJobName() {
		return jobName;
	}

	
	/**
	 * @param owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @return String
	 */
	public String getOwner() {
		return owner;
	}
	
	/**
	 * @param scheduledDate
	 */
	public void setScheduledDate(String scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	/**
	 * @return String
	 */
	public String getScheduledDate() {
		return scheduledDate;
	}

	
	/**
	 * @param scheduleInfo
	 */
	public void setScheduleInfo(ScheduleInfo scheduleInfo) {
		this.scheduleInfo = scheduleInfo;
	}

	/**
	 * @return ScheduleInfo
	 */
	public ScheduleInfo getScheduleInfo() {
		return scheduleInfo;
	}

	/**
	 * @param policyName
	 */
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	/**
	 * @return String
	 */
	public String getPolicyName() {
		return policyName;
	}

}
