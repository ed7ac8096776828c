package oracle.sysman.emo.db.pdb.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.exception.PDBException;

/**
 * How the user and the console reach a container database: whether the user's login to it is a
 * container database administrator's (its session stands in the root container), and the
 * connection and credentials that the target's monitoring uses.
 */
public class TargetAuthUtils
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(TargetAuthUtils.class);

  private static final String CON_ID_QUERY = "SELECT SYS_CONTEXT('USERENV', 'CON_ID') FROM dual";

  /**
   * Whether the user's login to the database stands in its root container: a container database
   * administrator. False when the user has not logged in to the database.
   */
  public static boolean isLoggedInUserCDBA(Database db, HttpSession session) throws PDBException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc == null)
      return false;
    EMTargetConnection targetConn = sc.getTargetConnection(db.getTargetName(), db.getTargetType());
    if (targetConn == null)
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = ((Connection) targetConn.getConnection()).prepareStatement(CON_ID_QUERY);
      rs = stmt.executeQuery();
      return rs.next() && PDBConstants.ROOT_CON_ID.equals(rs.getString(1));
    }
    catch (SQLException e)
    {
      throw new PDBException("The container of the login to " + db.getTargetName() + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      sc.releaseTargetConnection(targetConn);
    }
  }

  /** As above, for the user of the current request. */
  public static boolean isLoggedInUserCDBA(Database db) throws PDBException
  {
    return isLoggedInUserCDBA(db, null);
  }

  /**
   * A connection to the target as its monitoring user, or null when the target has no monitoring
   * credential or refuses the connection.
   */
  public static EMConnection getMonitoringConnection(String targetName, String targetType)
  {
    try
    {
      EMCredential cred = TargetUtils.getMonitoringCredential(targetName, targetType);
      if (cred == null)
        return null;
      Connection conn = DBConnectionUtil.getConnection(targetName, targetType, cred, EMSecurityContext.getConnection());
      if (conn instanceof EMConnection)
        return (EMConnection) conn;
      return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
    }
    catch (Exception e)
    {
      s_log.error("No monitoring connection to " + targetName + " (" + targetType + ")", e);
      return null;
    }
  }

  /**
   * The target's monitoring credential under its set name, as a new target's monitoring
   * credentials; empty when the target has none.
   */
  public static HashMap<String, EMCredential> getMonitoringCredentialMap(String targetName, String targetType)
    throws PDBException
  {
    HashMap<String, EMCredential> credsMap = new HashMap<String, EMCredential>();
    try
    {
      EMCredential cred = TargetUtils.getMonitoringCredential(targetName, targetType);
      if (cred != null)
        credsMap.put(TargetUtils.DBCredsMonitoring, cred);
    }
    catch (Exception e)
    {
      throw new PDBException("The monitoring credential of " + targetName + " can't be read", e);
    }
    return credsMap;
  }
}
