package oracle.sysman.core.common.notification;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;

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
    if (m_issueType != 0)
      return m_issueType;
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

  /*
   * The notification as the delivery dequeues it, an EM_NOTIF_DELIVERY_PAYLOAD: 0 the notification
   * type (2 a retry, 4 a repeat, 9 a duration), 1 the issue type, 2 the issue id, 3 the issue
   * (EM_EVENT_OBJ, EM_INCIDENT_OBJ or EM_PROBLEM_OBJ), 4 to 10 the device (id, name, type,
   * status, 1 when up, program, compatibility version, 1 when it takes repeats), 11 to 14 its
   * SNMP host, port, community and user, 15 and 16 the e-mail addresses (to, cc; comma
   * separated), 17 the id of a message to users, 18 to 20 the rule set, rule and owner, 21 the
   * repeat count, 22 the duration, 23 the requeue id of a retry, 24 and 25 the corrective action's
   * reference id and type, 26 to 30 an admin message (id, parameters), 31 the delay due to a
   * blackout, 32 1 for a ping, 33 1 when performance data is logged.
   */
  private int m_issueType;
  private String m_issueId;
  private int m_deviceID;
  private String m_deviceName;
  private int m_deviceStatus;
  private String m_deviceProgram;
  private String m_deviceCompatibilityVersion;
  private boolean m_deviceSupportsRepeat;
  private String m_snmpHost;
  private int m_snmpPort;
  private String m_snmpCommunity;
  private String m_snmpUsmName;
  private List<String> m_toNames = new ArrayList<String>();
  private List<String> m_ccNames = new ArrayList<String>();
  private NUMBER m_messageID;
  private int m_repeatCount;
  private int m_durationValue;
  private RAW m_requeueGuid;
  private String m_caRefId;
  private int m_caRefType;
  private AdminMessage m_adminMessage;
  private boolean m_ping;
  private boolean m_logPerfData;
  private long m_loadTime;
  private STRUCT m_struct;

  /** Reads the notification that was dequeued from the queue qname as the message qid. */
  public void init(Connection conn, STRUCT payload, String qname, RAW qid) throws SQLException
  {
    m_loadTime = System.currentTimeMillis();
    m_struct = payload;
    Datum[] a = payload.getOracleAttributes();
    m_notificationType = intValue(a[0]);
    m_issueType = intValue(a[1]);
    m_issueId = text(a[2]);
    if (a[3] instanceof STRUCT)
    {
      STRUCT issue = (STRUCT)a[3];
      if (m_issueType == ISSUE_TYPE_INCIDENT)
        m_incident = IncidentImpl.createIncidentImpl(issue);
      else if (m_issueType == ISSUE_TYPE_PROBLEM)
        m_problem = ProblemImpl.createProblemImpl(issue);
      else
        m_event = EventImpl.createEventImpl(issue);
    }
    m_deviceID = intValue(a[4]);
    m_deviceName = text(a[5]);
    m_deviceType = intValue(a[6]);
    m_deviceStatus = intValue(a[7]);
    m_deviceProgram = text(a[8]);
    m_deviceCompatibilityVersion = text(a[9]);
    m_deviceSupportsRepeat = intValue(a[10]) == 1;
    m_snmpHost = text(a[11]);
    m_snmpPort = intValue(a[12]);
    m_snmpCommunity = text(a[13]);
    m_snmpUsmName = text(a[14]);
    m_toNames = names(a[15]);
    m_ccNames = names(a[16]);
    m_messageID = a[17] == null ? null : new NUMBER(a[17].bigDecimalValue());
    setRule(text(a[18]), text(a[19]), text(a[20]));
    m_repeatCount = intValue(a[21]);
    m_durationValue = intValue(a[22]);
    m_requeueGuid = a[23] == null ? null : new RAW(a[23].getBytes());
    m_caRefId = text(a[24]);
    m_caRefType = intValue(a[25]);
    if (a[26] != null)
      m_adminMessage = new AdminMessage(a[26].intValue(), text(a[27]), text(a[28]), text(a[29]), text(a[30]));
    m_delayDueToBlackout = intValue(a[31]);
    m_ping = intValue(a[32]) == 1;
    m_logPerfData = intValue(a[33]) == 1;
  }

  private static int intValue(Datum d) throws SQLException
  {
    return d == null ? 0 : d.intValue();
  }

  private static String text(Datum d) throws SQLException
  {
    return d == null ? null : d.stringValue();
  }

  private static List<String> names(Datum d) throws SQLException
  {
    List<String> names = new ArrayList<String>();
    if (d != null)
      for (String name : Arrays.asList(d.stringValue().split(",")))
        if (name.trim().length() > 0)
          names.add(name.trim());
    return names;
  }

  /** The payload as it was dequeued, for the repository's procedures that take it back. */
  public STRUCT getSTRUCT() { return m_struct; }

  /** The id of the event, incident or problem. */
  public String getIssueID() { return m_issueId; }

  /** The issue's id as the requeue table keys a notification's issue. */
  public String getHashIDForIssue() { return m_issueId; }

  public int getDeviceID() { return m_deviceID; }

  public String getDeviceName() { return m_deviceName; }

  /** The device for the log: its name and type. */
  public String getDeviceInfo() { return m_deviceName + " (type " + m_deviceType + ")"; }

  public int getDeviceStatus() { return m_deviceStatus; }

  public boolean isDeviceUp() { return m_deviceStatus == 1; }

  public String getDeviceProgram() { return m_deviceProgram; }

  public String getDeviceCompatibilityVersion() { return m_deviceCompatibilityVersion; }

  public boolean deviceSupportsRepeat() { return m_deviceSupportsRepeat; }

  public String getDeviceSnmpHost() { return m_snmpHost; }

  public int getDeviceSnmpPort() { return m_snmpPort; }

  public String getDeviceSnmpCommunity() { return m_snmpCommunity; }

  public String getSNMPUsmName() { return m_snmpUsmName; }

  public List<String> getToNames() { return m_toNames; }

  public List<String> getCCNames() { return m_ccNames; }

  public NUMBER getMessageID() { return m_messageID; }

  public int getRepeatCount() { return m_repeatCount; }

  public int getDurationValue() { return m_durationValue; }

  public RAW getRequeueGuid() { return m_requeueGuid; }

  public String getCaRefId() { return m_caRefId; }

  public int getCaRefType() { return m_caRefType; }

  public AdminMessage getAdminMessage() { return m_adminMessage; }

  public boolean isPing() { return m_ping; }

  public boolean logPerfData() { return m_logPerfData; }

  /** When the notification was read from its queue, in milliseconds. */
  public long getLoadTime() { return m_loadTime; }
}
