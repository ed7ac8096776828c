package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * Gives the monitoring credential of a database target: the name of its credential set and the
 * credential that the target's monitoring connects with.
 */
public class TargetUtilFactory
{
  /** The monitoring credential set of the database targets. */
  public static final String DB_MONITORING_CRED_SET = "DBCredsMonitoring";

  private static final TargetUtilFactory s_instance = new TargetUtilFactory();

  private static final String TARGET_EXISTS_SQL =
    "SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  public static TargetUtilFactory instance()
  {
    return s_instance;
  }

  /**
   * The monitoring credential set name of the target type and the database credential of the
   * user, with its password and role.
   */
  public NameValuePair<String, EMCredential> getMonitoringCredNameNCredentialObject(String targetType, String userName,
                                                                                     String password, String role)
    throws EMCredentialException
  {
    return new NameValuePair<String, EMCredential>(DB_MONITORING_CRED_SET, DBCreds.createDBCreds(userName, password, role));
  }

  /** The discovered target of the instance. */
  public Target getTarget(TargetInstance instance)
  {
    return new Target(instance);
  }

  /**
   * Whether the database of the connection is a standby (its V$DATABASE role is a standby's).
   * The connection is closed afterwards when closeConnection is set.
   */
  public boolean isStandByDatabase(Connection targetConn, boolean closeConnection) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement("SELECT DATABASE_ROLE FROM V$DATABASE");
      rs = stmt.executeQuery();
      return rs.next() && rs.getString(1) != null && rs.getString(1).toUpperCase().contains("STANDBY");
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      if (closeConnection)
        JDBCUtil.close(targetConn);
    }
  }

  /**
   * Whether the repository holds a target of that name and type. A repository that can't be
   * read counts as holding none.
   */
  public boolean isTargetExist(String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = EMSecurityContext.getConnection().prepareStatement(TARGET_EXISTS_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next();
    }
    catch (SQLException e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The target's monitoring credential in the credential store, read through the repository of the request. */
  public EMCredential getMonitoringCredentialFromStore(String targetName, String targetType)
    throws EMCredentialException, SQLException
  {
    return getMonitoringCredentialFromStore(EMSecurityContext.getConnection(), targetName, targetType);
  }

  /** The target's monitoring credential in the credential store, null when it has none. */
  public EMCredential getMonitoringCredentialFromStore(Connection repConn, String targetName, String targetType)
    throws EMCredentialException
  {
    return EMSecurityContext.getCredentialService().getMonitoringCredential(repConn, targetName, targetType,
                                                                            DB_MONITORING_CRED_SET);
  }
}
