/*
 * Holds one scheduler job record as plain strings, filled by one of two constructors depending on
 * whether it describes a past run or an upcoming scheduled job. It has no setters, so a record
 * cannot change after construction.
 */
package oracle.sysman.emai.model.bi;

public class JobsInfo {

  private String m_jobName;
  private String m_jobId;
  private String m_instanceId;
  private String m_startTime;
  private String m_endTime;
  private String m_errorMsg;
  private String m_userId;
  private String m_nextRunTime;
  private String m_scriptType;

  /**
   * Used for a run that already happened: user id, next run time and script type stay null.
   */
  public JobsInfo(String jobName, String jobId, String instanceId, String startTime, String endTime, String errorMsg) {
    m_jobName     = jobName;
    m_jobId       = jobId;
    m_instanceId  = instanceId;
    m_startTime   = startTime;
    m_endTime     = endTime;
    m_errorMsg    = errorMsg;
  }

  /**
   * Used for a scheduled job: instance id, start and end time, and error message stay null.
   */
  public JobsInfo (String jobName, String jobId, String userId, String nextRunTime, String scriptType) {
    m_jobName       = jobName;
    m_jobId         = jobId;
    m_userId        = userId;
    m_nextRunTime   = nextRunTime;
    m_scriptType    = scriptType;
  }

  public String getJobName() {
    return m_jobName;
  }

  public String getJobId() {
    return m_jobId;
  }

  public String getInstanceId() {
    return m_instanceId;
  }

  public String getStartTime() {
    return m_startTime;
  }

  public String getEndTime() {
    return m_endTime;
  }

  public String getErrorMsg() {
    return m_errorMsg;
  }

  public String getUserId() {
    return m_userId;
  }

  public String getNextRunTime() {
    return m_nextRunTime;
  }

  public String getScriptType() {
    return m_scriptType;
  }
}
