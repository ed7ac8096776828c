package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for the head of a job queue JSON: the first execution waiting in the queue, its job and its first target.
 */
public class JobQueueHead {
  private String executionId;
  private int executionStatus;
  private JobExecutionStatus executionStatusDisplayName;
  private String index;
  private String jobId;
  private String jobName;
  private int jobStatus;
  private JobStatus jobStatusDisplayName;
  private String jobType;
  private String targetId;
  private String targetDisplayName;
  private String targetTypeDisplayName;

  public String getExecutionId() {
    return executionId;
  }

  public void setExecutionId(String executionId) {
    this.executionId = executionId;
  }

  public int getExecutionStatus() {
    return executionStatus;
  }

  public void setExecutionStatus(int executionStatus) {
    this.executionStatus = executionStatus;
  }

  public JobExecutionStatus getExecutionStatusDisplayName() {
    return executionStatusDisplayName;
  }

  public void setExecutionStatusDisplayName(JobExecutionStatus executionStatusDisplayName) {
    this.executionStatusDisplayName = executionStatusDisplayName;
  }

  public String getIndex() {
    return index;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  public String getJobId() {
    return jobId;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public String getJobName() {
    return jobName;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public int getJobStatus() {
    return jobStatus;
  }

  public void setJobStatus(int jobStatus) {
    this.jobStatus = jobStatus;
  }

  public JobStatus getJobStatusDisplayName() {
    return jobStatusDisplayName;
  }

  public void setJobStatusDisplayName(JobStatus jobStatusDisplayName) {
    this.jobStatusDisplayName = jobStatusDisplayName;
  }

  public String getJobType() {
    return jobType;
  }

  public void setJobType(String jobType) {
    this.jobType = jobType;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  public String getTargetDisplayName() {
    return targetDisplayName;
  }

  public void setTargetDisplayName(String targetDisplayName) {
    this.targetDisplayName = targetDisplayName;
  }

  public String getTargetTypeDisplayName() {
    return targetTypeDisplayName;
  }

  public void setTargetTypeDisplayName(String targetTypeDisplayName) {
    this.targetTypeDisplayName = targetTypeDisplayName;
  }
}
