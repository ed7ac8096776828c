/*
 * Holds one job execution in the form the web service exposes, and converts internal job model
 * executions into that form. Its getters and annotated setters give JAXB one property per field,
 * each bound to an unqualified element named after the field. mapToExternal builds instances by
 * filling the fields directly, converting the internal status into ExecutionStatusType and copying
 * the other values as the internal getters return them. JobRun uses it to build the executions of
 * each run.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Webservices interface for JobExecution.
 **/
public class JobExecution
{
  private String              m_executionId   = null;
  private ExecutionStatusType m_status     = null;
  private Date                m_startTime  = null;
  private Date                m_endTime    = null;
  /**
   * Primitive, so an execution that was never mapped or set reports 0 rather than null; the same
   * holds for m_targetCount.
   */
  private int                 m_runTime;
  private String              m_timeZoneRegion;
  private String              m_targetName     = null;
  private String              m_targetType     = null;
  private int                 m_targetCount;

  public JobExecution()
  {
  }

  public String getExecutionId()
  {
    return m_executionId;
  }

  public ExecutionStatusType getStatus()
  {
    return m_status;
  }

  public Date getStartTime()
  {
    return m_startTime;
  }

  public Date getEndTime()
  {
    return m_endTime;
  }

  public int getRunTime()
  {
    return m_runTime;
  }

  public String getTimeZoneRegion()
  {
    return m_timeZoneRegion;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public int getTargetCount()
  {
    return m_targetCount;
  }

  /**
   * JAXB binds each property through its setter annotation; the empty namespace makes the element
   * name unqualified.
   */
  @XmlElement (name = "executionId", namespace = "")
  public void setExecutionId(String executionId)
  {
    m_executionId = executionId;
  }

  @XmlElement (name = "status", namespace = "")
  public void setStatus(ExecutionStatusType status)
  {
    this.m_status = status;
  }

  @XmlElement (name = "startTime", namespace = "")
  public void setStartTime(Date startTime)
  {
    this.m_startTime = startTime;
  }

  @XmlElement (name = "endTime", namespace = "")
  public void setEndTime(Date endTime)
  {
    this.m_endTime = endTime;
  }

  @XmlElement (name = "runTime", namespace = "")
  public void setRunTime(int runTime)
  {
    this.m_runTime = runTime;
  }

  @XmlElement (name = "timeZoneRegion", namespace = "")
  public void setTimeZoneRegion(String timeZoneRegion)
  {
    this.m_timeZoneRegion = timeZoneRegion;
  }

  @XmlElement (name = "targetName", namespace = "")
  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  @XmlElement (name = "targetType", namespace = "")
  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  @XmlElement (name = "targetCount", namespace = "")
  public void setTargetCount(int targetCount)
  {
    this.m_targetCount = targetCount;
  }

  /**
   * Returns a new list with one external execution per internal one, in the same order; a null
   * argument yields an empty list, never null. A null element in the list would fail on its first
   * getter call.
   */
  public static List<JobExecution> mapToExternal(List<oracle.sysman.emSDK.job.model.JobExecution> intJobExecs) throws JobServiceFault
  {
    List<JobExecution> extJobExecs = new ArrayList<JobExecution>();

    if (intJobExecs == null)
      return extJobExecs;

    for (oracle.sysman.emSDK.job.model.JobExecution intJobExec : intJobExecs) {
      JobExecution extJobExec = new JobExecution();
      extJobExec.m_executionId = intJobExec.getExecutionId();
      // Status is converted through ExecutionStatusType.mapToExternal, while the remaining fields
      // are copied as the internal getters return them.
      extJobExec.m_status = ExecutionStatusType.mapToExternal(intJobExec.getStatus());
      extJobExec.m_startTime = intJobExec.getStartTime();
      extJobExec.m_endTime = intJobExec.getEndTime();
      extJobExec.m_runTime = intJobExec.getRunTime();
      extJobExec.m_timeZoneRegion = intJobExec.getTimeZoneRegion();
      extJobExec.m_targetName = intJobExec.getTargetName();
      extJobExec.m_targetType = intJobExec.getTargetType();
      extJobExec.m_targetCount = intJobExec.getTargetCount();
      extJobExecs.add(extJobExec);
    }

    return extJobExecs;
  }

}
