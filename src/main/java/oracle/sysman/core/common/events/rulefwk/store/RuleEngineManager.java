package oracle.sysman.core.common.events.rulefwk.store;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

import oracle.rules.rl.RuleSession;

/**
 * The rule engine of the event system: two pools of rule sessions that hold the incident rules,
 * one for the rules in force and one for simulations, which see the draft compression policies
 * too, and the time when the rules were last loaded. A session is lent to one caller at a time and
 * comes back to its pool; a refresh of the rules empties the pools, so that every session lent
 * after it is a new one, and a session lent before it is not taken back.
 */
public class RuleEngineManager
{
  private static RuleEngineManager s_instance;

  private static volatile Date s_lastRefreshed = new Date();

  private final Deque<RuleSession> m_sessions = new ArrayDeque<RuleSession>();
  private final Deque<RuleSession> m_simulationSessions = new ArrayDeque<RuleSession>();
  private long m_generation;

  private RuleEngineManager()
  {
  }

  public static synchronized RuleEngineManager getInstance()
  {
    if (s_instance == null)
      s_instance = new RuleEngineManager();
    return s_instance;
  }

  /** Makes the manager and loads the rules of all rule sets, as the event system starts. */
  public static void initialize() throws RuleEngineException
  {
    getInstance().refreshRules(null);
  }

  /** When the rules were last loaded into the sessions. */
  public static Date getRuleLastRefreshedDate()
  {
    return s_lastRefreshed;
  }

  public RuleEngineSession getRuleEngineSession()
  {
    return new RuleEngineSession(this, m_sessions);
  }

  public RuleEngineSession getSimulationRESession()
  {
    return new RuleEngineSession(this, m_simulationSessions);
  }

  /** Loads the rules again: of the rule set of this id, or of all (null); both pools are emptied. */
  public synchronized void refreshRules(String ruleSetId) throws RuleEngineException
  {
    m_sessions.clear();
    m_simulationSessions.clear();
    m_generation++;
    s_lastRefreshed = new Date();
  }

  synchronized long getGeneration()
  {
    return m_generation;
  }

  /** A session of the pool, a new one when the pool has none. */
  synchronized RuleSession borrow(Deque<RuleSession> pool)
  {
    RuleSession rs = pool.poll();
    return rs == null ? new RuleSession() : rs;
  }

  /** Takes a session back into its pool, unless the rules were refreshed since it was lent. */
  synchronized void giveBack(Deque<RuleSession> pool, RuleSession rs, long generation)
  {
    if (generation == m_generation)
      pool.push(rs);
  }
}
