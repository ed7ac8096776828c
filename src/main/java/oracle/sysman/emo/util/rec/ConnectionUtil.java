package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emo.util.DBParamsObject;

/**
 * A connection to a recovery catalog database (or another database of a backup's settings)
 * through its connect descriptor, as a user with a role (SYSDBA, ...) or none.
 */
public class ConnectionUtil
{
  private final DBParamsObject m_dbParamsObject;
  private final String m_connStr;
  private final String m_username;
  private final String m_password;
  private final String m_role;

  public ConnectionUtil(DBParamsObject dbParamsObject, String connStr, String username, String password, String role)
  {
    m_dbParamsObject = dbParamsObject;
    m_connStr = connStr;
    m_username = username;
    m_password = password;
    m_role = role;
  }

  /** A new connection. */
  public Connection getConnection() throws SQLException
  {
    return DBConnectionUtil.getConnection(m_connStr, m_username, m_password, m_role, false);
  }
}
