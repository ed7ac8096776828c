package oracle.sysman.core.jobs.uimodel.pageModel.activity;

import java.sql.SQLException;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.jobs.uimodel.results.model.RunOperationsModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * The JobRun class is the object that will be passed into a cell's render method within the packaged
 * JobRuns renderer to render data within each column of a cell.
 * 
 */

  /**
   * A JobRun is wrapper for all the necessary data that needs to be rendered in addition to
   * some helper methods for nested renderers and operations within the renderers themselves.
   */
public class JobRun
{

  /**
   * logger for this class
   */
  protected static Logger m_log = Logger.getLogger(JobRun.class);

  protected String  m_jobId = null;

  protected String  m_jobRunId = null;

  protected String  m_jobType = null;

  protected String  m_name = null;

  protected Date    m_scheduledTime = null;

  protected String  m_scheduledTimeStr = null;

  protected String  m_owner = null;

  private RunOperationsModel m_runOperationModel = null;

  private String m_executionId = null;

  private String m_latestExecutionId = null;

  protected String  m_jobTypeInternal =  null;

  protected Date    m_startTime = null;

  protected Date    m_endTime = null;

  protected String  m_startTimeStr = null;

  protected String  m_endTimeStr = null;

  public JobRun()
  {
  }

  /**
   * Sets the job ID
   * 
   * @param jobId job ID
   */
  public void setJobId(String jobId)
  {
    m_jobId = jobId;
  }

  /**
   * Gets the Job ID
   * 
   * @return Job ID
   */
  public String getJobId()
  {
    return m_jobId;
  }

  public void setExecutionId(String executionId)
  {
    m_executionId = executionId;
  }

  /**
   * Sets the job type
   * 
   * @param jobType job type
   */
  public void setJobType(String jobType)
  {
    m_jobType = jobType;
  }

  /**
   * Gets the job type
   * 
   * @return Job type
   */
  public String getJobType()
  {
    return m_jobType;
  }

  public String getExecutionId()
  {
    // The execution id is looked up from the run id only on first use and then cached; a value
    // given to setExecutionId skips the lookup entirely. This needs m_jobRunId to be set first.
    if (m_executionId == null)
    {
      try
      {
        Map<String,String> execRunIds = JobUtil.getJobIdExecutionIdUsingRunId(m_jobRunId);
        // The lookup result is read under the key "execId"; if that key is absent the field stays
        // null and the lookup runs again on the next call.
        m_executionId = execRunIds.get("execId");
      }
      catch (SQLException sqle)
      {
        // A failed lookup is logged with a localized message and null is returned, so callers must
        // cope with a missing execution id. The exception itself is not included in the log.
        ResourceBundle jobsBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), JobsResource.class.getName());
        m_log.warning(jobsBundle.getString("JOB_RUNS_SEARCH_ERROR"), new Object[] {});
      }
    }
    return m_executionId;
  }

  private String getLatestExecutionId()
  {
    // Same lazy lookup as getExecutionId, but the extra true argument asks for the latest
    // execution of the run. It has its own cache, so both ids can differ for one run.
    if (m_latestExecutionId == null)
    {
      try
      {
        Map<String,String> execRunIds = JobUtil.getJobIdExecutionIdUsingRunId(m_jobRunId,true);
        m_latestExecutionId = execRunIds.get("execId");
      }
      catch (SQLException sqle)
      {
        ResourceBundle jobsBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), JobsResource.class.getName());
        m_log.warning(jobsBundle.getString("JOB_RUNS_SEARCH_ERROR"), new Object[] {});
      }
    }
    return m_latestExecutionId;
  }

  public void setRunOperationModel(RunOperationsModel runOperationModel)
  {
    m_runOperationModel = runOperationModel;
  }

  /**
   * Gets the run operations model
   * 
   * @return run operations model
   */
  public RunOperationsModel getRunOperationModel()
  {
    // Built lazily from getExecutionId, so the first call may query the database; if the lookup
    // failed, the model is created with a null id but not kept, so the next call tries again.
    if (m_runOperationModel == null)
    {
      String executionId = getExecutionId();
      if (executionId == null)
      {
        return new RunOperationsModel(executionId);
      }
      m_runOperationModel = new RunOperationsModel(executionId);
    }
    return m_runOperationModel;
  }

  /**
   * Sets the job name
   * 
   * @param name
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Gets the job name
   * 
   * @return Job name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the scheduled date and time
   * 
   * @param scheduledTime
   */
  public void setScheduledTime(Date scheduledTime)
  {
    m_scheduledTime = scheduledTime;
  }

  /**
   * Gets the scheduled date and time
   * 
   * @return Date the job is scheduled on
   */
  public Date getScheduledTime()
  {
    return m_scheduledTime;
  }

  /**
   * Sets the owner of this job
   * 
   * @param owner
   */
  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  /**
   * Gets the owner of this job
   * 
   * @return owner
   */
  public String getOwner()
  {
    return m_owner;
  }

  /**
   * Sets the job run id
   * 
   * @param jobRunId
   */
  public void setJobRunId(String jobRunId) 
  { 
    m_jobRunId = jobRunId;
  }

  /**
   * Gets the job run id
   * 
   * @return jobRunId
   */
  public String getJobRunId()
  {
    return m_jobRunId;
  }

  /**
   * Gets the internal job type
   * 
   * @return internal job type
   */
  public String getJobTypeInternal()
  {
    return m_jobTypeInternal;
  }

  /**
   * Returns true if this run is for a multi task job
   * 
   */
  public boolean isMultiTaskJob()
  {
    // Compares against the internal type, not the display type from getJobType. This class never
    // sets the internal type, so it is false unless a subclass assigns m_jobTypeInternal.
    return ("multitask".equals(m_jobTypeInternal));
  }

  /**
   * Sets the scheduled date and time formatted as string
   * 
   * @param scheduledTimeStr
   */
  public void setScheduledTimeStr(String scheduledTimeStr)
  {
    m_scheduledTimeStr = scheduledTimeStr;
  }
  /**
   * Gets the scheduled date and time formatted as string
   * 
   * @return Date the job is scheduled on
   */
  public String getScheduledTimeStr()
  {
    return m_scheduledTimeStr;
  }

  /**
   * Sets start time of this job run
   * 
   * @param startTime start time
   */
  public void setStartTime(Date startTime)
  {
    m_startTime = startTime;
  }

  /**
   * Gets start time of this job run
   * 
   * @return Date start time
   */
  public Date getStartTime()
  {
    return m_startTime;
  }

  /**
   * Sets the run end time
   * 
   * @param endTime end time
   */
  public void setEndTime(Date endTime)
  {
    m_endTime = endTime;
  }

  /**
   * Gets the run end time
   * 
   * @return Date run end time
   */
  public Date getEndTime()
  {
    return m_endTime;
  }

  /**
   * Sets the start time as a string
   * 
   */
  public void setStartTimeStr(String startTimeStr)
  {
    m_startTimeStr = startTimeStr;
  }

  /**
   * Gets the start time as a string
   * 
   * @return run start time as a string
   */
  public String getStartTimeStr()
  {
    return m_startTimeStr;
  }

  /**
   * Sets the end time as a string
   * 
   */
  public void setEndTimeStr(String endTimeStr)
  {
    m_endTimeStr = endTimeStr;
  }

  /**
   * Gets the end time as a string
   * 
   * @return run end time as a string
   */
  public String getEndTimeStr()
  {
    return m_endTimeStr;
  }
}
