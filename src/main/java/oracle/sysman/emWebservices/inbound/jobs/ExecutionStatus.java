/*
 * Holds one job execution's status, schedule times, targets and time-zone region as a bean that
 * JAXB binds through its setters, each mapped to an optional element in the empty namespace. The
 * static mapToExternal fills a new instance from the internal model's execution status. It
 * converts the status through ExecutionStatusType's code lookup and the targets through Target,
 * and copies the dates and region as they are. Every field starts null and stays null when its
 * element is absent.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.2")
public class ExecutionStatus
{
  /**
   * Null when absent, or when mapToExternal finds no constant for the internal status code.
   */
  private ExecutionStatusType m_executionStatusType = null;
  private Date                m_scheduledTime       = null;
  private Date                m_expectedStartTime   = null;
  private Date                m_startTime           = null;
  private Date                m_endTime             = null;
  /**
   * Getters return the stored Date and List objects themselves, not copies, so a caller who
   * changes them changes this instance.
   */
  private List<Target>        m_targets             = null;
  private String              m_timeZoneRegion      = null;

  public ExecutionStatusType getExecutionStatusType()
  {
    return m_executionStatusType;
  }

  public Date getScheduledTime()
  {
    return m_scheduledTime;
  }

  public Date getExpectedStartTime()
  {
    return m_expectedStartTime;
  }

  public Date getStartTime()
  {
    return m_startTime;
  }

  public Date getEndTime()
  {
    return m_endTime;
  }

  public List<Target> getTargets()
  {
    return m_targets;
  }

  public String getTimeZoneRegion()
  {
    return m_timeZoneRegion;
  }

  /**
   * The binding annotations sit on the setters rather than on the fields or getters, so
   * unmarshalling stores each element through these methods.
   */
  @XmlElement(name = "executionStatusType", namespace = "", required = false)
  public void setExecutionStatusType(ExecutionStatusType executionStatusType)
  {
    this.m_executionStatusType = executionStatusType;
  }

  @XmlElement(name = "scheduledTime", namespace = "", required = false)
  public void setScheduledTime(Date scheduledTime)
  {
    this.m_scheduledTime = scheduledTime;
  }

  @XmlElement(name = "expectedStartTime", namespace = "", required = false)
  public void setExpectedStartTime(Date expectedStartTime)
  {
    this.m_expectedStartTime = expectedStartTime;
  }

  @XmlElement(name = "startTime", namespace = "", required = false)
  public void setStartTime(Date startTime)
  {
    this.m_startTime = startTime;
  }

  @XmlElement(name = "endTime", namespace = "", required = false)
  public void setEndTime(Date endTime)
  {
    this.m_endTime = endTime;
  }

  @XmlElement(name = "targets", namespace = "", required = false)
  public void setTargets(List<Target> targets)
  {
    this.m_targets = targets;
  }

  @XmlElement(name = "timeZoneRegion", namespace = "", required = false)
  public void setTimeZoneRegion(String timeZoneRegion)
  {
    this.m_timeZoneRegion = timeZoneRegion;
  }

  public ExecutionStatus()
  {
  }

  /**
   * Assigns the fields directly instead of calling the setters. A null intExecStatus throws
   * NullPointerException at the first getter call.
   */
  public static ExecutionStatus mapToExternal(oracle.sysman.emSDK.job.model.ExecutionStatus intExecStatus) throws JobServiceFault
  {
    ExecutionStatus extExecStatus = new ExecutionStatus();

    extExecStatus.m_executionStatusType = ExecutionStatusType.mapToExternal(intExecStatus.getStatus());
    extExecStatus.m_scheduledTime = intExecStatus.getScheduledTime();
    extExecStatus.m_expectedStartTime = intExecStatus.getExpectedStartTime();
    extExecStatus.m_startTime = intExecStatus.getStartTime();
    extExecStatus.m_endTime = intExecStatus.getEndTime();
    extExecStatus.m_targets = Target.mapJobTargetsToExternal(intExecStatus.getTargets());
    extExecStatus.m_timeZoneRegion = intExecStatus.getTimeZoneRegion();

    return extExecStatus;
  }

}
