package oracle.sysman.core.common.events.rulefwk.store;

import java.util.Deque;

import oracle.rules.rl.RuleSession;
import oracle.rules.rl.exceptions.RLException;

/** A rule session lent by the rule engine's pool, until it is returned. */
public class RuleEngineSession
{
  private final RuleEngineManager m_manager;
  private final Deque<RuleSession> m_pool;
  private RuleSession m_session;
  private long m_generation;

  RuleEngineSession(RuleEngineManager manager, Deque<RuleSession> pool)
  {
    m_manager = manager;
    m_pool = pool;
  }

  /** The session, borrowed from the pool on the first call. */
  public RuleSession getRuleSession() throws RLException
  {
    if (m_session == null)
    {
      m_generation = m_manager.getGeneration();
      m_session = m_manager.borrow(m_pool);
    }
    return m_session;
  }

  public void returnSessionObject() throws RLException
  {
    if (m_session != null)
      m_manager.giveBack(m_pool, m_session, m_generation);
    m_session = null;
  }
}
