package oracle.sysman.emInternalSDK.db;

import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * SQL helpers of the database pages: connections to database targets.
 */
public class DBSQLUtil
{
  /**
   * Connects to the database target with the credential (DBUserName, DBPassword, DBRole); the
   * target's address is read from the repository of the current request.
   */
  public static EMConnection getTargetConnection(String targetType, String targetName, EMCredential credential)
    throws SQLException, InvalidArgumentException
  {
    return (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, credential);
  }
}
