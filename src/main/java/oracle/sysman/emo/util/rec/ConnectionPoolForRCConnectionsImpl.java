package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.util.DBParamsObject;

/**
 * Connections to a recovery catalog, shared by the pages of a catalog: the initial number is
 * opened at once, and the pool hands its open connections out in turn, opening more (up to the
 * maximum) as the turn comes to one it doesn't have yet and replacing closed ones. The
 * connections are shared rather than lent, so a caller never waits for one (waitIfBusy).
 */
public class ConnectionPoolForRCConnectionsImpl
{
  private final ConnectionUtil m_factory;
  private final int m_maxConnections;
  private final List<Connection> m_connections = new ArrayList<Connection>();
  private int m_next;

  public ConnectionPoolForRCConnectionsImpl(DBParamsObject dbParamsObject, String connStr, String username,
                                            String password, String role, int initialConnections,
                                            int maxConnections, boolean waitIfBusy)
    throws SQLException
  {
    m_factory = new ConnectionUtil(dbParamsObject, connStr, username, password, role);
    m_maxConnections = Math.max(1, maxConnections);
    for (int i = 0; i < initialConnections && i < m_maxConnections; i++)
      m_connections.add(m_factory.getConnection());
  }

  public synchronized Connection getConnection() throws SQLException
  {
    m_connections.removeIf(ConnectionPoolForRCConnectionsImpl::isClosed);
    if (m_next >= m_connections.size())
    {
      if (m_connections.size() < m_maxConnections)
        m_connections.add(m_factory.getConnection());
      else
        m_next = 0;
    }
    Connection conn = m_connections.get(Math.min(m_next, m_connections.size() - 1));
    m_next = (m_next + 1) % m_maxConnections;
    return conn;
  }

  private static boolean isClosed(Connection conn)
  {
    try
    {
      return conn.isClosed();
    }
    catch (SQLException e)
    {
      return true;
    }
  }
}
