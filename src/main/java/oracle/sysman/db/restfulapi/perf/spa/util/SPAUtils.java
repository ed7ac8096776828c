package oracle.sysman.db.restfulapi.perf.spa.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the advisor task REST resources (SQL Performance Analyzer, SQL and segment tuning).
 */
public class SPAUtils
{
  private static final String SELECT_TASK_COUNT =
    "SELECT COUNT(*) FROM dba_advisor_tasks WHERE owner = ? AND task_name = ?";

  /**
   * Whether the database holds an advisor task of that owner and name.
   */
  public static boolean isTaskPresent(Connection targetConn, String owner, String taskName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(SELECT_TASK_COUNT);
      stmt.setString(1, owner);
      stmt.setString(2, taskName);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
