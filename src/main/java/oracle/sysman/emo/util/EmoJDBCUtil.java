package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OraclePreparedStatement;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * JDBC helpers of the database pages.
 */
public class EmoJDBCUtil
{
  /**
   * Closes the result set, then the statement; either may be null, and a failure to close is
   * not passed on.
   */
  public static void close(Statement stmt, ResultSet rs)
  {
    JDBCUtil.close(stmt, rs);
  }

  public static void close(Statement stmt)
  {
    JDBCUtil.close(stmt);
  }

  /** Closes the connection; it may be null, and a failure to close is not passed on. */
  public static void close(Connection conn)
  {
    JDBCUtil.close(conn);
  }

  public static void close(Connection conn, Statement stmt)
  {
    JDBCUtil.close(conn, stmt);
  }

  /** Closes the result set, the statement, then the connection; each may be null. */
  public static void close(Connection conn, Statement stmt, ResultSet rs)
  {
    JDBCUtil.close(conn, stmt, rs);
  }

  /** Binds the values at the position as a collection of the named SQL type (null as NULL). */
  public static void setArray(Connection conn, OraclePreparedStatement stmt, int pos, String type,
                              Object[] array) throws SQLException
  {
    JDBCUtil.setArray(conn, stmt, pos, type, array);
  }
}
