/*
 * Groups one job's basic info with its retry count, its start and end times as strings, and its
 * execution duration. The numeric fields are boxed types, so each stays null until set, and a
 * caller can tell a missing value from zero.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for job logs basic info
 */
public class JobStatsInfo
{
  private JobInfo jobInfo;
  private Integer retryCount;
  private String timeStart;
  private String timeEnd;
  private Long execDuration;

  public JobInfo getJobInfo()
  {
    return jobInfo;
  }

  public void setJobInfo(JobInfo jobInfo)
  {
    this.jobInfo = jobInfo;
  }

  public Integer getRetryCount()
  {
    return retryCount;
  }

  public void setRetryCount(Integer retryCount)
  {
    this.retryCount = retryCount;
  }

  public String getTimeStart()
  {
    return timeStart;
  }

  public void setTimeStart(String startTime)
  {
    this.timeStart = startTime;
  }

  public String getTimeEnd()
  {
    return timeEnd;
  }

  public void setTimeEnd(String timeEnd)
  {
    this.timeEnd = timeEnd;
  }

  /**
   * Stored as given; it is not derived from the start and end times.
   */
  public void setExecDuration(Long execDuration)
  {
    this.execDuration = execDuration;
  }

  public Long getExecDuration()
  {
    return execDuration;
  }

}
