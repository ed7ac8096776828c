/*
 * Wraps a ResultsBean for one job execution into a view-facing model, using the first execution
 * node as the root for job id, status and timing. The constructor copies the execution id, job
 * name and status once. Schedule, scheduled time and its time zone are read from the bean lazily
 * and cached once non-null, while most other getters delegate to the bean on every call. Getters
 * that depend on the root node return null when the bean had no executions. Retry target name and
 * type are never read from the bean; callers set them.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.results.ResultsBean;
import oracle.sysman.eml.jobs.results.ResultsParameterInfo;
import oracle.sysman.eml.jobs.results.StepInfoNode;

public class ExecutionSummaryModel {
  private static final Logger s_log = Logger.getLogger(ExecutionSummaryModel.class);

  /**
   * Null means not yet decided; isMultiTaskJob fills it from the job type category on first call
   * unless setMultiTaskJob ran earlier.
   */
  private Boolean multiTaskJob = null;

  private String jobId;

  private String executionId;

  private String jobName;

  private int executionStatus;

  private Schedule schedule;

  private ResultsBean resultsBean;

  private String retryTargetName;

  private String retryTargetType;

  private StepInfoNode rootExecutionNode;

  private Timestamp scheduleTime;

  private String scheduleTimeZone;

  /**
   * rb must not be null, because its executions are read directly.
   */
  public ExecutionSummaryModel(ResultsBean rb) {
    List<StepInfoNode> executions = rb.getExecutions();
    StepInfoNode rootNode = null;
    // Only the first execution in the list becomes the root; later entries are not used by this
    // model.
    if (!LangUtil.isEmpty(executions)) {
      rootNode = executions.get(0);
    }
    if (rootNode != null) {
      rootExecutionNode = rootNode;
      jobId = rootNode.getJobId();

      // The root step status is mapped through Status.get, and only the resulting numeric code is
      // stored.
      executionStatus = Status.get(rootNode.getStepStatus()).getCode();
    } else {
      // With no executions, jobId and the root node stay null and the status is reported as the
      // SKIPPED code.
      executionStatus = Status.SKIPPED.getCode();
    }

    executionId = rb.getExecutionId();

    jobName = rb.getJobName();
    resultsBean = rb;


  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public String getJobId() {
    return jobId;
  }

  public void setExecutionId(String executionId) {
    this.executionId = executionId;
  }

  public String getExecutionId() {
    return executionId;
  }

  /**
   * @param multiTaskJob the multiTaskJob to set
   */
  public void setMultiTaskJob(boolean multiTaskJob) {
    this.multiTaskJob = multiTaskJob;
  }

  /**
   * @return the multiTaskJob
   */
  public boolean isMultiTaskJob() {
    // Computed once and cached: a job type category of 3 marks a multi-task job, so the bean is
    // consulted only on the first call.
    if (multiTaskJob == null) {
      if (getJobTypeCategory() == 3) {
        multiTaskJob = true;
      } else
        multiTaskJob = false;
    }
    return multiTaskJob;
  }

  /**
   * @return the executionStatus
   */
  public int getExecutionStatus() {
    return executionStatus;
  }

  /**
   * @return the jobName
   */
  public String getJobName() {
    return jobName;
  }

  /**
   * @return the schedule
   */
  public Schedule getSchedule() {
    // Cached only after a non-null fetch; if the bean returns null, it is asked again on the next
    // call.
    if (schedule == null)
      schedule = resultsBean.getSchedule();
    return schedule;
  }

  public Timestamp getScheduledTime() {
    if (scheduleTime == null) {
      scheduleTime = resultsBean.getScheduledTime();
    }
    return scheduleTime;
  }

  public String getScheduleTimeZone() {
    if (scheduleTimeZone == null) {
      scheduleTimeZone = resultsBean.getScheduleTimeZone();
    }
    return scheduleTimeZone;
  }

  public Timestamp getStartTime() {
    // The timing getters return null without a root node instead of failing.
    if (rootExecutionNode == null) {
      return null;
    }
    return rootExecutionNode.getStartTime();
  }

  public String getExecutionTimeZone() {
    if (rootExecutionNode == null) {
      return null;
    }
    return rootExecutionNode.getTimeZone();
  }

  public Timestamp getEndTime() {
    if (rootExecutionNode == null) {
      return null;
    }
    return rootExecutionNode.getEndTime();
  }

  public Long getElapsedTime() {
    if (rootExecutionNode == null) {
      return null;
    }
    return rootExecutionNode.getElapsedTime();
  }

  public String getRetryPreviousExecId() {
    if (resultsBean != null) {
      return resultsBean.getRetryPreviousExecId();
    }
    return null;
  }

  public Timestamp getRetryPreviousScheduledTime() {
    if (resultsBean != null) {
      return resultsBean.getRetryPreviousScheduledTime();
    }
    return null;
  }

  public String getRetryPreviousScheduledTimezone() {
    if (resultsBean != null) {
      return resultsBean.getRetryPreviousScheduledTimezone();
    }
    return null;
  }

  public String getRetryNextExecId() {
    if (resultsBean != null) {
      return resultsBean.getRetryNextExecId();
    }
    return null;
  }

  public Timestamp getRetryNextScheduledTime() {
    if (resultsBean != null) {
      return resultsBean.getRetryNextScheduledTime();
    }
    return null;
  }

  public String getRetryNextScheduledTimezone() {
    if (resultsBean != null) {
      return resultsBean.getRetryNextScheduledTimezone();
    }
    return null;
  }

  public String getJobtype() {
    return resultsBean.getJobtype();
  }

  public int getJobTypeCategory() {
    return resultsBean.getJobTypeCategory();
  }

  public String getJobOwner() {
    return resultsBean.getJobOwner();
  }

  public String getJobDescription() {
    return resultsBean.getJobDescription();
  }

  /**
   * Credentials and runtime properties are looked up by the root node's job id, which is null when
   * there were no executions.
   */
  public List<Map<String, String>> getCredInfo() {
    return resultsBean.getCredential(jobId);
  }
  /** get runtime_props
   */
  public Map<String, String> getRuntimeProps() {
	    return resultsBean.getRuntimeProps(jobId);
	  }
  public String getTargetsStr() {
    if (rootExecutionNode != null) {
      return rootExecutionNode.getTargetsStr();
    }
    return null;
  }

  public int getStatusCode() {
    return resultsBean.getStatusCode();
  }

  public int getStatusCodeCategory() {
    return resultsBean.getStatusCodeCategory();
  }

  public int getStatusDetail() {
    return resultsBean.getStatusDetail();
  }

  public String[] getOutputIds() {
    return resultsBean.getOutputIds();
  }

  public List<ResultsParameterInfo> getJobParmeter() {
    return resultsBean.getJobParmeter();
  }

  public StepInfoNode getRootExecutionNode() {
    return rootExecutionNode;
  }

  public Timestamp getRetryNextStartTime() {
    return resultsBean.getRetryNextStartTime();
  }

  /**
   * Formats the next retry start only when both a next execution id and its start timestamp exist,
   * otherwise returns null. It uses the next retry's scheduled time zone and the non-repository
   * format (false).
   */
  public String getRetryNextStartTime(Locale locale) {
    String nextStartTime = null;
    String execId = getRetryNextExecId();
    Timestamp nextTimestamp = getRetryNextStartTime();
    if (!LangUtil.isEmpty(execId) && nextTimestamp != null) {
      nextStartTime = getFormatedDate(locale, getRetryNextStartTime(), getRetryNextScheduledTimezone(), false);
    }
    return nextStartTime;
  }

  public String getFormatedDate(Locale locale, Timestamp date, String timezone, boolean isReposFormat) {
    return resultsBean.getFormatedDate(locale, date, timezone, isReposFormat);
  }

  public Timestamp getRetryPreviousStartTime() {
    return resultsBean.getRetryPreviousStartTime();
  }

  /**
   * Unlike the next-retry variant, this passes the previous start time to the formatter without
   * checking for a missing execution id or timestamp.
   */
  public String getRetryPreviousStartTime(Locale locale) {
    return getFormatedDate(locale, getRetryPreviousStartTime(), getRetryPreviousScheduledTimezone(), false);
  }

  /**
   * Retry target fields are filled only through these setters; the constructor leaves them null.
   */
  public void setRetryTargetName(String retryTargetName) {
    this.retryTargetName = retryTargetName;
  }

  public String getRetryTargetName() {
    return retryTargetName;
  }

  public void setRetryTargetType(String retryTargetType) {
    this.retryTargetType = retryTargetType;
  }

  public String getRetryTargetType() {
    return retryTargetType;
  }

  public int getNotificationCount() {
    return resultsBean.getJobNotifCount();
  }

}
