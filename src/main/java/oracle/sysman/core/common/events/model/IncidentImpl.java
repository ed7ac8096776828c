package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * An incident: the issue that one or more events raise, with its workflow state (owner,
 * acknowledgement, escalation, priority, resolution state), the objects it is about, its last
 * comment and the ticket that a ticketing connector opened for it.
 */
public class IncidentImpl implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Priority of an incident, lowest first. */
  public enum PriorityCode
  {
    NONE, LOW, MEDIUM, HIGH, VERY_HIGH, URGENT;

    /** The priority of the repository's code: 0 none, 1 urgent, 2 very high, 3 high, 4 medium, 5 low; else null. */
    public static PriorityCode getPriorityCode(int code)
    {
      switch (code)
      {
        case 0: return NONE;
        case 1: return URGENT;
        case 2: return VERY_HIGH;
        case 3: return HIGH;
        case 4: return MEDIUM;
        case 5: return LOW;
        default: return null;
      }
    }

    public String getLocalizedLabel(Locale locale)
    {
      String words = name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
      StringBuilder sb = new StringBuilder(words);
      for (int i = 0; i < sb.length(); i++)
        if (i == 0 || sb.charAt(i - 1) == ' ')
          sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
      return sb.toString();
    }
  }

  /** The ticket opened for an incident in an external help desk, and its status there. */
  public static class TicketInfo implements Serializable
  {
    private static final long serialVersionUID = 1L;
    private final String m_ticketId;
    private final String m_ticketStatus;

    public TicketInfo(String ticketId, String ticketStatus)
    {
      m_ticketId = ticketId;
      m_ticketStatus = ticketStatus;
    }

    public String getTicketId() { return m_ticketId; }

    public String getTicketStatus() { return m_ticketStatus; }
  }

  /** A comment added to an incident. */
  public static class Comment implements Serializable
  {
    private static final long serialVersionUID = 1L;
    private final Message m_msg;

    public Comment(Message msg)
    {
      m_msg = msg;
    }

    public String getLocalizedMsg(Locale locale) { return m_msg.getLocalizedMessage(locale); }
  }

  private final String m_incidentId;
  private final String m_groupingId;
  private final String m_triggeredEventSeqId;
  private final Message m_summary;
  private final SeverityCode m_severity;
  private final PriorityCode m_priority;
  private final String m_resolutionState;
  private final String m_owner;
  private final boolean m_ack;
  private final int m_escalationLevel;
  private final boolean m_autoClose;
  private final Date m_creationDate;
  private final Date m_lastUpdatedDate;
  private final List<EventSource> m_sources;
  private final List<Category> m_categories;
  private final List<String> m_changedAttribs;
  private final Comment m_comment;
  private final TicketInfo m_ticketInfo;

  public IncidentImpl(String incidentId, String groupingId, String triggeredEventSeqId, Message summary,
                      SeverityCode severity, PriorityCode priority, String resolutionState, String owner,
                      boolean ack, int escalationLevel, boolean autoClose, Date creationDate, Date lastUpdatedDate,
                      List<EventSource> sources, List<Category> categories, List<String> changedAttribs,
                      Comment comment, TicketInfo ticketInfo)
  {
    m_incidentId = incidentId;
    m_groupingId = groupingId;
    m_triggeredEventSeqId = triggeredEventSeqId;
    m_summary = summary;
    m_severity = severity;
    m_priority = priority;
    m_resolutionState = resolutionState;
    m_owner = owner;
    m_ack = ack;
    m_escalationLevel = escalationLevel;
    m_autoClose = autoClose;
    m_creationDate = creationDate;
    m_lastUpdatedDate = lastUpdatedDate;
    m_sources = sources;
    m_categories = categories;
    m_changedAttribs = changedAttribs;
    m_comment = comment;
    m_ticketInfo = ticketInfo;
  }

  public String getIncidentID() { return m_incidentId; }

  /** The console page of the incident, its detail page, and its parameter, the incident's id. */
  public String getPageType() { return "sdk-core-event-console-detailIncident"; }
  public Map<String, String> getURLParams() { return Collections.singletonMap("issueID", m_incidentId); }

  /** The signature of the events grouped into this incident; null when none. */
  public String getGroupingID() { return m_groupingId; }

  public String getTriggeredEventSeqID() { return m_triggeredEventSeqId; }

  public Message getSummaryInfo() { return m_summary; }

  public SeverityCode getSeverityCode() { return m_severity; }

  public PriorityCode getPriorityCode() { return m_priority; }

  public String getResolutionState() { return m_resolutionState; }

  public String getOwner() { return m_owner; }

  public boolean isAck() { return m_ack; }

  public int getEscalationLevel() { return m_escalationLevel; }

  public boolean isAutoClose() { return m_autoClose; }

  public Date getCreationDate() { return m_creationDate; }

  public Date getLastUpdatedDate() { return m_lastUpdatedDate; }

  public List<EventSource> getSourceInfo() { return m_sources; }

  public List<Category> getCategoryList() { return m_categories; }

  /** Names of the attributes changed by the update being notified. */
  public List<String> getChangeAttribList() { return m_changedAttribs; }

  public Comment getComment() { return m_comment; }

  public TicketInfo getTicketInfo() { return m_ticketInfo; }
}
