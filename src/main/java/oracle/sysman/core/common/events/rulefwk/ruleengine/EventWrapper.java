package oracle.sysman.core.common.events.rulefwk.ruleengine;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.rules.rl.RuleSession;
import oracle.sysman.core.common.events.model.EventImpl;

/**
 * An event as the rules see it, in the rule session: what the rules' actions work with (the
 * repository connection and its query timeout, the session, the incident the event already
 * belongs to and whether it is acknowledged, whether rules are traced, the compression policy of a
 * simulation), and what they leave: the rules that matched, the duration signals they asked for
 * and the notifications to send.
 */
public class EventWrapper
{
  private final EventImpl m_event;
  private Connection m_conn;
  private RuleSession m_ruleSession;
  private boolean m_traceRules;
  private int m_sqlQueryTimeout = -1;
  private boolean m_enforcePolicyForSimulation;
  private long m_analysisBatchId;
  private boolean m_assoIncident;
  private IncidentWrapper m_associatedIncident;
  private int m_incAck;
  private final List<String> m_appliedRules = new ArrayList<String>();
  private final List<DurationMessage> m_durations = new ArrayList<DurationMessage>();
  private final List<String> m_notifications = new ArrayList<String>();

  public EventWrapper(EventImpl event)
  {
    m_event = event;
  }

  public EventImpl getEventObj() { return m_event; }

  public void setConnection(Connection conn) { m_conn = conn; }

  public void setRuleSession(RuleSession ruleSession) { m_ruleSession = ruleSession; }

  public void setIsTraceRules(boolean traceRules) { m_traceRules = traceRules; }

  public void setSqlQueryTimeout(int sqlQueryTimeout) { m_sqlQueryTimeout = sqlQueryTimeout; }

  public void setEnforcePolicyForSimulation(boolean enforce) { m_enforcePolicyForSimulation = enforce; }

  public void setAnalysisBatchID(long analysisBatchId) { m_analysisBatchId = analysisBatchId; }

  /** Whether the event already belongs to an incident. */
  public void setAssoIncident(boolean assoIncident) { m_assoIncident = assoIncident; }

  public void setAssociatedIncident(IncidentWrapper incident) { m_associatedIncident = incident; }

  /** Whether the incident of the event is acknowledged: 1 or 0. */
  public void setIncAck(int incAck) { m_incAck = incAck; }

  public List<String> getAppliedRuleList() { return m_appliedRules; }

  public List<DurationMessage> getDurationList() { return m_durations; }

  public List<String> getNotificationList() { return m_notifications; }

  public String toString()
  {
    return "EventWrapper[event " + m_event.getEventID() + " (" + m_event.getEventClass() + "), rules " + m_appliedRules + "]";
  }
}
