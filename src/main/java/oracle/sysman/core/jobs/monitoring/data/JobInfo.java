/*
 * Mutable bean for the basic info of one job execution. Every field starts null, or 0 for
 * targetCount, and changes only through its setter, with no check or conversion in between.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for the basic info of a job execution
 */
public class JobInfo
{
  private String jobId;
  private String executionId;
  private String jobName;
  private String jobType;
  /**
   * jobTypeUFN and targetTypeUFN are separate string fields next to jobType and targetType;
   * nothing here links them or derives one from the other.
   */
  private String jobTypeUFN;
  /**
   * Kept as a free string; no set of allowed statuses is enforced.
   */
  private String jobStatus;
  /**
   * targetGuid, targetName and targetType are independent strings, and none is checked against
   * another.
   */
  private String targetGuid;
  private String targetName;
  private String targetType;
  private String targetTypeUFN;
  /**
   * Defaults to 0, and setTargetCount accepts any int, including a negative one.
   */
  private int targetCount;

  public String getJobId()
  {
    return jobId;
  }

  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setExecutionId(String executionId)
  {
    this.executionId = executionId;
  }

  public String getJobName()
  {
    return jobName;
  }

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobType()
  {
    return jobType;
  }

  public void setJobType(String jobType)
  {
    this.jobType = jobType;
  }

  public String getJobTypeUFN()
  {
    return jobTypeUFN;
  }

  public void setJobTypeUFN(String jobTypeUFN)
  {
    this.jobTypeUFN = jobTypeUFN;
  }

  public String getJobStatus()
  {
    return jobStatus;
  }

  public void setJobStatus(String jobStatus)
  {
    this.jobStatus = jobStatus;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetTypeUFN()
  {
    return targetTypeUFN;
  }

  public void setTargetTypeUFN(String targetTypeUFN)
  {
    this.targetTypeUFN = targetTypeUFN;
  }

  public int getTargetCount()
  {
    return targetCount;
  }

  public void setTargetCount(int targetCount)
  {
    this.targetCount = targetCount;
  }
}
