package oracle.sysman.emo.util;

import java.sql.ResultSet;
import java.sql.Statement;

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
}
