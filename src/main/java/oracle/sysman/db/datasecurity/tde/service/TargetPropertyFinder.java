package oracle.sysman.db.datasecurity.tde.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;

/**
 * Finds what the keystore operations on the host need to know about a database target: its
 * host and Oracle home, as the repository holds them, and the connections to the repository
 * and to the target.
 */
public class TargetPropertyFinder
{
  private final String m_targetName;
  private final String m_targetType;
  private EMConnection m_emConnection;

  public TargetPropertyFinder(String targetName, String targetType)
  {
    this(targetName, targetType, null);
  }

  public TargetPropertyFinder(String targetName, String targetType, EMConnection emConnection)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_emConnection = emConnection;
  }

  /** The connection to the repository. */
  public Connection getRepositoryConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  /** The session's connection to a database target. */
  public EMConnection getEMConnection(String targetName, String targetType) throws SQLException
  {
    EMTargetConnection targetConn =
      EMSecurityContext.getSecurityContext().getTargetConnection(targetName, targetType);
    if (targetConn == null)
      throw new SQLException("No connection to " + targetName + " (" + targetType + ")");
    return (EMConnection) targetConn.getConnection();
  }

  /** The host the target runs on. */
  public String getHostName() throws SQLException
  {
    return query("SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
  }

  /** The Oracle home the target runs from. */
  public String getOracleHome() throws SQLException
  {
    return query("SELECT p.property_value FROM mgmt_targets t, mgmt_target_properties p " +
                 "WHERE t.target_name = ? AND t.target_type = ? AND p.target_guid = t.target_guid " +
                 "AND p.property_name = 'OracleHome'");
  }

  /** The keystore operations on this target's host. */
  public TDEUtilBean getUtil() throws SQLException
  {
    if (m_emConnection == null)
      m_emConnection = getEMConnection(m_targetName, m_targetType);
    return new TDEUtilBean(m_emConnection);
  }

  private String query(String sql) throws SQLException
  {
    Connection conn = getRepositoryConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
  }
}
