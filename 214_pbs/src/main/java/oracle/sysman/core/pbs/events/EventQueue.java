package oracle.sysman.core.pbs.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineFacade;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A queue of the event bus that the coordinator's master monitors, and the work that a worker
 * thread runs on it: the events of the queue are dequeued one by one and the rules run on each,
 * each event in its own transaction, until the queue is empty, the worker's time is used or the
 * master tells the queue to exit. The queue then goes back to the master's listen list.
 */
class EventQueue implements Runnable
{
  private static final Logger s_log = Logger.getLogger(EventQueue.class);

  /** The queue, the wait in seconds and the dequeued event (EM_EVENT_OBJ). */
  private static final String DEQUEUE_EVENT_SQL = "begin em_event_bus.dequeue_event(?, ?, ?); end;";

  /** ORA-25228: nothing to dequeue within the wait. */
  private static final int DEQUEUE_TIMEOUT = 25228;

  static final int ASSIGNED_TO_MASTER = 1;
  static final int ASSIGNED_TO_WORKER = 2;

  private final EventCoordinator m_coordinator;
  private final String m_qname;
  private final int m_workerPingTimeout;
  private final int m_masterID;

  private volatile int m_queueStatus = ASSIGNED_TO_MASTER;
  private volatile boolean m_exit = false;
  private volatile long m_workStartTime;
  private volatile long m_processedCount;
  private volatile String m_lastError;

  EventQueue(EventCoordinator coordinator, String qname, int workerPingTimeout, int masterID)
  {
    m_coordinator = coordinator;
    m_qname = qname;
    m_workerPingTimeout = workerPingTimeout;
    m_masterID = masterID;
  }

  String getQname()
  {
    return m_qname;
  }

  int getQueueStatus()
  {
    return m_queueStatus;
  }

  void setQueueStatus(int status)
  {
    m_queueStatus = status;
  }

  /** The master no longer monitors the queue: a worker stops after the event in hand. */
  void setExit()
  {
    m_exit = true;
  }

  boolean isStillValid()
  {
    return !m_exit;
  }

  String getBasicStateDump()
  {
    return "Queue " + m_qname + " (master " + m_masterID + "): "
      + (m_queueStatus == ASSIGNED_TO_WORKER ? "ASSIGNED_TO_WORKER" : "ASSIGNED_TO_MASTER")
      + (m_exit ? ", exiting" : "") + ", processed=" + m_processedCount
      + (m_workStartTime > 0 ? ", work started at " + new java.util.Date(m_workStartTime) : "")
      + (m_lastError != null ? ", last error=" + m_lastError : "") + "\n";
  }

  public void run()
  {
    m_workStartTime = System.currentTimeMillis();
    // The worker keeps the queue for a third of its ping timeout (seconds), so the health check
    // never finds it hung while events keep coming.
    long endTime = m_workStartTime + m_workerPingTimeout * 1000L / 3;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try
    {
      conn = ConnectionService.getInstance().getSystemConnection();
      conn.setAutoCommit(false);
      stmt = (OracleCallableStatement)conn.prepareCall(DEQUEUE_EVENT_SQL);
      stmt.setString(1, m_qname);
      stmt.setInt(2, 0);
      stmt.registerOutParameter(3, Types.STRUCT, "EM_EVENT_OBJ");
      stmt.setQueryTimeout(m_coordinator.getWorkerQueryTimeout());
      RuleEngineFacade ruleEngine = new RuleEngineFacade();

      while (!m_exit && System.currentTimeMillis() < endTime)
      {
        STRUCT eventObj;
        try
        {
          stmt.execute();
          eventObj = stmt.getSTRUCT(3);
        }
        catch (SQLException e)
        {
          if (e.getErrorCode() == DEQUEUE_TIMEOUT)
            break;
          throw e;
        }
        if (eventObj == null)
          break;
        processEvent(conn, ruleEngine, EventImpl.createEventImpl(eventObj));
      }
    }
    catch (Exception e)
    {
      m_lastError = e.getMessage();
      s_log.severe("Event worker of queue " + m_qname + " failed", e);
    }
    finally
    {
      close(stmt, conn);
      m_workStartTime = 0;
      m_queueStatus = ASSIGNED_TO_MASTER;
      if (!m_exit)
        m_coordinator.addQueueToListenList(m_qname);
    }
  }

  /**
   * Runs the rules on the event and commits it with its dequeue. A failure rolls both back, so
   * the event is dequeued again, as often as the rule engine's retries allow in this round.
   */
  private void processEvent(Connection conn, RuleEngineFacade ruleEngine, EventImpl event) throws SQLException
  {
    int attempts = 0;
    while (true)
    {
      try
      {
        ruleEngine.assertAllRules(conn, event, null, null, false, m_coordinator.isEventWorkerTracing());
        conn.commit();
        m_processedCount++;
        EventCoordinator.incrementProcessedCounter();
        return;
      }
      catch (Exception e)
      {
        conn.rollback();
        m_lastError = e.getMessage();
        if (++attempts > EventCoordinator.getMaxRuleEngineRetryAttempts())
        {
          s_log.severe("Rules failed on an event of queue " + m_qname + " after " + attempts + " attempts", e);
          throw new SQLException("Rules failed on an event of queue " + m_qname, e);
        }
        s_log.warning("Rules failed on an event of queue " + m_qname + ", retrying", e);
      }
    }
  }

  private static void close(OracleCallableStatement stmt, Connection conn)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e)
    {
    }
    try
    {
      if (conn != null)
        conn.close();
    }
    catch (SQLException e)
    {
    }
  }
}
