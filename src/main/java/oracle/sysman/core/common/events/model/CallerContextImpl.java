package oracle.sysman.core.common.events.model;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.common.events.CallerContext;

/**
 * The caller of the event receiver: the repository connection the events are published on, in the
 * caller's transaction.
 */
public class CallerContextImpl implements CallerContext
{
  private final Connection m_conn;

  public CallerContextImpl(Connection conn)
  {
    m_conn = conn;
  }

  public Connection getConnection()
  {
    return m_conn;
  }
}
