package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;

/**
 * Runs a query on a database target as the given user, connecting to it with its address from
 * the repository.
 */
public class DBMgmt
{
  /** The open result set of the query, on its own connection to the target. */
  public static ResultSet executeSQL(String targetName, String targetType, String userName, String password,
                                     String role, SQL sql)
    throws SQLException
  {
    Connection conn;
    try
    {
      conn = DBConnectionUtil.getConnection(targetName, targetType, userName, password, role);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException("No target name given", e);
    }
    return (ResultSet) DBSQLUtil.getResultSetWithTimeout(conn, sql, null).get(DBSQLUtil.RESULTSET_IDX);
  }
}
