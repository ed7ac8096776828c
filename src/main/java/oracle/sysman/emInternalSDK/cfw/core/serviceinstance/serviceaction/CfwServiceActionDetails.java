package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * A batch operation on service instances as its listing shows it: its id and name, who created it,
 * the service type and action it runs (display names), its schedule, submission and end in the
 * user's time zone (long and short forms), its execution time and overall status, and how many of
 * its instances are in each status.
 */
public class CfwServiceActionDetails implements Serializable
{
  private final int m_opId;
  private final String m_name;
  private final String m_createdBy;
  private final String m_status;
  private final int m_statusCount;
  private final String m_serviceTypeDisplayName;
  private final String m_actionName;
  private final String m_startDate;
  private final String m_scheduleDescription;
  private final String m_opGuid;
  private final String m_submissionDate;
  private final String m_endDate;
  private final String m_serviceType;
  private final String m_overallStatus;
  private final String m_shortStartDate;
  private final String m_shortSubmissionDate;
  private final String m_shortEndDate;
  private final String m_executionTime;
  private final String m_scheduledDate;
  private final String m_shortScheduledDate;
  private final Date m_startDateValue;
  private final String m_timezone;
  private Map<String, Integer> m_statusMap;

  public CfwServiceActionDetails(int opId, String name, String createdBy, String status, int statusCount,
                                 String serviceTypeDisplayName, String actionName, String startDate,
                                 String scheduleDescription, String opGuid, String submissionDate, String endDate,
                                 String serviceType, String overallStatus, String shortStartDate,
                                 String shortSubmissionDate, String shortEndDate, String executionTime,
                                 String scheduledDate, String shortScheduledDate, Date startDateValue,
                                 String timezone)
  {
    m_opId = opId;
    m_name = name;
    m_createdBy = createdBy;
    m_status = status;
    m_statusCount = statusCount;
    m_serviceTypeDisplayName = serviceTypeDisplayName;
    m_actionName = actionName;
    m_startDate = startDate;
    m_scheduleDescription = scheduleDescription;
    m_opGuid = opGuid;
    m_submissionDate = submissionDate;
    m_endDate = endDate;
    m_serviceType = serviceType;
    m_overallStatus = overallStatus;
    m_shortStartDate = shortStartDate;
    m_shortSubmissionDate = shortSubmissionDate;
    m_shortEndDate = shortEndDate;
    m_executionTime = executionTime;
    m_scheduledDate = scheduledDate;
    m_shortScheduledDate = shortScheduledDate;
    m_startDateValue = startDateValue;
    m_timezone = timezone;
  }

  public String getName()
  {
    return m_name;
  }

  /** The GUID of the operation's submission. */
  public String getOpGuid()
  {
    return m_opGuid;
  }

  public String getStartDate()
  {
    return m_startDate;
  }

  public String getEndDate()
  {
    return m_endDate;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  /** The display name of the action the operation runs. */
  public String getActionName()
  {
    return m_actionName;
  }

  /** The number of the operation's instances in each status. */
  public Map<String, Integer> getStatusMap()
  {
    return m_statusMap;
  }

  public void setStatusMap(Map<String, Integer> statusMap)
  {
    m_statusMap = statusMap;
  }
}
