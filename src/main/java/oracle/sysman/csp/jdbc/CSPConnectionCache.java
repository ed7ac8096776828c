package oracle.sysman.csp.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sql.RAW;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;

/**
 * The connections of one of the support portal's data sources (DataSource: its user, its
 * password setting pwd.NAME and its service, host:port:sid or a connect descriptor), opened
 * through the database driver until the cache is closed.
 */
public class CSPConnectionCache
{
  private final DataSource m_dataSource;
  private boolean m_closed = false;

  public CSPConnectionCache(DataSource dataSource)
  {
    m_dataSource = dataSource;
  }

  /** A new connection to the data source. */
  public synchronized Connection getConnection() throws SQLException
  {
    if (m_closed)
      throw new SQLException("The connections of " + m_dataSource.getName() + " are closed");
    Properties props = new Properties();
    props.put("user", m_dataSource.getUsername());
    String password = System.getProperty(DataSource.PASSWORD_PREFIX + m_dataSource.getName());
    if (password != null)
      props.put("password", password);
    return DriverManager.getConnection(ConnectionFactory.getJDBCURL(m_dataSource.getService(), false), props);
  }

  /** A connection for the work of a portal user (all users share the data source's account). */
  public Connection getConnection(UserInfo caller) throws SQLException
  {
    return getConnection();
  }

  /**
   * Makes the given target guids the session's current guid list, the rows of CSP_CURR_GUIDS
   * that the portal's target queries read.
   */
  public static void setGuidListSession(Connection conn, RAW[] guids) throws SQLException
  {
    PreparedStatement del = conn.prepareStatement("DELETE FROM CSP_CURR_GUIDS");
    try
    {
      del.executeUpdate();
    }
    finally
    {
      del.close();
    }
    PreparedStatement ins = conn.prepareStatement("INSERT INTO CSP_CURR_GUIDS (target_guid) VALUES (?)");
    try
    {
      for (RAW guid : guids)
      {
        ins.setBytes(1, guid.getBytes());
        ins.executeUpdate();
      }
    }
    finally
    {
      ins.close();
    }
  }

  /** Closes the cache: no more connections are handed out. */
  public synchronized void close() throws SQLException
  {
    m_closed = true;
  }
}
