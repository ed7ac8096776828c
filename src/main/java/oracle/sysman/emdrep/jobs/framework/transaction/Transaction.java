/*
 * Wraps a JDBC connection in a dynamic proxy built by ConnectionProxy and hands that proxy to the
 * work done in run, which subclasses override. Commit and rollback act on the connection returned
 * by the proxy's invocation handler.
 */
package oracle.sysman.emdrep.jobs.framework.transaction;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;

public class Transaction
{
  private Connection m_proxy;

  public Transaction(Connection conn)
  {
    try
    {
      m_proxy = ConnectionProxy.newInstance(conn);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void run() throws Exception
  {
    run(this);
  }

  public void run(Transaction txn) throws Exception
  {
    /* override me */
  }

  public Connection getConnection()
  {
    return m_proxy;
  }

  public void commit() throws SQLException
  {
    // The cast holds because the constructor always builds m_proxy through
    // ConnectionProxy.newInstance.
    ConnectionProxy p = (ConnectionProxy) Proxy.getInvocationHandler(m_proxy);
    p.getConnection().commit();
  }

  public void rollback() throws SQLException
  {
    ConnectionProxy p = (ConnectionProxy) Proxy.getInvocationHandler(m_proxy);
    p.getConnection().rollback();
  }
}
