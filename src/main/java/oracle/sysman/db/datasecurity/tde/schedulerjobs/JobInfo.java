/*
 * Mutable bean describing one scheduled tablespace job: operation, tablespace name, job name,
 * owner, status and scheduled date text, plus a ScheduleInfo holding the chosen time. The
 * no-argument constructor leaves every field null, and each setter stores its argument without
 * validation, so callers must fill in whatever fields a display needs.
 */
package oracle.sysman.db.datasecurity.tde.schedulerjobs;

/**
 * 
 * Class JobInfo for displaying the details of the the scheduled Jobs (currently Encryption/Decryption/Rekey job only)
 *
 */
public class JobInfo {

	private String       operation;
	private String       tsName;
	private String       scheduledDate;
	/**
	 * Holds the structured schedule next to the scheduledDate string; nothing in this class keeps
	 * the two in step.
	 */
	private ScheduleInfo scheduleInfo;
	private String       jobStatus;
	private String       owner;
	private String       jobName;
	
	public JobInfo() {
		
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setScheduledDate(String scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public String getScheduledDate() {
		return scheduledDate;
	}

	public void setScheduleInfo(ScheduleInfo scheduleInfo) {
		this.scheduleInfo = scheduleInfo;
	}

	public ScheduleInfo getScheduleInfo() {
		return scheduleInfo;
	}

	public void setTsName(String tsName) {
		this.tsName = tsName;
	}

	public String getTsName() {
		return tsName;
	}
}
