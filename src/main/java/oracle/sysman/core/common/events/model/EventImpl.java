package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.notification.rsc.NotificationMsg;
import oracle.sysman.emInternalSDK.core.common.events.ADRPayload;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * An event as EventFactory makes it and the event receiver publishes it: the class, name, dates,
 * source, message and severity it is made with, and what its producer sets after (key, state,
 * attributes of its class, context, categories, closing and deduplication details, diagnostic
 * payload). The id and sequence id are the repository's, once published.
 */
public class EventImpl implements Event, Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Where the processing of an event stands, as the repository codes it: the first occurrence of
   * a sequence, a later one, an update of its corrective action, or of its root cause analysis.
   */
  public enum Status
  {
    NEW_SEQ(1), UPDATE_SEQ(2), CA_UPDATE(3), RCA_UPDATE(4);

    private final int m_value;

    private Status(int value)
    {
      m_value = value;
    }

    public int getInternalValue()
    {
      return m_value;
    }
  }

  private String m_eventClass;
  private String m_eventName;
  private Date m_reportedDate;
  private EventSourceImpl m_source;
  private MessageImpl m_msg;
  private SeverityCode m_severity;
  private Status m_status = Status.NEW_SEQ;
  private String m_incidentId;
  private String m_signatureId;
  private String m_targetGuid;
  private Date m_eventCreationDate;
  private Date m_seqCreationDate;
  private List<String> m_changeAttribList = new ArrayList<String>();
  private List<String> m_groupList = new ArrayList<String>();
  private List<String> m_ruleOwnerPrivList = new ArrayList<String>();

  private Date m_occurredDate;
  private Date m_lastUpdatedDate;
  private boolean m_autoClose = true;
  private String m_eventId;
  private String m_sequenceId;
  private String m_eventKey;
  private String m_reportedState;
  private String m_displayTZ;
  private Message m_actionMsg;
  private boolean m_adrAware;
  private ADRPayload m_adrPayload;
  private boolean m_ignoreBlackout;
  private int m_dedupCount;
  private Date m_dedupFirstDate;
  private Date m_dedupLastDate;
  private final Map<String, AttributeValue> m_classAttribs = new LinkedHashMap<String, AttributeValue>();
  private final Map<String, EventContextValue> m_contextAttribs = new LinkedHashMap<String, EventContextValue>();
  private final List<Category> m_categories = new ArrayList<Category>();
  private final List<String> m_processingHints = new ArrayList<String>();
  private SeverityCode m_currentSeverity;
  private final List<AnnotationImpl> m_currentAnnotations = new ArrayList<AnnotationImpl>();

  /** An event whose parts are set one by one, such as a test event of a rule simulation. */
  public EventImpl()
  {
  }

  public EventImpl(String eventClass, String eventName, Date reportedDate, EventSourceImpl source, MessageImpl msg,
                   SeverityCode severity)
  {
    m_eventClass = eventClass;
    m_eventName = eventName;
    m_reportedDate = reportedDate;
    m_source = source;
    m_msg = msg;
    m_severity = severity;
    m_currentSeverity = severity;
  }

  /** A value of an attribute of the event's class, of one of the four data types. */
  private static class Value implements AttributeValue, Serializable
  {
    private static final long serialVersionUID = 1L;
    private final AttributeDataType m_type;
    private final Object m_value;

    Value(AttributeDataType type, Object value)
    {
      m_type = type;
      m_value = value;
    }

    public AttributeDataType getDataType() { return m_type; }
    public String getStringValue() { return m_type == AttributeDataType.STRING ? (String) m_value : null; }
    public RAW getRAWValue() { return m_type == AttributeDataType.RAW ? (RAW) m_value : null; }
    public Date getDateValue() { return m_type == AttributeDataType.DATE ? (Date) m_value : null; }
    public NUMBER getNumericValue() { return m_type == AttributeDataType.NUMBER ? (NUMBER) m_value : null; }
  }

  public Date getReportedDate() { return m_reportedDate; }
  public Date getOccurredDate() { return m_occurredDate; }
  public Date getLastUpdatedDate() { return m_lastUpdatedDate; }
  public boolean getAutoClose() { return m_autoClose; }
  public String getEventID() { return m_eventId; }
  public String getSequenceID() { return m_sequenceId; }
  /** The console page of the event, its detail page, and its parameter, the event's sequence id. */
  public String getPageType() { return "sdk-core-event-console-detailEvent"; }
  public Map<String, String> getURLParams() { return Collections.singletonMap("issueID", m_sequenceId); }
  /** The severity of the event's sequence, which the rules see. */
  public SeverityCode getSeverityCode() { return m_currentSeverity; }
  /** The severity that the event itself was raised with. */
  public SeverityCode getEventSeverity() { return m_severity; }
  public void setCurrentSeverityCode(SeverityCode severity) { m_currentSeverity = severity; }
  public String getEventClass() { return m_eventClass; }
  public String getEventName() { return m_eventName; }
  public String getEventKey() { return m_eventKey; }
  public EventSource getSourceInfo() { return m_source; }
  public Message getMsg() { return m_msg; }
  public Map<String, AttributeValue> getClassSpecificAttribs() { return Collections.unmodifiableMap(m_classAttribs); }
  /** The text of a string class attribute; the repository registers no localized values for them. */
  public String getLocalizedClassAttributeValue(Locale locale, String attrName)
  {
    AttributeValue value = m_classAttribs.get(attrName);
    return value == null ? null : value.getStringValue();
  }
  public Map<String, EventContextValue> getEventContextAttribs() { return Collections.unmodifiableMap(m_contextAttribs); }
  public List<Category> getEventCategories() { return Collections.unmodifiableList(m_categories); }
  public Message getActionMsg() { return m_actionMsg; }
  public String getDisplayTZ() { return m_displayTZ; }
  public String getReportedState() { return m_reportedState; }
  public boolean isADRAware() { return m_adrAware; }
  public ADRPayload getADRPayload() { return m_adrPayload; }
  public boolean isIgnoreBlackout() { return m_ignoreBlackout; }
  public List<String> getProcessingHints() { return Collections.unmodifiableList(m_processingHints); }
  public int getDeduplicationCount() { return m_dedupCount; }
  public Date getDeduplicationFirstDate() { return m_dedupFirstDate; }
  public Date getDeduplicationLastDate() { return m_dedupLastDate; }

  /** Set by the event receiver from the repository's answer. */
  void setPublished(String eventId, String sequenceId)
  {
    m_eventId = eventId;
    m_sequenceId = sequenceId;
    m_lastUpdatedDate = new Date();
  }

  public void addCategory(final String catName)
  {
    m_categories.add(new Category()
    {
      public String getInternalName() { return catName; }
      public String getLabel() { return catName; }
      public String getLocalizedLabel(Locale loc) { return catName; }
    });
  }

  public void setReportedState(String reportedState) { m_reportedState = reportedState; }
  public void setEventClass(String eventClass) { m_eventClass = eventClass; }
  public void setEventName(String eventName) { m_eventName = eventName; }
  public void setReportedDate(Date reportedDate) { m_reportedDate = reportedDate; }
  /** The source of the event, as EventSourceImpl makes it. */
  public void setSourceInfo(EventSource source) { m_source = (EventSourceImpl)source; }
  public void setMsg(MessageImpl msg) { m_msg = msg; }
  public void setEventSeverity(SeverityCode severity) { m_severity = severity; }
  public void setEventID(String eventId) { m_eventId = eventId; }
  public void setSequenceID(String sequenceId) { m_sequenceId = sequenceId; }
  public Status getStatus() { return m_status; }
  public void setStatus(Status status) { m_status = status; }
  public void setIncidentID(String incidentId) { m_incidentId = incidentId; }
  public void setSignatureID(String signatureId) { m_signatureId = signatureId; }
  public void setTargetGuid(String targetGuid) { m_targetGuid = targetGuid; }
  public void setEventCreationDate(Date date) { m_eventCreationDate = date; }
  public void setSeqCreationDate(Date date) { m_seqCreationDate = date; }
  /** The names of the attributes that changed with this occurrence, which the rules test. */
  public void setChangeAttribList(List<String> attribs) { m_changeAttribList = attribs; }
  /** The groups of the event's target. */
  public void setGroupList(List<String> groups) { m_groupList = groups; }
  /** The owners of rule sets who may see the event's target, as the repository gives them. */
  public List<String> getRuleOwnerPrivList() { return m_ruleOwnerPrivList; }
  public void setRuleOwnerPrivList(List<String> owners) { m_ruleOwnerPrivList = owners; }

  /**
   * Sets an attribute of the event's class from its text, in the data type that the class gives
   * it: a number, a date (in the JDBC escape form yyyy-mm-dd hh:mm:ss), raw bytes in hex, or text.
   * Fails for an attribute that the class does not have, and for text that is not of the type.
   */
  public void populateClassAttrib(String attrName, String value) throws SQLException
  {
    oracle.sysman.core.common.events.metadata.EventClass cls =
      m_eventClass == null ? null : oracle.sysman.core.common.events.metadata.EventMetadataManager.getInstance().getEventClass(m_eventClass);
    oracle.sysman.core.common.events.metadata.EventAttribute attr = cls == null ? null : cls.getAttribute(attrName);
    if (attr == null)
      throw new SQLException("The event class " + m_eventClass + " has no attribute " + attrName);
    try
    {
      switch (attr.getDataType())
      {
        case NUMBER: setClassSpecificNumericAttrib(attrName, value == null ? null : new NUMBER(new java.math.BigDecimal(value.trim()))); break;
        case DATE: setClassSpecificDateAttrib(attrName, value == null ? null : Timestamp.valueOf(value.trim())); break;
        case RAW: setClassSpecificRawAttrib(attrName, value == null ? null : new RAW(RAW.hexString2Bytes(value.trim()))); break;
        default: setClassSpecificStrAttrib(attrName, value); break;
      }
    }
    catch (IllegalArgumentException e)
    {
      throw new SQLException("The value " + value + " of " + attrName + " is not a " + attr.getDataType(), e);
    }
  }
  public void setEventKey(String eventKey) { m_eventKey = eventKey; }
  public void setDisplayTZ(String tzId) { m_displayTZ = tzId; }

  public void setClassSpecificDateAttrib(String attrName, Date date)
  {
    m_classAttribs.put(attrName, new Value(AttributeDataType.DATE, date));
  }

  public void setClassSpecificNumericAttrib(String attrName, NUMBER numericValue)
  {
    m_classAttribs.put(attrName, new Value(AttributeDataType.NUMBER, numericValue));
  }

  public void setClassSpecificRawAttrib(String attrName, RAW rawValue)
  {
    m_classAttribs.put(attrName, new Value(AttributeDataType.RAW, rawValue));
  }

  public void setClassSpecificStrAttrib(String attrName, String strValue)
  {
    m_classAttribs.put(attrName, new Value(AttributeDataType.STRING, strValue));
  }

  public void setEventContextAttrib(String attrName, EventContextValue eventCtxVal)
  {
    m_contextAttribs.put(attrName, eventCtxVal);
  }

  public void setAutoClose(boolean isAutoClose) { m_autoClose = isAutoClose; }
  public void setActionMsg(Message evtMsg) { m_actionMsg = evtMsg; }
  public void setOccurredDate(Date occurredDate) { m_occurredDate = occurredDate; }
  public void setADRAware(boolean isADRAware) { m_adrAware = isADRAware; }
  public void setADRPayload(ADRPayload adrPayloadObj) { m_adrPayload = adrPayloadObj; }
  public void addProcessingHint(String procHint) { m_processingHints.add(procHint); }
  public boolean hasProcessingHint(String procHint) { return m_processingHints.contains(procHint); }

  /** The annotations added to the event while it is processed, in their order. */
  public List<AnnotationImpl> getCurrentAnnotations() { return m_currentAnnotations; }
  public void addCurrentAnnotation(AnnotationImpl annotation) { m_currentAnnotations.add(annotation); }
  public void ignoreBlackout() { m_ignoreBlackout = true; }

  /** The event's place in a root cause analysis: the cause, a symptom, or neither (no analysis to report). */
  public static final int RCA_STATUS_CAUSE = 0;
  public static final int RCA_STATUS_SYMPTOM = 1;
  public static final int RCA_STATUS_NONE = 2;

  private int m_rcaStatusCode = RCA_STATUS_NONE;
  private CADetailsImpl m_caDetails;
  private int m_totalDupCount;
  private Date m_closedDate;

  /** When the event was closed (cleared, or ended with its issue); null while it is open. */
  public Date getClosedDate() { return m_closedDate; }
  public void setClosedDate(Date closedDate) { m_closedDate = closedDate; }

  private long m_incidentNum;
  private Date m_nextCausalAnalysisDate;
  private Date m_nextSymptomAnalysisDate;
  private Boolean m_inBlackout;
  private long m_blackoutCheckTime;

  public String getTargetGuid() { return m_targetGuid; }

  /** The number that users see of the event's incident; 0 when it has none. */
  public long getIncidentNum() { return m_incidentNum; }

  /** Whether the event belongs to an incident. */
  public boolean getAssociateToIncident() { return m_incidentId != null; }

  /** When root cause analysis next looks for the event's causes, and for its symptoms; null when not pending. */
  public Date getNextCausalAnalysisDate() { return m_nextCausalAnalysisDate; }
  public Date getNextSymptomAnalysisDate() { return m_nextSymptomAnalysisDate; }

  /** 1 when root cause analysis found the event a symptom, 0 when a cause; null without analysis. */
  public Integer getIntSymptom()
  {
    return m_rcaStatusCode == RCA_STATUS_NONE ? null : Integer.valueOf(m_rcaStatusCode == RCA_STATUS_SYMPTOM ? 1 : 0);
  }

  /** Adds a user's comment to the annotations of the update. */
  public void addCommentAnnotation(String comment, String annotatedBy)
  {
    addCurrentAnnotation(new AnnotationImpl(comment, null, null, null, annotatedBy, AnnotationType.COMMENT, false));
  }

  /**
   * Whether the event's target is in a blackout that has started; the answer of the repository
   * is kept for the given time in milliseconds and read again after it.
   */
  public boolean isTargetInBlackout(Connection conn, int maxAgeMillis) throws SQLException
  {
    long now = System.currentTimeMillis();
    if (m_inBlackout != null && now - m_blackoutCheckTime <= maxAgeMillis)
      return m_inBlackout.booleanValue();
    String guid = m_targetGuid;
    if (guid == null && m_source != null)
      guid = SourceObjectType.TARGET.equals(m_source.getSourceObjType()) ? m_source.getObjID() : m_source.getRelatedTargetGuid();
    boolean inBlackout = false;
    if (guid != null)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(IssueImpl.BLACKOUT_SQL);
        stmt.setInt(1, BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusCode());
        stmt.setString(2, guid);
        rs = stmt.executeQuery();
        inBlackout = rs.next() && rs.getInt(1) > 0;
      }
      finally
      {
        oracle.sysman.util.jdbc.JDBCUtil.close(stmt, rs);
      }
    }
    m_inBlackout = Boolean.valueOf(inBlackout);
    m_blackoutCheckTime = now;
    return inBlackout;
  }
  public boolean getOpen() { return m_closedDate == null; }

  public int getRcaStatusCode() { return m_rcaStatusCode; }
  public void setRcaStatusCode(int rcaStatusCode) { m_rcaStatusCode = rcaStatusCode; }

  /** The label of the event's root cause analysis status; null when it has none. */
  public String getRcaStatus(Locale locale)
  {
    if (m_rcaStatusCode == RCA_STATUS_CAUSE)
      return EventMessageUtil.getLocalizedLabel(locale, "RCA_CAUSE", NotificationMsg.class.getName(), "Cause");
    if (m_rcaStatusCode == RCA_STATUS_SYMPTOM)
      return EventMessageUtil.getLocalizedLabel(locale, "RCA_SYMPTOM", NotificationMsg.class.getName(), "Symptom");
    return null;
  }

  /** Whether a corrective action job ran for the event. */
  public boolean hasCAJob() { return m_caDetails != null; }
  public CADetailsImpl getCADetails() { return m_caDetails; }
  public void setCADetails(CADetailsImpl caDetails) { m_caDetails = caDetails; }

  /** The occurrences of the event since it was first raised, over all its deduplication periods. */
  public int getTotalDuplicateCount() { return m_totalDupCount; }
  public void setTotalDuplicateCount(int count) { m_totalDupCount = count; }
  /** The occurrences of the event in the current deduplication period. */
  public int getOccurrenceCount() { return m_dedupCount; }
  public Date getFirstOccurredDate() { return m_dedupFirstDate; }
  public Date getLastOccurredDate() { return m_dedupLastDate; }
  public Date getFirstEvtOccurredDate() { return m_dedupFirstDate; }
  public Date getLastEvtOccurredDate() { return m_dedupLastDate; }

  public void setDeduplicationDetails(int count, Date firstDate, Date lastDate)
  {
    m_dedupCount = count;
    m_dedupFirstDate = firstDate;
    m_dedupLastDate = lastDate;
  }

  /**
   * The repository's object type of an event, EM_EVENT_OBJ: 0 the event id, 1 the sequence id,
   * 2 the class, 3 the name, 4 the reported date, 5 the severity, 6 to 9 the message (text, NLS
   * id, encoded parameters, resource bundle), 10 to 15 the source (type, id, name, owner, subtype,
   * related target), 16 the event key, 17 the occurred date, 18 auto close (1 or 0), 19 the
   * current severity; the repository may add 20, the owners of rule sets who may see the event.
   */
  private static final String EM_EVENT_OBJ = "EM_EVENT_OBJ";

  /** The event that the repository handed over as an EM_EVENT_OBJ. */
  public static EventImpl createEventImpl(STRUCT evtObj) throws SQLException
  {
    Datum[] a = evtObj.getOracleAttributes();
    EventImpl event = new EventImpl(text(a[2]), text(a[3]), date(a[4]),
                                    new EventSourceImpl(text(a[10]), text(a[11]), text(a[12]), text(a[13]), text(a[14]), text(a[15])),
                                    a[6] == null ? null : new MessageImpl(text(a[6]), text(a[7]), text(a[9]), text(a[8])),
                                    a[5] == null ? null : SeverityCode.getSeverityCode(a[5].intValue()));
    event.m_eventId = text(a[0]);
    event.m_sequenceId = text(a[1]);
    event.m_eventKey = text(a[16]);
    event.m_occurredDate = date(a[17]);
    event.m_autoClose = a[18] == null || a[18].intValue() == 1;
    if (a[19] != null)
      event.m_currentSeverity = SeverityCode.getSeverityCode(a[19].intValue());
    if (a.length > 20 && a[20] != null)
    {
      for (Object owner : (Object[])((oracle.sql.ARRAY)a[20]).getArray())
        event.m_ruleOwnerPrivList.add(owner == null ? null : owner.toString());
    }
    return event;
  }

  /** The event as an EM_EVENT_OBJ, for the repository's procedures that take it. */
  public STRUCT toPLSQLObject(Connection conn) throws SQLException
  {
    Object[] a = new Object[20];
    a[0] = m_eventId == null ? null : new RAW(RAW.hexString2Bytes(m_eventId));
    a[1] = m_sequenceId == null ? null : new RAW(RAW.hexString2Bytes(m_sequenceId));
    a[2] = m_eventClass;
    a[3] = m_eventName;
    a[4] = m_reportedDate == null ? null : new Timestamp(m_reportedDate.getTime());
    a[5] = m_severity == null ? null : m_severity.getInternalValue();
    if (m_msg != null)
    {
      a[6] = m_msg.getMessage();
      a[7] = m_msg.getNlsId();
      a[8] = m_msg.getEncodedParams();
      a[9] = m_msg.getResourceBundle();
    }
    if (m_source != null)
    {
      a[10] = m_source.getSourceObjType();
      a[11] = m_source.getObjID();
      a[12] = m_source.getObjName();
      a[13] = m_source.getObjOwner();
      a[14] = m_source.getSourceObjSubType();
      a[15] = m_source.getRelatedTargetGuid();
    }
    a[16] = m_eventKey;
    a[17] = m_occurredDate == null ? null : new Timestamp(m_occurredDate.getTime());
    a[18] = m_autoClose ? 1 : 0;
    a[19] = m_currentSeverity == null ? null : m_currentSeverity.getInternalValue();
    return new STRUCT(StructDescriptor.createDescriptor(EM_EVENT_OBJ, conn), conn, a);
  }

  private static String text(Datum d) throws SQLException
  {
    return d == null ? null : d.stringValue();
  }

  private static Date date(Datum d) throws SQLException
  {
    return d == null ? null : new Date(d.timestampValue().getTime());
  }
}
