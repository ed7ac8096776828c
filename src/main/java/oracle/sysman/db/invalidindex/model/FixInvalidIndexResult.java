package oracle.sysman.db.invalidindex.model;

/**
 * Describes a submitted job. The type is EM_JOB with id and execution id set, or DBMS_SCHEDULER
 * with only the name set.
 */
public class FixInvalidIndexResult
{
  private String jobId;

  private String jobExecutionId;

  private String jobName;

  private String typeOfJob;

  /**
   * Set JobId
   * @param jobId
   */
  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  /**
   * Returns jobId
   * @return jobId
   */
  public String getJobId()
  {
    return jobId;
  }

  /**
   * Set JobExecutionId
   * @param jobExecutionId
   */
  public void setJobExecutionId(String jobExecutionId)
  {
    this.jobExecutionId = jobExecutionId;
  }

  /**
   * Returns jobExecutionId
   * @return jobExecutionId
   */
  public String getJobExecutionId()
  {
    return jobExecutionId;
  }

  /**
   * Set Job Name
   * @param jobName
   */
  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  /**
   * Returns Job Name
   * @return jobName
   */
  public String getJobName()
  {
    return jobName;
  }

  /**
   * Set type of job
   * @param typeOfJob
   */
  public void setTypeOfJob(String typeOfJob)
  {
    this.typeOfJob = typeOfJob;
  }

  /**
   * Returns type of job
   * @return typeOfJob
   */
  public String getTypeOfJob()
  {
    return typeOfJob;
  }
}
