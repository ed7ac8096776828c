package oracle.sysman.core.common.notification;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * A notification to send: the event, incident or problem it tells of, the rule set and rule that
 * raised it, the kind of notification and the device type that gets it (1 an HTML e-mail, 5 a
 * plain text one, others OS commands, SNMP traps, PL/SQL procedures, ...), the delay that a
 * blackout put on it, and, for an incident that compresses events, those events.
 */
public class Notification
{
  /** The most compressed events that a notification lists; the rest are reached from the incident's page. */
  public static final Integer MAX_COMPRESSED_EVENT_DISPLAY = Integer.valueOf(10);

  /** An event that an incident compressed: when it was raised, its severity, message and target. */
  public static class CompressedEvent
  {
    public final Date creationDate;
    public final SeverityCode severity;
    public final String msg;
    public final String targetName;
    public final String targetType;

    public CompressedEvent(Date creationDate, SeverityCode severity, String msg, String targetName, String targetType)
    {
      this.creationDate = creationDate;
      this.severity = severity;
      this.msg = msg;
      this.targetName = targetName;
      this.targetType = targetType;
    }
  }

  private int m_notificationType;
  private int m_deviceType;
  private String m_ruleSetName;
  private String m_ruleName;
  private String m_ruleOwner;
  private EventImpl m_event;
  private IncidentImpl m_incident;
  private ProblemImpl m_problem;
  private int m_delayDueToBlackout;
  private final List m_compressedEvents = new ArrayList();

  /** The kinds of issue that a notification tells of. */
  public static final int ISSUE_TYPE_EVENT = 1;
  public static final int ISSUE_TYPE_INCIDENT = 2;
  public static final int ISSUE_TYPE_PROBLEM = 3;

  /** The kind of issue the notification tells of: an event, else an incident, else a problem; 0 for none. */
  public int getIssueType()
  {
    if (m_event != null)
      return ISSUE_TYPE_EVENT;
    if (m_incident != null)
      return ISSUE_TYPE_INCIDENT;
    return m_problem != null ? ISSUE_TYPE_PROBLEM : 0;
  }

  public int getNotificationType() { return m_notificationType; }

  public void setNotificationType(int notificationType) { m_notificationType = notificationType; }

  public int getDeviceType() { return m_deviceType; }

  public void setDeviceType(int deviceType) { m_deviceType = deviceType; }

  public String getRuleSetName() { return m_ruleSetName; }

  public String getRuleName() { return m_ruleName; }

  public String getRuleOwner() { return m_ruleOwner; }

  /** The rule set and rule that raised the notification, and the owner of the rule set. */
  public void setRule(String ruleSetName, String ruleName, String ruleOwner)
  {
    m_ruleSetName = ruleSetName;
    m_ruleName = ruleName;
    m_ruleOwner = ruleOwner;
  }

  /** The event that the notification tells of; null for a notification of an incident or problem. */
  public EventImpl getEventInstance() { return m_event; }

  public void setEventInstance(EventImpl event) { m_event = event; }

  public IncidentImpl getIncident() { return m_incident; }

  public void setIncident(IncidentImpl incident) { m_incident = incident; }

  public ProblemImpl getProblem() { return m_problem; }

  public void setProblem(ProblemImpl problem) { m_problem = problem; }

  /** The minutes that a blackout of the target delayed the notification by; 0 when none did. */
  public int getDelayDueToBlackout() { return m_delayDueToBlackout; }

  public void setDelayDueToBlackout(int minutes) { m_delayDueToBlackout = minutes; }

  /** The events that the incident compressed, as CompressedEvent, in the order they were raised. */
  public List getCompressedEvents() { return m_compressedEvents; }

  public void addCompressedEvent(CompressedEvent event) { m_compressedEvents.add(event); }
}
