package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A database target of the repository (name and type) with the credential to connect to it. The
 * connection is opened on the first call of getConnection, through the target's connect
 * descriptor in the repository of the current request, and kept for later calls.
 */
public class DBTarget
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DBTarget.class);

  private static final String TARGET_SQL =
    "SELECT TARGET_GUID, HOST_NAME FROM MGMT$TARGET WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";

  private static final String ASM_DATAFILE_SQL =
    "select count(1) from v$datafile where name like '+%'";

  private String m_name = null;
  private String m_type = null;
  private EMCredentialReference m_credRef = null;
  private EMConnection m_conn = null;

  public DBTarget()
  {
  }

  public DBTarget(String name, String type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public EMCredentialReference getCredRef()
  {
    return m_credRef;
  }

  public void setCredRef(EMCredentialReference credRef)
  {
    m_credRef = credRef;
  }

  /**
   * The connection to the target as the user of its credential; opened on the first call and
   * kept open for later calls.
   *
   * @throws SQLException when the target has no connect descriptor in the repository, no
   *         credential is set or the target refuses the connection
   */
  public EMConnection getConnection() throws SQLException
  {
    if (m_conn != null && !m_conn.isClosed())
      return m_conn;
    if (m_credRef == null)
      throw new SQLException("No credential is set for target " + m_name + " (" + m_type + ")");
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    String descriptor = DBConnectionUtil.getConnectDescriptor(m_name, m_type, repConn);
    if (descriptor == null)
      throw new SQLException("No connect descriptor for target " + m_name + " (" + m_type + ")");
    try
    {
      m_conn = (EMConnection) DBConnectionUtil.getConnection(descriptor, m_credRef.getCredential(), false);
    }
    catch (EMCredentialException e)
    {
      throw new SQLException("The credential of target " + m_name + " can't be read", e);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException("Invalid target " + m_name, e);
    }
    return m_conn;
  }

  /**
   * The target's GUID in the repository of the current request; null when it isn't there or
   * the lookup fails.
   */
  public String getTargetGUID()
  {
    try
    {
      return lookup(1);
    }
    catch (SQLException e)
    {
      s_log.error("Unable to read the GUID of target " + m_name, e);
      return null;
    }
  }

  /**
   * The name of the target's host in the repository of the current request; null when the
   * target isn't there.
   */
  public String getAbsoluteHostNamefromRepos() throws SQLException
  {
    return lookup(2);
  }

  /**
   * Whether any data file of the database lies in ASM (its name starts with '+'); false when the
   * target can't be asked.
   */
  public boolean usesASMStorage()
  {
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getConnection().createStatement();
      rs = stmt.executeQuery(ASM_DATAFILE_SQL);
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to check the ASM storage of target " + m_name, e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private String lookup(int column) throws SQLException
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(TARGET_SQL);
      stmt.setString(1, m_name);
      stmt.setString(2, m_type);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(column) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
