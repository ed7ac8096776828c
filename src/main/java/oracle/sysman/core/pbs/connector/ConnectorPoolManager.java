package oracle.sysman.core.pbs.connector;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.core.connector.cmconnector.ChangeManagementConnector;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.DataAccessUtil;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueue;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.eventconnector.EventConnector;
import oracle.sysman.core.connector.framework.Connector;
import oracle.sysman.core.connector.framework.ProcessResult;
import oracle.sysman.core.connector.ticketingconnector.TicketingConnector;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The connector coordinator's pool of worker threads. Each worker takes the name of a queue that
 * has a message (ConnectorCoordinator.getQueueName), dequeues one connector request from it on its
 * own connection, has the request's connector process it, puts a request to retry back on the
 * queue, commits, and hands the queue name back to the coordinator's listen list.
 */
public class ConnectorPoolManager
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger("connector.ConnectorPoolManager");

  private static final String DEQUEUE_SQL = "begin em_cntr_queue.dequeue(?, ?); end;";
  private static final String REQUEST_TYPE = "SYSMAN.EM_CNTR_REQUEST_MSG";

  /** Worker threads of the pool. */
  static final int POOL_SIZE = 5;

  /** Seconds before a request that asks to be retried is dequeued again. */
  static final int RETRY_DELAY = 60;

  private ConnectorCoordinator m_coordinator = null;
  private volatile boolean m_exit = false;
  private int m_running = 0;

  public void init(ServletContext sContext, ConnectorCoordinator coordinator)
  {
    m_coordinator = coordinator;
    synchronized (this)
    {
      m_running = POOL_SIZE;
    }
    for (int i = 0; i < POOL_SIZE; i++)
    {
      Thread worker = new Thread(new Runnable()
      {
        public void run()
        {
          work();
        }
      }, "ConnectorWorker-" + i);
      worker.setDaemon(true);
      worker.start();
    }
  }

  /** Asks the workers to stop once their current request is done. */
  public void shutdown()
  {
    m_exit = true;
  }

  /** Whether every worker has stopped after shutdown. */
  public synchronized boolean exitPoolManagerComplete()
  {
    return m_running == 0;
  }

  private void work()
  {
    try
    {
      while (!m_exit)
      {
        String qname = m_coordinator.getQueueName();
        if (qname == null)
          continue;
        try
        {
          processQueue(qname);
        }
        catch (Exception e)
        {
          m_log.error("Failed to process a request of " + qname + ": " + e.getMessage(), e);
          m_coordinator.logError("Failed to process a request of " + qname + ": " + e.getMessage(),
                                 Thread.currentThread().getName());
        }
        finally
        {
          m_coordinator.returnQueueNameToListenList(qname);
        }
      }
    }
    finally
    {
      synchronized (this)
      {
        m_running--;
      }
      if (exitPoolManagerComplete())
      {
        synchronized (m_coordinator.m_exitLockObj)
        {
          m_coordinator.m_exitLockObj.notifyAll();
        }
      }
    }
  }

  /** Dequeues one request of the queue and has its connector process it, in one transaction. */
  void processQueue(String qname) throws Exception
  {
    long start = System.currentTimeMillis();
    Connection conn = m_coordinator.getWorkerConnection();
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(DEQUEUE_SQL);
      stmt.setString(1, qname);
      stmt.registerOutParameter(2, OracleTypes.STRUCT, REQUEST_TYPE);
      stmt.execute();
      STRUCT struct = (STRUCT) stmt.getObject(2);
      if (struct == null)
      {
        conn.commit();
        return;
      }
      ConnectorRequest request = ConnectorRequest.createConnectorRequest(struct, conn);
      ProcessResult result = getConnector(request.getConnectorGUID(), conn).process(request, true, conn);
      if (m_log.isDebugEnabled())
        m_log.debug("Processed " + request + " of " + qname + ": " + result);
      if (result == ProcessResult.PROCESS_FAILED_ENQUEUE || result == ProcessResult.PROCESS_PENDING_ENQUEUE)
        ConnectorEnqueue.enqueue(request, qname, RETRY_DELAY, conn);
      conn.commit();
      ConnectorCoordinator.updatePerfStats("ConnectorPoolManager", String.valueOf(result), 1,
                                           System.currentTimeMillis() - start);
    }
    catch (Exception e)
    {
      try
      {
        conn.rollback();
      }
      catch (SQLException rollbackError)
      {
        m_log.error("Rollback failed: " + rollbackError.getMessage());
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
  }

  /** The connector of the request, by the category of its connector type. */
  static Connector getConnector(String connectorGUID, Connection conn) throws Exception
  {
    ConnectorId connectorId = DataAccessUtil.getConnectorId(connectorGUID, conn);
    String category = connectorId.getCategoryId();
    if ("EventConnector".equals(category))
      return new EventConnector(connectorId);
    if ("TicketingConnector".equals(category))
      return new TicketingConnector(connectorId);
    if ("ChangeManagementConnector".equals(category))
      return new ChangeManagementConnector(connectorId);
    throw new Exception("ConnectorGUID " + connectorGUID + " has no known connector category: " + category);
  }
}
