/*
 * Pairs a job type name with its number of executions, both held as plain strings that start null.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for job types basic info
 */
public class JobTypesInfo
{
  private String jobType;

  private String numExecs;

  /**
   * Constructor
   */
  public JobTypesInfo()
  {
    // DO nothing
  }

  public String getJobType()
  {
    return jobType;
  }

  public void setJobType(String jobType)
  {
    this.jobType = jobType;
  }

  public String getNumExecs()
  {
    return numExecs;
  }

  public void setNumExecs(String numExecs)
  {
    this.numExecs = numExecs;
  }

  @Override
  public String toString()
  {
    // The job type is quoted but the count is not, as in JobTypesInfo{jobType='X', numExecs=3}.
    return "JobTypesInfo{" + "jobType='" + jobType + '\'' + ", numExecs=" + numExecs + '}';
  }
}
