package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * An issue, an incident or a problem: its workflow state (owner, acknowledgement, priority,
 * escalation, resolution state), its summary and severity, the objects it is about, the
 * annotations and processing hints added while it is being updated, and whether it is a new issue
 * or an update of one.
 * <p>
 * The repository hands an issue over as its object type (EM_INCIDENT_OBJ, EM_PROBLEM_OBJ) and
 * takes an update back as the same type. Their first attributes are the same, in this order:
 * 0 id (RAW), 1 number, 2 severity code, 3 priority code, 4 resolution state, 5 owner,
 * 6 acknowledged (1 or 0), 7 escalation level, 8 summary message, 9 its key, 10 its parameters,
 * 11 its resource bundle, 12 auto-close (1 or 0), 13 creation date, 14 last updated date (UTC),
 * 15 the sources, an array of objects (type, id, name, owner, subtype, related target GUID); each
 * kind of issue adds its own from 16 on. An update leaves the sources out, as it does not change
 * them.
 */
public abstract class IssueImpl implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Whether the issue has just occurred or an existing one is updated. */
  public enum Status
  {
    ISSUE_OCCURED(0), ISSUE_NEW(1), ISSUE_UPDATE(2);

    private final int m_value;

    private Status(int value)
    {
      m_value = value;
    }

    /** The code of the processing status that rules test. */
    public int getInternalValue()
    {
      return m_value;
    }
  }

  /** The number of the first attribute that a kind of issue adds to the object type. */
  protected static final int SUBTYPE_ATTRS = 16;

  static final String BLACKOUT_SQL =
    "SELECT count(*) FROM em_blackouts_ng b, em_blackout_flat_targets t " +
    "WHERE b.blackout_guid = t.blackout_guid AND b.blackout_status = ? AND t.target_guid = HEXTORAW(?)";

  private String m_issueId;
  private long m_issueNum;
  private SeverityCode m_severity;
  private SeverityCode m_lastProcessedSeverity;
  private PriorityCode m_priority;
  private String m_resolutionState;
  private String m_owner;
  private boolean m_ack;
  private int m_escalationLevel;
  private Message m_summary;
  private boolean m_autoClose;
  private Date m_creationDate;
  private Date m_lastUpdatedDate;
  private List<EventSource> m_sources;
  private Status m_status = Status.ISSUE_OCCURED;
  private Map<String, String> m_processingHints;
  private final List<AnnotationImpl> m_currentAnnotations = new ArrayList<AnnotationImpl>();
  private Boolean m_inBlackout;
  private long m_blackoutCheckTime;
  private String m_displayTZ;
  private int m_assocEntityTotCount;
  private Date m_closedDate;

  protected IssueImpl(String issueId, Message summary, SeverityCode severity, PriorityCode priority,
                      String resolutionState, String owner, boolean ack, int escalationLevel, boolean autoClose,
                      Date creationDate, Date lastUpdatedDate, List<EventSource> sources)
  {
    m_issueId = issueId;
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
  }

  /** An issue that the repository handed over: the common attributes of its object type. */
  protected IssueImpl(Datum[] attrs) throws SQLException
  {
    this(text(attrs[0]), attrs[8] == null ? null : new MessageImpl(text(attrs[8]), text(attrs[9]), text(attrs[11]), text(attrs[10])),
         attrs[2] == null ? null : SeverityCode.getSeverityCode(attrs[2].intValue()),
         attrs[3] == null ? PriorityCode.NONE : PriorityCode.getPriorityCode(attrs[3].intValue()),
         text(attrs[4]), text(attrs[5]), attrs[6] != null && attrs[6].intValue() == 1,
         attrs[7] == null ? 0 : attrs[7].intValue(), attrs[12] != null && attrs[12].intValue() == 1,
         date(attrs[13]), date(attrs[14]), sources(attrs[15]));
    m_issueNum = attrs[1] == null ? 0 : attrs[1].longValue();
    m_status = Status.ISSUE_UPDATE;
  }

  protected static String text(Datum d) throws SQLException
  {
    return d == null ? null : d.stringValue();
  }

  protected static Date date(Datum d) throws SQLException
  {
    return d == null ? null : EventUtility.getJavaDate(d.timestampValue());
  }

  private static List<EventSource> sources(Datum d) throws SQLException
  {
    List<EventSource> sources = new ArrayList<EventSource>();
    if (d != null)
      for (Datum s : ((ARRAY)d).getOracleArray())
      {
        Datum[] a = ((STRUCT)s).getOracleAttributes();
        sources.add(new EventSourceImpl(text(a[0]), text(a[1]), text(a[2]), text(a[3]), text(a[4]), text(a[5])));
      }
    return sources;
  }

  /**
   * The common attributes of the object type, for an update; each kind of issue fills its own in
   * the array, which has the given number of them.
   */
  protected Object[] toAttributes(int subtypeAttrs) throws SQLException
  {
    Object[] a = new Object[SUBTYPE_ATTRS + subtypeAttrs];
    a[0] = m_issueId == null ? null : new RAW(RAW.hexString2Bytes(m_issueId));
    a[1] = m_issueNum;
    a[2] = m_severity == null ? null : m_severity.getInternalValue();
    a[3] = m_priority == null ? null : m_priority.getInternalValue();
    a[4] = m_resolutionState;
    a[5] = m_owner;
    a[6] = m_ack ? 1 : 0;
    a[7] = m_escalationLevel;
    if (m_summary instanceof MessageImpl)
    {
      MessageImpl msg = (MessageImpl)m_summary;
      a[8] = msg.getMessage();
      a[9] = msg.getNlsId();
      a[10] = msg.getEncodedParams();
      a[11] = msg.getResourceBundle();
    }
    else if (m_summary != null)
      a[8] = m_summary.getMessage();
    a[12] = m_autoClose ? 1 : 0;
    a[13] = m_creationDate == null ? null : new Timestamp(EventUtility.getUtcDateForRepository(m_creationDate).getTime());
    a[14] = new Timestamp(EventUtility.getUtcDateForRepository(new Date()).getTime());
    return a;
  }

  /** The id of the issue, a GUID as hex text. */
  protected String getIssueId() { return m_issueId; }

  /** The number of the issue that users see. */
  protected long getIssueNum() { return m_issueNum; }

  public Status getStatus() { return m_status; }

  /** The time zone that the issue's dates are shown in. */
  public String getDisplayTZ() { return m_displayTZ; }

  public void setDisplayTZ(String displayTZ) { m_displayTZ = displayTZ; }

  /** How many entities the issue groups: the events of an incident, the incidents of a problem. */
  public int getAssocEntityTotCount() { return m_assocEntityTotCount; }

  public void setAssocEntityTotCount(int count) { m_assocEntityTotCount = count; }

  /** When the issue was closed; null while it is open. */
  public Date getClosedDate() { return m_closedDate; }

  public void setClosedDate(Date closedDate) { m_closedDate = closedDate; }

  /** Whether the issue is open: it has no closing date. */
  public boolean isOpen() { return m_closedDate == null; }

  public void setStatus(Status status) { m_status = status; }

  public SeverityCode getSeverityCode() { return m_severity; }

  /** The severity that the rules last processed the issue at. */
  public void setLastProcessedSeverityCode(SeverityCode severity) { m_lastProcessedSeverity = severity; }

  /** Clears the issue by hand: its severity becomes clear, so that the repository closes it. */
  public void clear()
  {
    m_severity = SeverityCode.CLEAR;
  }

  public PriorityCode getPriorityCode() { return m_priority; }

  public void setPriorityCode(PriorityCode priority) { m_priority = priority; }

  public String getResolutionState() { return m_resolutionState; }

  public void setResolutionState(String resolutionState) { m_resolutionState = resolutionState; }

  public String getOwner() { return m_owner; }

  public void setOwner(String owner) { m_owner = owner; }

  public boolean isAck() { return m_ack; }

  public void setIsAck(boolean ack) { m_ack = ack; }

  public int getEscalationLevel() { return m_escalationLevel; }

  public void setEscalationLevel(int escalationLevel) { m_escalationLevel = escalationLevel; }

  public Message getSummaryInfo() { return m_summary; }

  public void setSummaryInfo(Message summary) { m_summary = summary; }

  public boolean isAutoClose() { return m_autoClose; }

  public Date getCreationDate() { return m_creationDate; }

  public Date getLastUpdatedDate() { return m_lastUpdatedDate; }

  public List<EventSource> getSourceInfo() { return m_sources; }

  /** The annotations added to the issue by the update being processed, in their order. */
  public List<AnnotationImpl> getCurrentAnnotations() { return m_currentAnnotations; }

  public void addCurrentAnnotation(AnnotationImpl annotation)
  {
    m_currentAnnotations.add(annotation);
  }

  /** The kind of issue: 1 an incident, 2 a problem. */
  public abstract int getIssueType();

  /** Adds a user's comment to the annotations of the update. */
  public void addCommentAnnotation(String comment, String annotatedBy)
  {
    addCurrentAnnotation(new AnnotationImpl(comment, null, null, null, annotatedBy, AnnotationType.COMMENT, false));
  }

  /** The hints for the processing of the update, by name; null when none was given. */
  public Map<String, String> getProcessingHints() { return m_processingHints; }

  public void setProcessingHints(Map<String, String> hints) { m_processingHints = hints; }

  public void addProcessingHint(String hint)
  {
    if (m_processingHints == null)
      m_processingHints = new HashMap<String, String>();
    m_processingHints.put(hint, "TRUE");
  }

  public boolean hasProcessingHint(String hint)
  {
    return m_processingHints != null && m_processingHints.containsKey(hint);
  }

  /**
   * Whether a target of the issue is in a blackout that has started; the answer of the repository
   * is kept for the given time in milliseconds and read again after it.
   */
  public boolean areTargetsInBlackout(Connection conn, int maxAgeMillis) throws SQLException
  {
    long now = System.currentTimeMillis();
    if (m_inBlackout != null && now - m_blackoutCheckTime <= maxAgeMillis)
      return m_inBlackout.booleanValue();
    boolean inBlackout = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(BLACKOUT_SQL);
      for (String guid : getTargetGuids())
      {
        stmt.setInt(1, BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusCode());
        stmt.setString(2, guid);
        rs = stmt.executeQuery();
        inBlackout = rs.next() && rs.getInt(1) > 0;
        rs.close();
        rs = null;
        if (inBlackout)
          break;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_inBlackout = Boolean.valueOf(inBlackout);
    m_blackoutCheckTime = now;
    return inBlackout;
  }

  /** The GUIDs of the targets that the issue's sources are or belong to. */
  private List<String> getTargetGuids()
  {
    List<String> guids = new ArrayList<String>();
    if (m_sources != null)
      for (EventSource src : m_sources)
      {
        String guid = SourceObjectType.TARGET.equals(src.getSourceObjType()) ? src.getObjID()
                      : src.getRelatedTargetInfo() == null ? null : src.getRelatedTargetInfo().getTargetGUID();
        if (guid != null && !guids.contains(guid))
          guids.add(guid);
      }
    return guids;
  }
}
