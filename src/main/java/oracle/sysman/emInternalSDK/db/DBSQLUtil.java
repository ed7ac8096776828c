package oracle.sysman.emInternalSDK.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * SQL helpers of the database pages: connections to a database target.
 */
public class DBSQLUtil
{
  /**
   * Connects to the database target with the database credential (user, password, role); the
   * target's address is read from the repository.
   */
  public static EMConnection getTargetConnection(String targetType, String targetName, EMCredential cred)
    throws SQLException, InvalidArgumentException
  {
    Connection repConn = EMSecurityContext.getConnection();
    try
    {
      Connection conn = DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
      if (conn instanceof EMConnection)
        return (EMConnection) conn;
      return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }
}
