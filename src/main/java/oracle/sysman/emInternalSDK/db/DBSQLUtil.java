package oracle.sysman.emInternalSDK.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * SQL execution helpers of the database pages and the database REST API.
 */
public class DBSQLUtil
{
  /**
   * A connection to the database target as the credential's user; the target's address is read
   * from the repository.
   */
  public static Connection getTargetConnection(String targetType, String targetName, EMCredential credential)
    throws SQLException, InvalidArgumentException
  {
    Connection repConn = EMSecurityContext.getConnection(true);
    try
    {
      return DBConnectionUtil.getConnection(targetName, targetType, credential, repConn);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }
}
