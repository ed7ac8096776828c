package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.TicketInfo;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.notification.rsc.NotificationMsg;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * An incident: the issue that one or more events raise, with its workflow state (owner,
 * acknowledgement, escalation, priority, resolution state), the objects it is about, its last
 * comment and the ticket that a ticketing connector opened for it.
 * <p>
 * Its object type in the repository, EM_INCIDENT_OBJ, adds to the attributes of an issue: 16 the
 * grouping id, 17 the sequence id of the event that triggered it, 18 the ticket id, 19 the ticket
 * status, 20 the kind of help desk of the ticket.
 */
public class IncidentImpl extends IssueImpl
{
  private static final long serialVersionUID = 1L;

  private static final String EM_INCIDENT_OBJ = "EM_INCIDENT_OBJ";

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

  private String m_groupingId;
  private String m_triggeredEventSeqId;
  private List<Category> m_categories;
  private List<String> m_changedAttribs;
  private Comment m_comment;
  private TicketInfo m_ticketInfo;
  private String m_problemKey;
  private String m_srId;
  private boolean m_adrAware;
  private long m_adrIncidentId;
  private String m_impactDesc;
  private String m_ecid;
  private int m_rcaStatusCode = EventImpl.RCA_STATUS_NONE;
  private String m_rcaDetails;

  public IncidentImpl(String incidentId, String groupingId, String triggeredEventSeqId, Message summary,
                      SeverityCode severity, PriorityCode priority, String resolutionState, String owner,
                      boolean ack, int escalationLevel, boolean autoClose, Date creationDate, Date lastUpdatedDate,
                      List<EventSource> sources, List<Category> categories, List<String> changedAttribs,
                      Comment comment, TicketInfo ticketInfo)
  {
    super(incidentId, summary, severity, priority, resolutionState, owner, ack, escalationLevel, autoClose,
          creationDate, lastUpdatedDate, sources);
    m_groupingId = groupingId;
    m_triggeredEventSeqId = triggeredEventSeqId;
    m_categories = categories;
    m_changedAttribs = changedAttribs;
    m_comment = comment;
    m_ticketInfo = ticketInfo;
  }

  private IncidentImpl(Datum[] attrs) throws SQLException
  {
    super(attrs);
    m_groupingId = text(attrs[SUBTYPE_ATTRS]);
    m_triggeredEventSeqId = text(attrs[SUBTYPE_ATTRS + 1]);
    if (attrs[SUBTYPE_ATTRS + 2] != null || attrs[SUBTYPE_ATTRS + 3] != null)
      m_ticketInfo = new TicketInfoImpl(text(attrs[SUBTYPE_ATTRS + 2]), text(attrs[SUBTYPE_ATTRS + 3]),
                                        text(attrs[SUBTYPE_ATTRS + 4]));
  }

  /** The incident that the repository handed over as an EM_INCIDENT_OBJ. */
  public static IncidentImpl createIncidentImpl(STRUCT incObj) throws SQLException
  {
    return new IncidentImpl(incObj.getOracleAttributes());
  }

  /** The incident as an EM_INCIDENT_OBJ, for its update in the repository. */
  public STRUCT toPLSQLObject(Connection conn) throws SQLException
  {
    Object[] a = toAttributes(5);
    a[SUBTYPE_ATTRS] = m_groupingId;
    a[SUBTYPE_ATTRS + 1] = m_triggeredEventSeqId;
    if (m_ticketInfo != null)
    {
      a[SUBTYPE_ATTRS + 2] = m_ticketInfo.getTicketID();
      a[SUBTYPE_ATTRS + 3] = m_ticketInfo.getTicketStatus();
      a[SUBTYPE_ATTRS + 4] = m_ticketInfo.getTicketType();
    }
    return new STRUCT(StructDescriptor.createDescriptor(EM_INCIDENT_OBJ, conn), conn, a);
  }

  public String getIncidentID() { return getIssueId(); }

  public int getIssueType() { return 1; }

  /**
   * A new incident for the event, which the rules then complete: the event's message, severity,
   * source and categories, created now, with no id yet.
   */
  public static IncidentImpl createIncidentImpl(EventImpl event)
  {
    Date now = new Date();
    return new IncidentImpl(null, null, event.getSequenceID(), event.getMsg(), event.getSeverityCode(),
                            PriorityCode.NONE, null, null, false, 0, event.getAutoClose(), now, now,
                            Collections.singletonList(event.getSourceInfo()), event.getEventCategories(),
                            null, null, null);
  }

  /** The number of the incident that users see. */
  public long getIncidentNum() { return getIssueNum(); }

  /** The console page of the incident, its detail page, and its parameter, the incident's id. */
  public String getPageType() { return "sdk-core-event-console-detailIncident"; }
  public Map<String, String> getURLParams() { return Collections.singletonMap("issueID", getIssueId()); }

  /** The signature of the events grouped into this incident; null when none. */
  public String getGroupingID() { return m_groupingId; }

  public String getTriggeredEventSeqID() { return m_triggeredEventSeqId; }

  public List<Category> getCategoryList() { return m_categories; }

  /** Names of the attributes changed by the update being notified. */
  public List<String> getChangeAttribList() { return m_changedAttribs; }

  public Comment getComment() { return m_comment; }

  public TicketInfo getTicketInfo() { return m_ticketInfo; }

  public void setTicketInfo(TicketInfo ticketInfo) { m_ticketInfo = ticketInfo; }

  /** Whether a help desk holds a ticket of the incident: a ticket with an id. */
  public boolean hasRealTicketID()
  {
    return m_ticketInfo != null && m_ticketInfo.getTicketID() != null && m_ticketInfo.getTicketID().trim().length() > 0;
  }

  /** Whether a service request is opened for the incident. */
  public boolean hasSR() { return m_srId != null && m_srId.trim().length() > 0; }

  public String getSrID() { return m_srId; }

  public void setSrID(String srId) { m_srId = srId; }

  /** Whether the incident is one of an automatic diagnostic repository (ADR). */
  public boolean isADRAware() { return m_adrAware; }

  /** The ADR's details of the incident: its id there, its problem key, impact and execution context id. */
  public void setADRDetails(long adrIncidentId, String problemKey, String impactDesc, String ecid)
  {
    m_adrAware = true;
    m_adrIncidentId = adrIncidentId;
    m_problemKey = problemKey;
    m_impactDesc = impactDesc;
    m_ecid = ecid;
  }

  public long getADRIncidentID() { return m_adrIncidentId; }

  public String getProblemKey() { return m_problemKey; }

  public String getImpactDesc() { return m_impactDesc; }

  public String getECID() { return m_ecid; }

  /** The root cause analysis of the incident's events: the status code, as an event's, and its details text. */
  public void setRcaDetails(int rcaStatusCode, String rcaDetails)
  {
    m_rcaStatusCode = rcaStatusCode;
    m_rcaDetails = rcaDetails;
  }

  /** The label of the incident's root cause analysis status; null when it has none. */
  public String getRcaStatus(Locale locale)
  {
    if (m_rcaStatusCode == EventImpl.RCA_STATUS_CAUSE)
      return EventMessageUtil.getLocalizedLabel(locale, "RCA_CAUSE", NotificationMsg.class.getName(), "Cause");
    if (m_rcaStatusCode == EventImpl.RCA_STATUS_SYMPTOM)
      return EventMessageUtil.getLocalizedLabel(locale, "RCA_SYMPTOM", NotificationMsg.class.getName(), "Symptom");
    return null;
  }

  /** The details of the root cause analysis; null when the incident has no status. */
  public String getRcaDetails(Locale locale)
  {
    return getRcaStatus(locale) == null ? null : m_rcaDetails;
  }

  public String toString()
  {
    return "Incident " + getIncidentNum() + " (" + getIncidentID() + ")";
  }
}
